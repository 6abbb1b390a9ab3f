/*
 * Shows the user's levels in a three-column grid and runs a repeating interstitial ad loop.
 * onCreate reads the "spin_points" extra and starts the ad timer. If a network is present it shows
 * a progress dialog and sends the points to the level endpoint. The Retrofit callback parses the
 * reply, builds the LevelAdapter and attaches it, and dismisses the dialog on every outcome.
 * onStart and onStop toggle isRunning so ads show only while the screen is visible, and onDestroy
 * clears the handler to end the loop.
 */
package com.norrotec.spinearn;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Response.LevelResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    ProgressDialog progressDialog;
    LevelAdapter levelAdapter;
    Toolbar toolbar;
    Bundle intentExtras;
    TextView networkStatus;
    private InterstitialAd interstitialAd;
    /**
     * Created during construction on the main thread, so its posted runnables run on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Milliseconds between ad ticks; the first tick fires five seconds after onCreate and each
     * later tick five seconds after the previous one.
     */
    private static int AD_INTERVAL = 5000;
    /**
     * Set in onStart and cleared in onStop; the ad tick reads it before showing anything.
     */
    private boolean isRunning;


    /**
     * Called only when isNetworkConnected passed and progressDialog has been created, which every
     * callback branch relies on when it dismisses the dialog.
     */
    private void levelUpdateCall(String points){
        retrofit2.Call<ResponseBody> getSpinLevel = AppConfig.getLoadInterface().getSpinLevel(points);
        getSpinLevel.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        // The body can be read only once, so it is kept as a string and parsed
                        // twice: as a JSONObject for the flag and with Gson for the full model.
                        String rdata = response.body().string();
                        System.out.println("------------level  rdata" + rdata);
                        JSONObject jsonObject = new JSONObject(rdata);

                        // The flag is compared as the string "1"; a value of "0" instead shows the
                        // server's "message" text.
                        if (jsonObject.getString("success").equals("1")) {
                            LevelResponse levelResponse = gson.fromJson(rdata, LevelResponse.class);
                            toolbar.setTitle("LEVELS");
                            // The list is looked up and configured only on success, so on any
                            // error path the grid stays empty.
                            recyclerView = findViewById( R.id.levels_gift);
                            levelAdapter = new LevelAdapter(LevelsActivity.this, levelResponse);
                            // Three columns, so for example nine levels fill three rows.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(levelAdapter);

                            progressDialog.dismiss();
                        }else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as a timeout or lost
                // connection.
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Server Time Out", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });



    }

    private void prepareAd(){
        // Each call drops the previous ad object and starts a new load, so an ad can show only if
        // its load finishes within one interval.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some network is active, not that the server is reachable.
        return cm.getActiveNetworkInfo() != null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        toolbar = findViewById(R.id.toolbar);

        intentExtras=getIntent().getExtras();
        // The points string is forwarded unchanged to levelUpdateCall as the request argument.
        String point=intentExtras.getString("spin_points");


        networkStatus=findViewById(R.id.network);

        prepareAd();

        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                // Runs every AD_INTERVAL ms: shows a loaded interstitial and loads the next one
                Log.i("hello", "world");
                LevelsActivity.this.runOnUiThread(new Runnable(){
                    public void run(){
                        if(isRunning && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        else{
                            Log.d("TAG"," Interstitial not loaded");
                        }
                        prepareAd();
                    }
                });
                // The loop keeps running after onStop, until onDestroy removes it; prepareAd
                // replaces the interstitial on every tick.
                handler.postDelayed(this, AD_INTERVAL);
            }

        }, AD_INTERVAL);


        // Without a network no request is sent and no progress dialog is created.
        if (!isNetworkConnected()) {
            networkStatus.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
        }else {
            progressDialog = DialogsUtils.showProgressDialog(LevelsActivity.this, "wait.....");
            progressDialog.show();

            levelUpdateCall(point);

        }

        ImageView backBtn=findViewById(R.id.back_level);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                onBackPressed();
            }
        });


    }
    @Override
    protected void onStart() {
        super.onStart();
        // Allows the ad tick to show interstitials again once the activity is visible.
        isRunning = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Suppresses interstitials while the activity is off screen.
        isRunning = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, which ends the self-reposting
        // ad loop.
        handler.removeCallbacksAndMessages(null);
    }
}
