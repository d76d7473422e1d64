/*
 * Binds a list of status strings to rows, each showing the text with three image buttons that
 * send, copy or share it. The constructor keeps the list reference it is given, so the owning
 * activity and this adapter share one list. Send and copy clicks also call LoadAds. When
 * SplashActivity holds an interstitial unit id, LoadAds requests an interstitial and shows it once
 * it has loaded; the share button does not load an ad. Each click listener reads the text at the
 * position captured when the row was bound.
 */
package com.sellavia.birthdaystatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {

    /**
     * The load listener calls show on this field, so it shows whichever instance the field holds
     * when loading finishes.
     */
    InterstitialAd mInterstitialAd;
    private ArrayList<String> mStatusList = new ArrayList<>();
    private Activity mActivity;

    private int lastPosition = -1;

    /**
     * Changes later made to the passed list are not announced to the RecyclerView by this class.
     */
    public DataAdapter(Activity activity, ArrayList<String> statusList) {
        mActivity = activity;
        mStatusList = statusList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status;
        private ImageView whatsapp, copy, share;

        public MyViewHolder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.textview);
            whatsapp = (ImageView)view.findViewById(R.id.whatsapp);
            copy = (ImageView)view.findViewById(R.id.copystatus);
            share = (ImageView)view.findViewById(R.id.sharestatus);
        }
    }

    @NonNull
    @Override
    public DataAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which must contain the textview, whatsapp,
        // copystatus and sharestatus ids the holder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataAdapter.MyViewHolder holder, final int position) {
        // Each bind replaces all three click listeners, so a recycled row acts on the position it
        // was last bound to.
        holder.tv_status.setText(mStatusList.get(position));

        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad request starts before the send intent; the interstitial appears later,
                // when its load completes.
                LoadAds();
                String msg = mStatusList.get(position);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // With the intent tied to one package, startActivity throws
                // ActivityNotFoundException if that app is not installed.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                mActivity.startActivity(sendIntent);
            }
        });

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                LoadAds();
                String msg = mStatusList.get(position);
                // Below API 11 the older text clipboard is used; from API 11 on, a ClipData
                // labelled 'Copied Text' becomes the primary clip.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    clipboard.setText(msg);


                } else {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", msg);
                    clipboard.setPrimaryClip(clip);

                }

                // The confirmation shows after either clipboard branch.
                Toast.makeText(mActivity, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the send button, no package is set, so the system chooses the receiving
                // app.
                String msg = mStatusList.get(position);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                mActivity.startActivity(sendIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mStatusList.size();
    }

    /**
     * Does nothing when the unit id is null; otherwise each call builds a new interstitial and
     * shows it as soon as it loads.
     */
    private void LoadAds() {
        if(SplashActivity.interstitial_ad_unit_id != null) {
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(SplashActivity.interstitial_ad_unit_id);
            AdRequest adrequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
            mInterstitialAd.loadAd(adrequest);
        }
    }
}
