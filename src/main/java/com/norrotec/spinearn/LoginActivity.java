/*
 * Both sign-in paths end in socialLogin. Google's result returns through onActivityResult under
 * RC_SIGN_IN. Facebook's result also arrives there and is handed to callbackManager, and a Graph
 * "me" request then supplies the profile fields. socialLogin checks the network, gathers device
 * identifiers, shows progressDialog and posts the profile with the trimmed referral code. Only a
 * response whose success is "1" is stored through MyApplication.editor, after which MainActivity
 * opens and this screen finishes; every other outcome shows a toast and leaves the user here to
 * try again.
 */
package com.norrotec.spinearn;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Constant;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen: Google or Facebook, then social_login with an optional referral code. The saved
 * login response opens MainActivity. Background music plays while the screen is started.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Marks the Google result in onActivityResult; every other request code is passed to
     * callbackManager, so any new request started from this screen would reach Facebook's handler
     * unless it is routed first.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * The answer to this request is not waited for: socialLogin checks the permission again when
     * it runs, so a denial only means imei stays null.
     */
    private static final int REQUEST_READ_PHONE = 101;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onCreate before the callback is registered and before any activity result can be
     * forwarded to it.
     */
    CallbackManager callbackManager;
    /**
     * Read when socialLogin runs, not when the screen opens, and trimmed, so a blank field sends
     * an empty string.
     */
    EditText referralCodeInput;
    /**
     * Replaced on every socialLogin call and dismissed in both the response callback and the
     * failure callback.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The SDK is initialised here, before LoginManager is used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        new BackMusic(this, BackMusic.class);
        referralCodeInput = findViewById(R.id.referral_code);
        // The request is asynchronous; the sign-in buttons work whether or not it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE);
        }

        // requestEmail is what makes account.getEmail() return the address later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
        findViewById(R.id.google_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen account comes back in onActivityResult with RC_SIGN_IN.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
            }
        });

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The access token from the login authorises this Graph request; its JSON reply
                // arrives asynchronously in onCompleted.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object) {
                        // optString returns "" for any key the reply lacks, so a missing email or
                        // picture is sent as an empty string instead of failing.
                        socialLogin(object.optString("name"), object.optString("id"), object.optString("picture"), object.optString("email"), "facebook");
                    }
                }).executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "Login Cancelled", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.facebook_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outcome comes back through onActivityResult, which hands it to
                // callbackManager and so to onSuccess or onCancel above.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // A missing photo becomes "" so socialLogin never gets null for it.
                String photo = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                socialLogin(account.getDisplayName(), account.getId(), photo, account.getEmail(), "google");
            } else {
                Toast.makeText(getApplicationContext(), "Google Sign In Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without this forwarding the Facebook callbacks would never fire.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void socialLogin(String name, String id, String photo, String email, final String provider) {
        // Checked before the dialog is created, so an offline attempt leaves no dialog to dismiss.
        if (!isNetworkConnected()) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
            return;
        }
        String imei = null;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Read only while READ_PHONE_STATE is granted; otherwise null is passed on.
            imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        progressDialog = DialogsUtils.showProgressDialog(this, "Wait.....");
        progressDialog.show();
        // Arguments go in this order: name, provider id, device id, platform "android", provider,
        // photo, email, the fixed "1", referral code and imei.
        Call<ResponseBody> call = AppConfig.getLoadInterface().social_login(name, id, deviceId, "android", provider, photo, email, "1", referralCodeInput.getText().toString().trim(), imei);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // The body is read once into a string, so the same text can be parsed here
                        // and stored unchanged below.
                        String rdata = response.body().string();
                        JSONObject jsonObject = new JSONObject(rdata);
                        // A missing success or message key throws JSONException, which ends in the
                        // Server Error toast.
                        if (jsonObject.getString("success").equals("1")) {
                            // The whole raw response is stored; PaidUnpaidList later parses it
                            // with Gson as LoginResponse to get the user id.
                            MyApplication.editor.putString(Constant.loginresponse, rdata);
                            if (provider.equals("facebook")) {
                                // Written only for Facebook sign-ins; nothing here removes it
                                // after a later Google sign-in.
                                MyApplication.editor.putString("facebook", "facebook");
                            }
                            // commit writes synchronously, so the login is stored before
                            // MainActivity starts and reads it.
                            MyApplication.editor.commit();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing keeps Back on MainActivity from returning to this screen.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    // IOException comes from reading the body, JSONException from parsing it or
                    // from a missing key.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example when the host cannot
                // be reached.
                t.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NetWork Problem", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports an active network; no request is tried here.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BackMusic.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackMusic.onPause();
    }
}
