package com.norrotec.spinearn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Help screen with a banner ad and an interstitial offered every AD_INTERVAL ms (6000, i.e.
 * every 6 s).
 */
public class HelpGuide extends AppCompatActivity {
    private static int AD_INTERVAL = 6000;
    private boolean isRunning;
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    /**
     * Creates a fresh interstitial each time, so an ad that was shown or failed to load is
     * replaced rather than reused.
     */
    private void prepareAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_guide);

        prepareAd();
        // The runnable reposts itself and keeps firing every 6 s until onDestroy removes it.
        // isRunning, set in onStart and cleared in onStop, keeps the ad from showing while the
        // screen is not visible. A new ad is still requested on every cycle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("hello", "world");
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isRunning && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("TAG", " Interstitial not loaded");
                        }
                        prepareAd();
                    }
                });
                handler.postDelayed(this, AD_INTERVAL);
            }
        }, AD_INTERVAL);
        AdView adView = findViewById(R.id.adview_login);
        AdRequest adRequest2 = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest2);

        findViewById(R.id.back_transection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                HelpGuide.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
