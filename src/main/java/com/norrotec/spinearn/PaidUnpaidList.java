/*
 * onCreate takes the user id from the login JSON that LoginActivity stored. Only when a network is
 * present does it show progressDialog and call transactionDetailsCall. The reply's object rows
 * become one line of text each in transactionList through a plain ArrayAdapter. A refusal, a bad
 * HTTP status, an unreadable body or a failed call each end in statusText instead. The dialog is
 * dismissed first in every callback, so it never outlives the request.
 */
package com.norrotec.spinearn;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Constant;
import com.norrotec.spinearn.Retrofit.Response.LoginResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The saved user's reward payouts (TransactionDetails), each with its amount and whether it is
 * paid. statusText carries the server's message, the offline text or "Server Error".
 */
public class PaidUnpaidList extends AppCompatActivity {
    ListView transactionList;
    TextView statusText;
    ProgressDialog progressDialog;
    /**
     * Set in onCreate before the request starts; transactionDetailsCall reads it.
     */
    String userId;

    private void transactionDetailsCall() {
        // The call runs in the background, and Retrofit delivers its callbacks on the main thread,
        // where the views are updated.
        Call<ResponseBody> call = AppConfig.getLoadInterface().TransactionDetails(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getString("success").equals("1")) {
                            // An empty array gives an empty list and leaves statusText as it was.
                            JSONArray rows = obj.getJSONArray("object");
                            List<String> items = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                // Example: a row with level "2", amount "50" and status "paid"
                                // becomes "Level 2 : 50.00 Rs  Paid"; any status other than
                                // exactly "paid" shows Unpaid.
                                items.add("Level " + row.getString("level") + " : " + row.getString("amount") + ".00 Rs  "
                                        + (row.getString("status").equals("paid") ? "Paid" : "Unpaid"));
                            }
                            transactionList.setAdapter(new ArrayAdapter<>(PaidUnpaidList.this, android.R.layout.simple_list_item_1, items));
                        } else {
                            // When success is not "1", the server's own message is shown and the
                            // list gets no adapter.
                            statusText.setText(obj.getString("message"));
                        }
                    } else {
                        showError();
                    }
                } catch (IOException | JSONException e) {
                    // IOException comes from reading the body, JSONException from parsing it or
                    // from a missing key.
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                showError();
            }
        });
    }

    /**
     * Shared by the bad-status path, the parse-failure path and the call-failure path.
     */
    private void showError() {
        statusText.setText("Server Error");
        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_unpaid_list);
        transactionList = findViewById(R.id.transactions);
        statusText = findViewById(R.id.text);
        // The raw JSON that LoginActivity stored under the same key after a successful login.
        String savedLogin = MyApplication.pref.getString(Constant.loginresponse, "");
        userId = new Gson().fromJson(savedLogin, LoginResponse.class).getResult().getUserId();
        // Offline, no request is made and no dialog is created, so progressDialog stays null; the
        // back button still works.
        if (!isNetworkConnected()) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
            statusText.setText("Please Check Your Internet Connections");
        } else {
            progressDialog = DialogsUtils.showProgressDialog(PaidUnpaidList.this, "wait.....");
            progressDialog.show();
            transactionDetailsCall();
        }
        findViewById(R.id.back_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to whichever screen started this one.
                onBackPressed();
            }
        });
    }
}
