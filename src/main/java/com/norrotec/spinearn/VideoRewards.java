/*
 * Runs a watch-video screen: a tap loads a rewarded video ad, which is shown as soon as it loads,
 * and when that ad grants its reward the user id is sent to the EarnByVideo endpoint, and a
 * success reply opens a dialog. Separately, a handler timer fires every AD_INTERVAL milliseconds
 * and shows an interstitial ad only while the activity is started and the current ad has loaded,
 * then starts loading a new one. The user id comes from the login JSON saved in preferences, and
 * two banner ads load once in onCreate.
 */
package com.norrotec.spinearn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Constant;
import com.norrotec.spinearn.Retrofit.Response.LoginResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class VideoRewards extends AppCompatActivity implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    RecyclerView giftList;
    VideoRewardAdapter adapter;
    Dialog watchVideoDialog;
    Toolbar toolbar;
    TextView watchVideoButton;
    String userId;
    TextView waitMessage;
    /**
     * Delay in milliseconds: 40000 means the first interstitial check comes 40 s after onCreate
     * and each later one 40 s after the previous.
     */
    private static int AD_INTERVAL  = 40000;
    private InterstitialAd interstitialAd;
    /**
     * True only between onStart and onStop, so the timer never shows an interstitial while the
     * screen is not visible.
     */
    private boolean isRunning;
    /**
     * Created on the main thread, so the posted runnables run there too.
     */
    private final Handler handler = new Handler();
    /**
     * Reports only that some active network exists; a null result means offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_rewards);
        toolbar=findViewById(R.id.toolbar);
        waitMessage = findViewById(R.id.plzwait);
        waitMessage.setVisibility(View.GONE);
        // Starts loading early so an ad may be ready by the first tick.
        prepareAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Log.i("hello", "world");
                VideoRewards.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // interstitialAd is replaced by each prepareAd call, so this checks only
                        // the newest instance.
                        if (isRunning && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }else {
                            Log.d("TAG", " Interstitial not loaded");
                        }
                        // Called on every tick, shown or not, so the next tick has a fresh ad
                        // loading.
                        prepareAd();
                    }
                });
                // Reposting itself makes the timer repeat until onDestroy clears the handler.
                handler.postDelayed(this, AD_INTERVAL);
            }
        }, AD_INTERVAL);
        // Built once here and shown later, each time the server confirms a video reward.
        watchVideoDialog=new Dialog(VideoRewards.this);
        watchVideoDialog.setContentView(R.layout.watchvideo_dialog);
        watchVideoDialog.setCancelable(true);
        watchVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        watchVideoDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchVideoDialog.cancel();
            }
        });
        Gson gson=new Gson();
        // Assumes a login response was saved earlier; its user id is sent with every EarnByVideo
        // call.
        String savedLogin = MyApplication.pref.getString(Constant.loginresponse, "");
        System.out.println("rrrrrr" + savedLogin);
        LoginResponse loginResponse = gson.fromJson(savedLogin, LoginResponse.class);
        userId=loginResponse.getResult().getUserId();

        giftList=findViewById(R.id.amazon_gift);
        adapter=new VideoRewardAdapter(VideoRewards.this);
        // Lays the gift items out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        giftList.setLayoutManager(layoutManager);
        giftList.setItemAnimator(new DefaultItemAnimator());
        giftList.setAdapter(adapter);
        toolbar.setTitle("WATCH VIDEO");
        watchVideoButton=findViewById(R.id.watch_video);
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(300);
                prepareAd();
                // Hidden again by the rewarded-video callbacks or when the earn request ends.
                waitMessage.setVisibility(View.VISIBLE);
                MediaPlayer mp = MediaPlayer.create(VideoRewards.this, R.raw.btn_click);
                // Each tap creates a new player, and this listener releases it once the click
                // sound ends.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start(); // no need to call prepare(); create() does that for you
                if (isNetworkConnected()) {
                    // Every tap fetches and reloads the rewarded ad, so repeated taps can start
                    // several loads.
                    rewardAds();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();

                }
            }
        });
        ImageView backButton=findViewById(R.id.back_amazon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(100);
                MediaPlayer mp = MediaPlayer.create(VideoRewards.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start(); // no need to call prepare(); create() does that for you
                onBackPressed();
            }
        });

        AdView mAdView = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        AdView mAdView1 = findViewById(R.id.adViewMain1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView1.loadAd(adRequest1);
    }

    private void rewardAds() {
        // MobileAds hands back one shared instance, and the listener set here replaces any earlier
        // one.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        // The load result arrives in onRewardedVideoAdLoaded, which shows the ad at once.
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The RewardItem is ignored; only the user id goes to the server, which decides the
        // credit.
        earnByVideo(userId);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Fires whether or not the reward was earned.
        Toast.makeText(this, "Video Ad Closed", Toast.LENGTH_SHORT).show();
        waitMessage.setVisibility(View.GONE);

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Toast.makeText(this, "Video not Loaded", Toast.LENGTH_SHORT).show();
        waitMessage.setVisibility(View.GONE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad the moment it loads, so a tap leads straight into playback.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
        waitMessage.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        waitMessage.setVisibility(View.GONE);

    }

    @Override
    public void onRewardedVideoStarted() {
        waitMessage.setVisibility(View.GONE);

    }

    private void prepareAd() {
        // A new instance each call; the previous one, loaded or not, is dropped.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }


    private void earnByVideo(String userId) {
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may update views.
        Call<ResponseBody> call = AppConfig.getLoadInterface().EarnByVideo(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        // The body can be read only once, so its text is kept in rdata for
                        // parsing.
                        String rdata = response.body().string();
                        System.out.println("bank rdata" + rdata);
                        JSONObject jsonObject = new JSONObject(rdata);
                        // Throws JSONException if the "success" key is missing; the catch below
                        // then hides the wait message.
                        String status = jsonObject.getString("success");

                        // The value is compared as text, so only the string "1" counts as success.
                        if (status.equals("1")) {
                            // The points in this message are fixed text and are not read from the
                            // response.
                            Toast.makeText(VideoRewards.this, "You Earn 20 Points Watching this Video", Toast.LENGTH_SHORT).show();
                            toolbar.setTitle("WATCH VIDEO");
                            watchVideoDialog.show();
                            waitMessage.setVisibility(View.GONE);

                        } else {
                            waitMessage.setVisibility(View.GONE);
                        }
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Hides the wait message so a body read or parse failure does not leave it on
                    // screen.
                    waitMessage.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                System.out.println("----------Get Spin Points me Network nh h :");
                waitMessage.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(),"NetWork Problem",Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enables the interstitial timer while the activity is started.
        this.isRunning = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer keeps ticking while stopped and only skips showing the ad.
        isRunning = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, which ends the repeating interstitial
        // timer.
        handler.removeCallbacksAndMessages(null);
    }
}
