/*
 * Lets the logged-in user send a support message along with a contact number. onCreate calls
 * findIds, which binds the views and parses the saved login JSON into loginResponse. The greeting
 * and the submitted name, email and user id all come from that object. On submit, the trimmed
 * mobile and message must be non-empty and a network must be reported. Only then is a progress
 * dialog shown and supportCall started. Its callback shows the server's message and closes the
 * screen when "success" is "1".
 */
package com.norrotec.spinearn;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import retrofit2.Response;

public class Feedback_Message extends AppCompatActivity {
    TextView userNameText;
    EditText mobileInput, messageInput;
    Button submitButton,backButton;
    ProgressDialog progressDialog;

    /**
     * Filled by findIds, which onCreate runs before reading the user name for the greeting.
     */
    LoginResponse loginResponse;

    /**
     * Overwritten on each submit click from the login data and the two inputs.
     */
    String userName, userEmail, mobile, message;


    private void findIds(){
        userNameText = findViewById(R.id.user_name);
        mobileInput = findViewById(R.id.mob);
        messageInput = findViewById(R.id.msg);
        submitButton = findViewById(R.id.submit);
        backButton = findViewById(R.id.back);

        Gson gson = new Gson();
        String savedLogin = MyApplication.pref.getString(Constant.loginresponse, "");
        System.out.println("rrrrrr" + savedLogin);
        loginResponse = gson.fromJson(savedLogin, LoginResponse.class);
    }
    private void supportCall(String userName,String userEmail,String mobile,String message,String userId){
        // Sends name, email, mobile, message and user id in that order to the ContactSupport
        // endpoint.
        Call<ResponseBody> call = AppConfig.getLoadInterface().ContactSupport(userName,userEmail,mobile,message,userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only successful responses are parsed. An error response gets "Server Problem"
                // and falls through to the shared dismiss below.
                if (response.isSuccessful()){
                    String data = "";
                    try {
                        // If reading the body fails, data stays "" and the JSONObject constructor
                        // throws. The user then sees "Server Problem".
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject obj = new JSONObject(data);
                        String status = obj.getString("success");
                        // On "1" the server's message is shown and the screen closes. Any other
                        // value shows the message but keeps the screen, so the inputs remain for
                        // another try.
                        if (status.equals("1")) {
                            // getString throws JSONException when "message" is missing, so that
                            // case also ends in "Server Problem".
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            Feedback_Message.this.onBackPressed();
                            finish();
                            progressDialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        // Both branches above already dismissed the dialog, so this return skips
                        // the shared dismiss at the end.
                        return;
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                }
               // Reached only after a JSON failure or an unsuccessful response, the two paths that
               // did not dismiss yet.
               progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback__message);
        findIds();
        userNameText.setText("Hello " + loginResponse.getResult().getUserName() + " we are here for your help");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                onBackPressed();
            }
        });

       submitButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
               vibrator.vibrate(100);
               userName = loginResponse.getResult().getUserName();
               userEmail = loginResponse.getResult().getEmail();
               mobile = mobileInput.getText().toString().trim();
               message = messageInput.getText().toString().trim();
               // Read at click time from the same login object as the name and email.
               String userId = loginResponse.getResult().getUserId();

               // Checked after trim, so input of only spaces counts as empty. Mobile is tested
               // first, so only one toast appears per click.
               if (mobile.equals("")){
                   Toast.makeText(Feedback_Message.this.getApplicationContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
               }else if (message.equals("")){
                   Toast.makeText(Feedback_Message.this.getApplicationContext(), "Please Enter Your Message", Toast.LENGTH_SHORT).show();
               }else {
                   if (isNetworkConnected()) {
                       // A new dialog is made on each submit and stored in the field, so the
                       // callback dismisses the one for this request.
                       progressDialog = DialogsUtils.showProgressDialog(Feedback_Message.this, "Wait.....");
                       progressDialog.show();
                       supportCall(userName, userEmail, mobile, message, userId);
                   } else {
                       Toast.makeText(Feedback_Message.this.getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
                   }
               }

           }
       });
    }
}
