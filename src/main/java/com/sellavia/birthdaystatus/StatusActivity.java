/*
 * Downloads a page of birthday wishes, turns the text of its paragraphs into a list of strings,
 * and shows them through DataAdapter. onCreate hides the title bar, goes full-screen, adds a
 * banner ad when the connection and unit-id checks pass, then starts the Description task. That
 * task shows a progress dialog and parses the page in the background into mStatusList. Back on the
 * main thread it binds the list to the RecyclerView and closes the dialog.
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
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class StatusActivity extends AppCompatActivity {

    /**
     * Page whose non-empty paragraph texts become the rows.
     */
    private String url = "http://awesoroo.com/400-best-happy-birthday-niece-wishes-quotes-images";
    /**
     * Added to only by the background task, then handed as the same instance to the adapter.
     */
    private ArrayList<String> mStatusList = new ArrayList<>();
    RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    /**
     * admob is taken from the layout as an AdView and used as the container for the banner built
     * in code.
     */
    private AdView admob, mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This layout must provide both the admob view and the listview id used below.
        setContentView(R.layout.activity_catagories);

        // The banner is added only when both checks pass; the fetch below runs regardless.
        if (Internetconnection.checkConnection(StatusActivity.this))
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


        // Started after setContentView so onPostExecute can find the list view.
        new Description().execute();
    }

    private class Description extends AsyncTask<Void, Void, Void> {
        String desc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(StatusActivity.this);
            mProgressDialog.setTitle("Birthday Status");
            mProgressDialog.setMessage("Getting data...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document doc = Jsoup.connect(url).get();

                // The number of paragraphs sets how many iterations run, so every paragraph is read.
                Elements paragraphs = doc.select("p");
                doc.select("p[img]").remove();
                Log.e("tag","mElementDataSize"+paragraphs.size());


                // Each pass selects every paragraph again and takes index i; with 4 paragraphs, i
                // goes 0 to 3 and eq gives at most one element, whose text is read.
                for (int i=0; i<paragraphs.size(); i++){

                    Elements paragraph = doc.select("p").eq(i);

                    Log.e("tag","clearfix"+paragraph);
                    String text = paragraph.text();
                    // Empty paragraphs are logged and dropped, so the row count can be lower than
                    // the paragraph count.
                    if(!text.equals("")){
                        mStatusList.add(text);
                    }else {
                        Log.e("tag","clearfixAAAA>>> "+text);
                    }
                }
            } catch (IOException e) {
                // After a failed fetch the list stays empty, yet onPostExecute still runs and
                // shows an empty list.
                e.printStackTrace();
            }
            return null;
        }


        @Override
        @SuppressLint("WrongViewCast")
        protected void onPostExecute(Void result) {
            // Runs on the main thread once the background step has returned, so the adapter
            // receives the completed list.
            mRecyclerView = (RecyclerView)findViewById(R.id.listview);
            DataAdapter adapter = new DataAdapter(StatusActivity.this, mStatusList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            // The dialog closes only here, once the list is attached.
            mProgressDialog.dismiss();
        }
    }
}
