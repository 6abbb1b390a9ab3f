/*
 * Shows a banner ad, offers an interstitial every 10 s while the screen is visible, and lets the
 * user share a referral message. onCreate loads the first interstitial and starts a self-reposting
 * handler loop. It then reads the user's referral code from the saved login JSON and wires the
 * back and refer buttons. isRunning, set in onStart and cleared in onStop, decides whether the
 * loop may show the ad. onDestroy clears the handler so the loop stops.
 */
package com.norrotec.spinearn;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.Constant;
import com.norrotec.spinearn.Retrofit.Response.LoginResponse;

public class InviteFriends extends AppCompatActivity {
    /**
     * In milliseconds: 10000 is 10 s, used both for the first delay and for each repeat.
     */
    private static int AD_INTERVAL = 10000;
    Button referButton, backButton;
    private boolean isRunning;
    /**
     * Replaced by prepareAd on every loop cycle, so the check below always tests the latest
     * request.
     */
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();
    /**
     * Each call builds a new interstitial and starts loading it; the earlier object is simply
     * dropped.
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
        setContentView(R.layout.activity_invite_friends);

        prepareAd();
        // Reposts itself every 10 s until onDestroy removes it. The ad shows only between onStart
        // and onStop, but a new one is requested on every cycle either way.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("hello", "world");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // isLoaded is false until the request started by prepareAd has finished,
                        // so a slow load skips that cycle.
                        if (isRunning && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("TAG", " Interstitial not loaded");
                        }
                        prepareAd();
                    }
                });
                // Reposting from inside run is what makes the loop repeat; removing this line
                // would fire it once.
                handler.postDelayed(this, AD_INTERVAL);
            }
        }, AD_INTERVAL);
        // The banner loads once here, independent of the interstitial loop.
        AdView adView = findViewById(R.id.adViewMain);
        AdRequest adRequest2 = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest2);

        Gson gson = new Gson();
        String savedLogin = MyApplication.pref.getString(Constant.loginresponse, "");
        System.out.println("rrrrrr" + savedLogin);
        // Parses the login JSON stored under Constant.loginresponse, which must have been saved
        // before this screen opens.
        LoginResponse loginResponse = gson.fromJson(savedLogin, LoginResponse.class);
        // Declared final so the refer click listener below can capture it.
        final String referCode = loginResponse.getResult().getMyRef();
        System.out.println("=========my refere  :" + referCode);
        referButton = findViewById(R.id.refer_btn);
        backButton = findViewById(R.id.refer_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is created for each click sound, and the completion listener
                // releases it once playback ends.
                MediaPlayer mp = MediaPlayer.create(InviteFriends.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                InviteFriends.this.onBackPressed();
                finish();
            }
        });
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(InviteFriends.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                try {
                    // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the sharing
                    // app. The text ends with "Use this Reference Code  :" plus the code, followed
                    // by the store link.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "SpinEarn");
                    String sAux = "\nInvite or Refer your Friends to spin&earn get 20 points  by share invite link on whatsapp, Facebook or sms.\n\n";
                    sAux = sAux + "Use this Reference Code  :" + referCode;
                    sAux = sAux + "\n\nhttps://play.google.com/store/apps/details?id=com.example.spinearn \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    InviteFriends.this.startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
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
        // Passing null removes all pending callbacks and messages on this handler, which ends the
        // ad loop.
        handler.removeCallbacksAndMessages(null);
    }
}
