/*
 * Shows a full-screen splash layout, adds a banner ad when the connection check passes and a
 * banner unit id is set, then moves to CatagoriesActivity after about two seconds. The delay runs
 * on its own thread, which blocks on a ConditionVariable with a timeout, then starts the next
 * activity and finishes this one. The two static ad unit ids are read by the other screens and the
 * adapter.
 */
package com.sellavia.birthdaystatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SplashActivity extends AppCompatActivity{

    /**
     * Read directly by other classes; setting one to null turns off that ad type wherever the null
     * checks are made.
     */
    public static String interstitial_ad_unit_id="YOUR_INTERSTITIAL_AD_UNIT_ID", banner_home_footer="YOUR_BANNER_AD_UNIT_ID";
    private AdView mAdView;
    private RelativeLayout admob;

    ConditionVariable conditionVariable;
    private Runnable splashScreenTask = new SplashScreenRunnable();
    private Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        if (Internetconnection.checkConnection(SplashActivity.this))
            if (banner_home_footer!=null) {
                admob = (RelativeLayout) findViewById(R.id.admob);
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(banner_home_footer);

                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                admob.addView(mAdView);
                mAdView.loadAd(adRequest.build());
            }

        // conditionVariable is assigned before start, so it exists by the time the thread calls
        // block.
        thread = new Thread(null, splashScreenTask, "SplashScreenThread");
        conditionVariable = new ConditionVariable(false);
        thread.start();


    }


    private void goToNextActivity(){
        startActivity(new Intent(getApplicationContext(), CatagoriesActivity.class));
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    class SplashScreenRunnable implements Runnable {
        @Override
        public void run() {

            // The condition is never opened, so this just waits two seconds
            conditionVariable.block(2000);

            // This call runs on the splash thread, not the main thread.
            goToNextActivity();
        }
    }
}
