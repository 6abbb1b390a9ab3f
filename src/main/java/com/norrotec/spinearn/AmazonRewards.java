/*
 * Shows the user's reward totals and a three-column grid of gift items fetched for the logged-in
 * user. onCreate takes the user id from the login JSON saved in MyApplication.pref and binds the
 * views. If a network is reported, it shows a progress dialog the user can't cancel and calls
 * amazonRewardsCall; if not, it hides the amount texts and shows a message instead. The request's
 * callback fills the earned total, the toolbar title, the pending and paid texts and the grid
 * adapter. The callback's handled branches dismiss the dialog that onCreate opened.
 */
package com.norrotec.spinearn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Constant;
import com.norrotec.spinearn.Retrofit.Response.AmazonRewardsRespons;
import com.norrotec.spinearn.Retrofit.Response.LoginResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmazonRewards extends AppCompatActivity {
    RecyclerView giftRecycler;
    Amazon_GiftAdapter giftAdapter;
    TextView earnedText, pendingAmountText, paidAmountText, statusText;
    ImageView notificationsButton;
    /**
     * Created only on the networked path of onCreate, before the request is enqueued, so it
     * already exists when a callback dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onCreate from the saved login before any request is made; it is the only argument
     * sent with getRewards.
     */
    String userId;
    Toolbar toolbar;

    private void amazonRewardsCall() {
        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure on the main thread, which is what lets the callback touch views.
        Call<ResponseBody> call = AppConfig.getLoadInterface().getRewards(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data = "";
                try {
                    // Reads the success body or the error body as one string. If reading fails,
                    // data stays "", the JSONObject constructor below throws JSONException, and
                    // the user sees "Server Error".
                    data = (response.isSuccessful() ? response.body() : response.errorBody()).string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // The body is parsed before the HTTP status is checked. An unparsable error
                    // body lands in the catch, and a parsable one reaches the "Server Error"
                    // branch below.
                    JSONObject obj = new JSONObject(data);
                    if (response.isSuccessful()) {
                        // getString throws JSONException when "success" is absent, which sends the
                        // flow to the catch rather than to "Data Not Found".
                        String status = obj.getString("success");
                        if (status.equals("1")) {
                            System.out.println("===========status success");
                            Gson gson = new Gson();
                            System.out.println("----get Rewards data :" + data);
                            // Gson maps the same raw string a second time, now into the typed
                            // response, only after the status check has passed.
                            AmazonRewardsRespons amazonRewardsRespons = gson.fromJson(data, AmazonRewardsRespons.class);
                            // The total gets ".00 Rs" appended as text: a total of 150 reads
                            // "150.00 Rs", and the toolbar title below shows the same text.
                            earnedText.setText(amazonRewardsRespons.getTotal() + ".00 Rs");
                            toolbar.setTitle(amazonRewardsRespons.getTotal() + ".00 Rs");
                            pendingAmountText.setText("Pending Amount : " + amazonRewardsRespons.getTotalPending());
                            paidAmountText.setText("Paid Amount : " + amazonRewardsRespons.getTotalPaid());

                            // The adapter keeps this list and calls size() on it for its item
                            // count.
                            giftAdapter = new Amazon_GiftAdapter(AmazonRewards.this, amazonRewardsRespons.getObject());
                            // Three columns per row: seven gift items fill rows of 3, 3 and 1.
                            GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
                            giftRecycler.setLayoutManager(glm);
                            giftRecycler.setItemAnimator(new DefaultItemAnimator());
                            giftRecycler.setAdapter(giftAdapter);
                            // Dismissed only after the grid is attached, so the spinner covers the
                            // whole update.
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
                            System.out.println("===========status not success");
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                        System.out.println("===========response not success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                System.out.println("===========response t.print"+t.toString());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isNetworkConnected() {
        // Only checks that the system reports an active network, not that the server can be
        // reached. An unreachable server surfaces later through onFailure.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_rewards);
        notificationsButton = findViewById(R.id.notifications);
        earnedText = findViewById(R.id.earn_giftrs);

        Gson gson = new Gson();
        // Falls back to "" when no login was saved. The user id below depends on a login response
        // stored under Constant.loginresponse before this screen opens.
        String savedLogin = MyApplication.pref.getString(Constant.loginresponse, "");
        System.out.println("rrrrrr" + savedLogin);
        LoginResponse loginResponse = gson.fromJson(savedLogin, LoginResponse.class);
        userId = loginResponse.getResult().getUserId();


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.YELLOW);
        toolbar.setSubtitleTextColor(Color.YELLOW);

        giftRecycler = findViewById(R.id.amazon_gift);
        pendingAmountText = findViewById(R.id.pending_amount);
        paidAmountText = findViewById(R.id.paid_amount);
        statusText = findViewById(R.id.text);
        // Without a network, no dialog is created and no request is sent. The screen stays with
        // the message in statusText.
        if (!isNetworkConnected()) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
            pendingAmountText.setVisibility(View.INVISIBLE);
            paidAmountText.setVisibility(View.INVISIBLE);
            statusText.setText("Please Check Your Internet Connections");

        } else {
            // The helper builds the dialog with cancelable set to false, so it stays up until a
            // callback dismisses it.
            progressDialog = DialogsUtils.showProgressDialog(AmazonRewards.this, "wait.....");
            progressDialog.show();
            pendingAmountText.setVisibility(View.VISIBLE);
            paidAmountText.setVisibility(View.VISIBLE);
            amazonRewardsCall();

        }
        // Vibrates for 300 ms and plays the scale animation on the button, then opens
        // PaidUnpaidList.
        notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                final Animation scaleAnim = AnimationUtils.loadAnimation(AmazonRewards.this, R.anim.animation);
                notificationsButton.startAnimation(scaleAnim);
                Intent intent = new Intent(AmazonRewards.this, PaidUnpaidList.class);
                startActivity(intent);
            }
        });
        // Vibrates for 100 ms, then hands off to the default back handling.
        findViewById(R.id.back_amazon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                AmazonRewards.this.onBackPressed();
            }
        });

        FloatingActionButton fab = this.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
    }

}
