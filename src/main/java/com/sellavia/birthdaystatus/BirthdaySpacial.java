/*
 * Fetches a web page of birthday quotes and lists the text of each quote link in a scrolling list.
 * onCreate sets full-screen mode and adds a banner ad only when the connection check passes and a
 * banner unit id is set. It then starts the Description task. That task shows a progress dialog,
 * downloads and parses the page off the main thread into mStatusList, then hands the list to a
 * DataAdapter on the RecyclerView and closes the dialog. Only the background step adds to the
 * list, and the list is read only after that step finishes.
 */
package com.sellavia.birthdaystatus;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class BirthdaySpacial extends AppCompatActivity {
    RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;

    /**
     * Page fetched by the background task; only its links titled 'view quote' become list entries.
     */
    private String url = "https://www.brainyquote.com/search_results?q=birthday";
    /**
     * Filled in doInBackground and then passed as the same instance to the adapter, which keeps
     * the reference.
     */
    private ArrayList<String> mStatusList = new ArrayList<>();
    /**
     * admob is the container found in the layout; mAdView is the banner built in code and added
     * into it.
     */
    private AdView admob, mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_spacial);

        // The banner is skipped when either check fails, but the quote download below still runs.
        if (Internetconnection.checkConnection(BirthdaySpacial.this))
            if (SplashActivity.banner_home_footer!=null) {
                admob = (AdView) findViewById(R.id.admob);
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(SplashActivity.banner_home_footer);

                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                admob.addView(mAdView);
                mAdView.loadAd(adRequest.build());
            }


        // Started after setContentView so the list view exists when onPostExecute looks it up.
        new Description().execute();
    }

    /**
     * Splits the work across threads: the dialog opens on the main thread, fetch and parse run in
     * the background, and the list is bound back on the main thread.
     */
    private class Description extends AsyncTask<Void, Void, Void> {
        String desc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(BirthdaySpacial.this);
            mProgressDialog.setTitle("Birthday Spacial");
            mProgressDialog.setMessage("Getting data...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Blocking network call, which is why it runs in doInBackground; an IOException
                // here skips the loop, so mStatusList gets no entries.
                Document doc = Jsoup.connect(url).get();

                Elements quoteLinks = doc.select("a[title='view quote']");
                doc.select("p[img]").remove();
                Log.e("tag","mElementDataSize"+quoteLinks.size());


                // Each pass selects the matching links again and takes the one at index i; with 3
                // matches, i runs 0, 1, 2.
                for (int i=0; i<quoteLinks.size(); i++){

                    Elements quoteLink = doc.select("a[title='view quote']").eq(i);

                    Log.e("tag","clearfix"+quoteLink);
                    String text = quoteLink.text();
                    // Links with empty text are logged and skipped, so the row count can be lower
                    // than the match count.
                    if(!text.equals("")){
                        mStatusList.add(text);
                    }else {
                        Log.e("tag","clearfixAAAA>>> "+text);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        @SuppressLint("WrongViewCast")
        protected void onPostExecute(Void result) {
            // Runs after the fetch, so the adapter gets the finished list; if the fetch failed,
            // the list view is simply empty.
            mRecyclerView = (RecyclerView)findViewById(R.id.listview);
            DataAdapter adapter = new DataAdapter(BirthdaySpacial.this, mStatusList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            // The dialog is closed only here, so it stays up until the task completes, including
            // after a failed fetch.
            mProgressDialog.dismiss();
        }
    }
}
