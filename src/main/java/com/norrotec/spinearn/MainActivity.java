/*
 * Drives the main spin-the-wheel screen: it reads the saved login from shared preferences, asks
 * the server for the user's points, level, amount and wait time, and shows them in the main views,
 * the side drawer and a points dialog. A tap on the spin button rotates the wheel image to a
 * random angle, turns the stopping angle into a wheel number with currentNumber, and sends any
 * non-zero number to the server with updatePoints, which on success reloads the state through
 * getSpinPoint. While a spin or a server-imposed wait is under way, the spin and menu buttons are
 * disabled; enableSpinAndMenu and the countdowns from reverseTimer turn them back on. A
 * self-reposting Handler task tries to show an interstitial ad every AD_INTERVAL while the
 * activity is started, and onDestroy stops that loop.
 */
package com.norrotec.spinearn;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.Constant;
import com.norrotec.spinearn.Retrofit.Response.GetPointResponse;
import com.norrotec.spinearn.Retrofit.Response.LeaderBoardResponse;
import com.norrotec.spinearn.Retrofit.Response.LoginResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that hosts the wheel and also listens for drawer navigation selections, which it passes
 * on to onOptionsItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Delay in milliseconds between interstitial attempts (15000 ms = 15 s), used both for the
     * first post in onCreate and for every repost after that.
     */
    private static int AD_INTERVAL = 15000;
    public static int seconds = 120;

    ImageView openMenuButton, logoutButton, inviteLinkButton, bankDetailsButton, spinSoundButton;
    DrawerLayout drawerLayout;
    ProgressBar progressBar;
    TextView spinButton, spinPointsText, nextSpinTimeText, pointsText, userNameText, watchVideoText, dollarText, drawerDollarText, drawerPointsText, watchVideoDialogText;
    ImageView wheelImage;
    Dialog pointsDialog;
    Dialog leaderBoardDialog;
    CircleImageView userImage;
    /**
     * Replaced by a new instance on every prepareAd call, so the ad loop always checks the most
     * recently requested ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set in onStart and cleared in onStop; the ad task reads it so an interstitial is only shown
     * while the activity is visible.
     */
    private boolean isRunning;
    private RecyclerView recyclerView;
    private RecyclerView leader_board;
    private LevelAdapter mAdapter;
    boolean firstRun = true;
    Bundle extras;
    public int count = 0;
    Random random;
    /**
     * Final angle of the last spin, always between 720 and 1079; its value modulo 360 is both the
     * start of the next animation and the input to the number lookup.
     */
    int targetDegree = 0;
    /**
     * Angle the next rotation starts from, so the wheel does not jump back to 0 between spins,
     * since fillAfter keeps it at its last position.
     */
    int previousDegree = 0;
    String userId = "";
    public int minutes = 0;
    int spinCount = 0;
    /**
     * Half the width of one wheel slot in degrees: currentNumber uses odd multiples of it as slot
     * edges, so each slot spans 2 * 4.86 = 9.72 degrees and the 37 slots cover 74 * 4.86 = 359.64
     * degrees.
     */
    public static final float FACTOR = 4.86f;
    ProgressDialog progressDialog;
    /**
     * Numeric form of spinPointValue, parsed from the server reply; it also drives progressBar,
     * whose maximum is set to 500000.
     */
    int spinPoint;
    /**
     * Seconds until the next spin is allowed, from the server's end time; 0 means a spin may be
     * made now.
     */
    int endTimeSeconds;
    int videoEndTime;
    /**
     * Raw point string from the server, shown as is and passed to LevelsActivity under
     * "spin_points".
     */
    String spinPointValue = "";
    String endTimeText = "";
    String spinMessage = "";
    String spinResult = "";
    String spinLevel = "";
    String spinStatus = "";
    public int counter = 60;
    String userIdPattern = "/[A-Z|a-z]{4}[0][a-zA-Z0-9]{6}$/";
    private GoogleApiClient mGoogleApiClient;
    private static final int REQUEST_READ_PHONE = 101;
    String deviceId;

    /**
     * Amount string from the server, shown by updateDollor in both the main view and the drawer.
     */
    String spinAmount = "";
    boolean adShown = false;
    /**
     * Created when the activity is built on the main thread, so it posts to the main looper;
     * onDestroy clears every task on it.
     */
    private final Handler handler = new Handler();

    /**
     * Requests the permission only when it is not yet granted. Both branches issue the same
     * request, and the answer comes back asynchronously, so code right after this call still sees
     * the old grant state.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * this method is for converting temp degree to particular number
     */
    private String currentNumber(int degrees) {
        // Stays empty when no range matches. That happens only at 359.64 degrees or more, or for
        // negative input; with the caller's range of 1 to 360, only 360 leaves it empty.
        String text = "";
        System.out.println("----------curentNumber  ;" + degrees);
        // The int angle is widened to float for each comparison. This first slot covers 4.86 up
        // to, but not including, 14.58.
        if (degrees >= (FACTOR) && degrees < (3 * FACTOR)) {
            System.out.println("=============condition one :" + (degrees >= (FACTOR) && degrees < (3 * FACTOR)));
            text = "32 ";
        }
        if (degrees >= (3 * FACTOR) && degrees < (5 * FACTOR)) {
            text = "15 ";
        }
        if (degrees >= (5 * FACTOR) && degrees < (7 * FACTOR)) {
            text = "19 ";
        }
        if (degrees >= (7 * FACTOR) && degrees < (9 * FACTOR)) {
            text = "4 ";
        }
        if (degrees >= (9 * FACTOR) && degrees < (11 * FACTOR)) {
            text = "21 ";
        }
        if (degrees >= (11 * FACTOR) && degrees < (13 * FACTOR)) {
            text = "2 ";
        }
        if (degrees >= (13 * FACTOR) && degrees < (15 * FACTOR)) {
            text = "25 ";
        }
        if (degrees >= (15 * FACTOR) && degrees < (17 * FACTOR)) {
            text = "17 ";
        }
        if (degrees >= (17 * FACTOR) && degrees < (19 * FACTOR)) {
            text = "34 ";
        }
        if (degrees >= (19 * FACTOR) && degrees < (21 * FACTOR)) {
            text = "6 ";
        }
        if (degrees >= (21 * FACTOR) && degrees < (23 * FACTOR)) {
            text = "27 ";
        }
        if (degrees >= (23 * FACTOR) && degrees < (25 * FACTOR)) {
            text = "13 ";
        }
        if (degrees >= (25 * FACTOR) && degrees < (27 * FACTOR)) {
            text = "36 ";
        }
        if (degrees >= (27 * FACTOR) && degrees < (29 * FACTOR)) {
            text = "11 ";
        }
        if (degrees >= (29 * FACTOR) && degrees < (31 * FACTOR)) {
            text = "30 ";
        }
        if (degrees >= (31 * FACTOR) && degrees < (33 * FACTOR)) {
            text = "8 ";
        }
        if (degrees >= (33 * FACTOR) && degrees < (35 * FACTOR)) {
            text = "23 ";
        }
        if (degrees >= (35 * FACTOR) && degrees < (37 * FACTOR)) {
            text = "10 ";
        }
        if (degrees >= (37 * FACTOR) && degrees < (39 * FACTOR)) {
            text = "5 ";
        }
        if (degrees >= (39 * FACTOR) && degrees < (41 * FACTOR)) {
            text = "24 ";
        }
        if (degrees >= (41 * FACTOR) && degrees < (43 * FACTOR)) {
            text = "16 ";
        }
        if (degrees >= (43 * FACTOR) && degrees < (45 * FACTOR)) {
            text = "33 ";
        }
        if (degrees >= (45 * FACTOR) && degrees < (47 * FACTOR)) {
            text = "1 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (47 * FACTOR) && degrees < (49 * FACTOR)) {
            text = "20 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (49 * FACTOR) && degrees < (51 * FACTOR)) {
            text = "14 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (51 * FACTOR) && degrees < (53 * FACTOR)) {
            text = "31 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (53 * FACTOR) && degrees < (55 * FACTOR)) {
            text = "9 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (55 * FACTOR) && degrees < (57 * FACTOR)) {
            text = "22 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (57 * FACTOR) && degrees < (59 * FACTOR)) {
            text = "18 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (59 * FACTOR) && degrees < (61 * FACTOR)) {
            text = "29 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (61 * FACTOR) && degrees < (63 * FACTOR)) {
            text = "7 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (63 * FACTOR) && degrees < (65 * FACTOR)) {
            text = "28 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (65 * FACTOR) && degrees < (67 * FACTOR)) {
            text = "12 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (67 * FACTOR) && degrees < (69 * FACTOR)) {
            text = "35 ";
            System.out.println("=============condition one :" + (degrees >= (67 * FACTOR) && degrees < (69 * FACTOR)));
            System.out.println("=============condition one :" + (67 * FACTOR));
            System.out.println("=============condition one :" + (69 * FACTOR));
            System.out.println("=============condition one :" + degrees);
            System.out.println("------text  :" + text);
        }
        if (degrees >= (69 * FACTOR) && degrees < (71 * FACTOR)) {
            text = "3 ";
            System.out.println("------text  :" + text);
        }
        if (degrees >= (71 * FACTOR) && degrees < (73 * FACTOR)) {
            text = "26 ";
            System.out.println("------text  :" + text);
        }

        // The 0 slot is split across the wrap point: 354.78 up to 359.64, plus 0 up to 4.86. Since
        // the ranges do not overlap, at most one branch assigns text.
        if ((degrees >= (73 * FACTOR) && degrees < (74 * FACTOR)) || (degrees >= (0 * FACTOR) && degrees < (1 * FACTOR))) {
            text = "0";
            System.out.println("------text  :" + text);
        }
        System.out.println("------text  :" + text);

        return text;
    }


    /**
     * Fetches the user's current spin state and applies it to the views. The callback runs later
     * on the main thread, after onCreate has finished, so views that onCreate assigns after the
     * call are set by then. Every path ends by dismissing progressDialog, which onCreate creates
     * on both of its branches before any call here can happen.
     */
    private void getSpinPoint(final String userId1, final String deviceID) {
        System.out.println("IMEI Number getspinPo :" + deviceID);
        Call<ResponseBody> res = AppConfig.getLoadInterface().getSpin_Point(userId1, deviceID);
        res.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String rdata = null;
                try {
                    // A non-2xx HTTP status skips parsing and shows a generic error toast.
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        rdata = response.body().string();
                        System.out.println("bank rdata" + rdata);
                        JSONObject jsonObject = new JSONObject(rdata);
                        // The server reports success as the string "1"; any other value shows the
                        // server's own "message" field instead.
                        String success = jsonObject.getString("success");
                        if (success.equals("1")) {
                            GetPointResponse response1 = gson.fromJson(rdata, GetPointResponse.class);
                            // Keeps the raw JSON of the last successful reply in shared
                            // preferences under Constant.SpinResponse.
                            MyApplication.editor.putString(Constant.SpinResponse, rdata);
                            MyApplication.editor.commit();
                            // This exact message, compared without regard to case, locks both the
                            // main spin button and the dialog's spin-again button for the day,
                            // while the menu is left usable.
                            if (response1.getResult().getSpinMsg().equalsIgnoreCase("Wait For tommorow")) {
                                spinButton.setBackgroundResource(R.drawable.spin_grey);
                                spinButton.setText("Wait For tommorow");
                                spinButton.setTextSize(10);
                                spinButton.setClickable(false);
                                spinButton.setEnabled(false); // spin btn
                                openMenuButton.setClickable(true);
                                openMenuButton.setEnabled(true);
                                nextSpinTimeText.setText("Wait For tommorow");
                                nextSpinTimeText.setBackgroundResource(R.drawable.spin_grey); // Spin again btn
                                nextSpinTimeText.setEnabled(false);
                                nextSpinTimeText.setClickable(false);
                            }
                            spinPointValue = response1.getResult().getSpinPoint();
                            // Integer.parseInt requires a purely numeric point string; the catch
                            // below only covers IOException and JSONException.
                            spinPoint = Integer.parseInt(spinPointValue);
                            endTimeText = response1.getResult().getEndtime();
                            videoEndTime = response1.getResult().getVideoEndtime();
                            spinAmount = response1.getResult().getSpinAmount();
                            endTimeSeconds = Integer.parseInt(endTimeText);
                            System.out.println("-----------time count  :" + endTimeSeconds);

                            String user_level = response1.getResult().getSpin_level();
                            // Needs spinAmount, which is assigned just above, because updateDollor
                            // reads the field rather than taking it as an argument.
                            updateDollor(user_level);
                            // With zero points the drawer text and progress bar are left at their
                            // previous values, and only the main text and the button image are
                            // reset.
                            if (spinPoint == 0) {
                                spinPointsText.setText("0");
                                spinButton.setBackgroundResource(R.drawable.spin);
                            } else {
                                spinPointsText.setText(String.valueOf(spinPointValue));
                                drawerPointsText.setText(String.valueOf(spinPointValue));
                                progressBar.setProgress(spinPoint);
                            }


                            // An end time of "0" means no wait is pending. The spin-again button
                            // is then wired to close the dialog and trigger a fresh spin, unless
                            // the daily limit message was received.
                            if (endTimeText.equals("0")) {
                                if (response1.getResult().getSpinMsg().equalsIgnoreCase("Wait For tommorow")) {
                                    nextSpinTimeText.setBackgroundResource(R.drawable.spin_grey);
                                    nextSpinTimeText.setEnabled(false);
                                    nextSpinTimeText.setClickable(false);
                                } else {
                                    nextSpinTimeText.setBackgroundResource(R.drawable.spin_again);
                                    nextSpinTimeText.setEnabled(true);
                                    nextSpinTimeText.setClickable(true);
                                    nextSpinTimeText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pointsDialog.cancel();
                                            spinButton.performClick();
                                        }
                                    });
                                }
                            } else {
                                System.out.println("==========ab button click band krna h");
                                spinButton.setBackgroundResource(R.drawable.spin_grey);
                                nextSpinTimeText.setBackgroundResource(R.drawable.spin_grey);

                                spinButton.setClickable(false);
                                spinButton.setEnabled(false);

                                nextSpinTimeText.setEnabled(false);
                                nextSpinTimeText.setClickable(false);

                                reverseTimer(endTimeSeconds, spinButton);
                                reverseTimer(endTimeSeconds, nextSpinTimeText);
                            }


                            System.out.println("-------------------------spin point" + response1.getResult().getSpinPoint());
                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Server Response Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Server Problem",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                System.out.println("----------Get Spin Points me Network nh h :");
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NetWork Problem", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a fresh interstitial and starts loading it. The ad loop calls this after every
     * attempt, so an ad that was shown is replaced by a new one.
     */
    private void prepareAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Clears all shared preferences in both branches. The stored "facebook" flag only decides
     * which provider to log out from: the Facebook login manager or the Google sign-in client
     * built in onCreate.
     */
    private void signOut() {
        Intent intent;
        if (MyApplication.pref.getString("facebook", "").equals("facebook")) {
            MyApplication.editor.clear();
            MyApplication.editor.commit();
            LoginManager.getInstance().logOut();
            intent = new Intent(this, LoginActivity.class);
        } else {
            MyApplication.editor.clear();
            MyApplication.editor.commit();
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            intent = new Intent(this, LoginActivity.class);
        }
        // LoginActivity receives these extras to tell a logout from a normal launch; finish
        // removes this screen from the back stack.
        intent.putExtra("status", "logout");
        intent.putExtra("isp", "main");
        startActivity(intent);
        finish();
    }

    /**
     * Shows the amount held in spinAmount, not the argument, in both amount views, and prefixes
     * the level with "Level-" in the drawer, e.g. "Level-3".
     */
    private void updateDollor(String level) {
        dollarText.setText(spinAmount);
        drawerDollarText.setText(spinAmount);
        TextView levelText = findViewById(R.id.level_drawer);
        levelText.setText("Level-" + level);
    }

    /**
     * Loads the leaderboard for the current user and builds a new adapter and layout manager on
     * every success, then shows the dialog. When the server does not return success, or on an
     * error, nothing is shown and the failure is only logged.
     */
    private void LeaderBoardCall() {
        Call<ResponseBody> res = AppConfig.getLoadInterface().leaderboard(userId);

        res.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String rdata = null;
                try {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        rdata = response.body().string();
                        System.out.println("=============rdata" + rdata);

                        JSONObject jsonObject = new JSONObject(rdata);
                        String success = jsonObject.getString("success");
                        if (success.equals("1")) {
                            LeaderBoardResponse response1 = gson.fromJson(rdata, LeaderBoardResponse.class);
                            LeaderBoardAdapter mAdapter = new LeaderBoardAdapter(MainActivity.this, response1.getObject());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
                            leader_board.setLayoutManager(mLayoutManager);
                            leader_board.setItemAnimator(new DefaultItemAnimator());
                            leader_board.setAdapter(mAdapter);
                            leaderBoardDialog.show();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Reports the points won in one spin. On success it reloads the server state, gives haptic and
     * visual feedback and opens the points dialog. Every other outcome re-enables the spin and
     * menu buttons so the user is never left locked out.
     */
    private void updatePoints(final String userId, int point) {
        Call<ResponseBody> res = AppConfig.getLoadInterface().addSpin_Point(userId, String.valueOf(point));
        res.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String rdata = null;
                try {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        rdata = response.body().string();
                        Log.e("RESPONSEDATA", rdata);
                        System.out.println("rdata" + rdata);

                        JSONObject jsonObject = new JSONObject(rdata);
                        String success = jsonObject.getString("success");
                        if (success.equals("1")) {
                            // Refreshes totals and wait time from the server, which also sets up
                            // the dialog's spin-again button or its countdown.
                            getSpinPoint(userId, deviceId);
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(200);
                            YoYo.with(Techniques.Bounce)
                                    .duration(1000).playOn(pointsText);
                            // The dialog's views were bound in onCreate and onAnimationEnd, and
                            // pointsText was set just before this call was made.
                            pointsDialog.show();
                            // Only the spin button is re-enabled here; the menu stays disabled
                            // until the dialog's cancel button is pressed.
                            spinButton.setClickable(true);
                            spinButton.setEnabled(true);
                            System.out.println("loginResdata" + rdata);

                        } else {
                            System.out.println("=======Yha button click change krna h ab");
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            enableSpinAndMenu();

                        }

                    } else {
                        enableSpinAndMenu();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    enableSpinAndMenu();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections then login", Toast.LENGTH_SHORT).show();
                enableSpinAndMenu();
            }
        });
    }

    /** Lets the user spin and open the menu again once a spin is over. */
    private void enableSpinAndMenu() {
        spinButton.setClickable(true);
        spinButton.setEnabled(true);
        openMenuButton.setClickable(true);
        openMenuButton.setEnabled(true);
    }

    /**
     * Left-pads numbers up to 9 with a zero: 5 gives "05" and 12 gives "12". A negative number
     * such as -3 also gets the prefix and gives "0-3".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Treats any active network as connected: only a null result counts as offline, and the
     * connection state is not checked further.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo active = cm.getActiveNetworkInfo();
        return active != null;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this,Feedback_Message.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HelpGuide.class));
            }
        });

        // permission for reading the phone state
        askForPermission(Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE);
        // deviceId is only read when the permission is already granted at this moment; on a first
        // launch the request above has not been answered yet, so deviceId stays null.
        TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission","Checking");
        }else {
            deviceId = telephonyManager.getDeviceId();
        }

        final ImageView rateUs = findViewById(R.id.rate_us);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //            code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(rateUs);
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // Tries the store app's market URI first and falls back to the web page for the
                // same package when no activity handles it.
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        System.out.println("=================Network in On Create  :" + isNetworkConnected());
        extras = getIntent().getExtras();

        Gson gson=new Gson();
        String savedLogin= MyApplication.pref.getString(Constant.loginresponse,"");
        System.out.println("rrrrrr"+savedLogin);
        // Requires the login response saved earlier under Constant.loginresponse; getResult is
        // called on the parsed object directly.
        final LoginResponse loginResponse = gson.fromJson(savedLogin, LoginResponse.class);

        // The user id is also saved under the "user" key.
        userId = loginResponse.getResult().getUserId();
        MyApplication.editor.putString("user",userId);
        MyApplication.editor.commit();
        System.out.println("user iD  :"+loginResponse.getResult().getUserId());
        System.out.println("user iD fname :"+loginResponse.getResult().getUserName());
        System.out.println("user iD Email :"+loginResponse.getResult().getEmail());
        MyApplication.pref.getString("facebook","");

        // dialogs for the points summary and the leader board
        pointsDialog = new Dialog(this,
                R.style.PauseDialog);
        // Both dialogs use the same style and get a transparent window background, so only their
        // layouts' own drawing shows.
        leaderBoardDialog = new Dialog(this,
                R.style.PauseDialog);
        leaderBoardDialog.setContentView(R.layout.leader_board);
        leaderBoardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        bankDetailsButton = findViewById(R.id.bank_details);
        bankDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        });


        inviteLinkButton = findViewById(R.id.invite_link);
        inviteLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                //code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);

                Intent in = new Intent(MainActivity.this, InviteFriends.class);
                in.putExtra("user_id", userId);
                startActivity(in);
            }
        });

        spinSoundButton = findViewById(R.id.spiner_sound);
        spinSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //            code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(spinSoundButton);
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                final Animation myRotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.animation);
                spinSoundButton.startAnimation(myRotation);

                // The wheel icon doubles as a manual refresh: it reloads the spin state when a
                // network is available.
                if (!isNetworkConnected()) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();

                } else {
                    getSpinPoint(userId, deviceId);
                }


            }
        });


        mMediaPlayer = new MediaPlayer();
        leader_board = leaderBoardDialog.findViewById(R.id.leader_board);
        dollarText = findViewById(R.id.dollor);
        drawerDollarText = findViewById(R.id.drawer_doller);

        ImageView leader_board_button = findViewById(R.id.show_lb);
        leader_board_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                //code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                if (!isNetworkConnected()) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();

                } else {
                    LeaderBoardCall();
                }
            }
        });


        watchVideoText = findViewById(R.id.watch_video);
        watchVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //            code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(watchVideoText);
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Intent intent = new Intent(MainActivity.this, VideoRewards.class);
                startActivity(intent);
            }
        });

        prepareAd();
        // Ad loop: every AD_INTERVAL it shows the loaded interstitial only while the activity is
        // started, always requests a new ad, then reposts itself. Because the handler runs on the
        // main looper, runOnUiThread runs its task at once.
        handler.postDelayed((new Runnable() {
            @Override
            public void run() {
                Log.i("hello", "world");
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("TAG", " Interstitial not loaded");
                        }
                        prepareAd();
                    }
                });
                // Reposting from inside run keeps the loop going until onDestroy removes all
                // callbacks.
                handler.postDelayed(this, AD_INTERVAL);
            }
        }), AD_INTERVAL);

        AdView mAdView = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        // Setting the layout here must come before the findViewById calls on pointsDialog below,
        // such as the ones for watch_video_dialoge and next_spin_time.
        pointsDialog.setContentView(R.layout.points_dialog);
        // Not cancelable, so the dialog only closes through its own cancel or spin-again buttons.
        pointsDialog.setCancelable(false);
        pointsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pointsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        Log.d("-------lifecycle", "onCreate invoked");
        FacebookSdk.sdkInitialize(getApplicationContext());

        watchVideoDialogText = pointsDialog.findViewById(R.id.watch_video_dialoge);
        watchVideoDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

//                    code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(300);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(watchVideoDialogText);
                Intent intent = new Intent(MainActivity.this, VideoRewards.class);
                startActivity(intent);
            }
        });

        //        code for google signIn API
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)

                .build();
        // Connected now so that signOut can call the Google sign-in API on this client later.
        mGoogleApiClient.connect();


        spinButton = findViewById(R.id.button);
        spinPointsText = findViewById(R.id.textView);
        drawerPointsText = findViewById(R.id.drawer_points);

        wheelImage = findViewById(R.id.iv_wheel);
        userNameText = findViewById(R.id.user_name);
        userImage = findViewById(R.id.user_image);
        logoutButton = findViewById(R.id.logout);

        // The spin-again button lives inside the points dialog, not in the main layout.
        nextSpinTimeText = pointsDialog.findViewById(R.id.next_spin_time);
        random = new Random();
        printHashKey();
        String userName = loginResponse.getResult().getUserName();
        String userPic = loginResponse.getResult().getProfileImage();
        userId = loginResponse.getResult().getUserId();
        System.out.println("----------------------in on create");
        // The progress dialog is created on both branches so later getSpinPoint calls always have
        // one to dismiss; it is only shown when a request is actually sent.
        if (!isNetworkConnected()) {
            progressDialog = DialogsUtils.showProgressDialog(this, "Wait.....");
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = DialogsUtils.showProgressDialog(this, "Wait.....");
            progressDialog.show();
            getSpinPoint(userId, deviceId);
        }
        System.out.println("----------user Name  :" + userName + "-----img  :" + userPic + "ssssss :");
        userNameText.setText(loginResponse.getResult().getUserName());
        // An empty picture URL leaves the default image in place.
        if (userPic.equals("")) {
            System.out.println("Image not set");
        } else {
            Picasso.with(getApplicationContext()).load(userPic).into(userImage);
        }


        drawerLayout = findViewById(R.id.drawer1);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setScaleY(1f);
        // The progress bar is filled directly with the raw point total, so 250000 points fill half
        // of it.
        progressBar.setMax(500000);
        openMenuButton = findViewById(R.id.open_menu);
        openMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
//                    code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(80);
                drawerLayout.openDrawer(GravityCompat.START);
                System.out.println();
            }
        });
// Drawer is locked closed against swipes; it opens from the menu button
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
//                    code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                // Logout needs a network, so offline taps only show a toast.
                if (!isNetworkConnected()) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();

                } else {
                    signOut();
                }
            }
        });
        ImageView amazonReward = findViewById(R.id.amazon_reward);
        amazonReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //            code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(amazonReward);
                // code for music
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Intent intent = new Intent(MainActivity.this, AmazonRewards.class);
                startActivity(intent);
            }
        });

        final ImageView levelBtn = findViewById(R.id.level_btn);
        levelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //            code for vibration
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
//                code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(200).playOn(levelBtn);
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                Intent intent = new Intent(MainActivity.this, LevelsActivity.class);
                // Passes the raw point string last received from the server; it is empty until the
                // first successful load.
                intent.putExtra("spin_points", spinPointValue);
                startActivity(intent);
            }
        });

        // Spin handler: locks the spin and menu buttons, picks a new final angle and animates the
        // wheel there over 5 s with a decelerating ease. The outcome is only read in
        // onAnimationEnd.
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("-------clicked Here  :");
                final MediaPlayer mp1 = MediaPlayer.create(MainActivity.this, R.raw.btn_click);
                boolean play = mp1.isPlaying();
                mp1.release();
                final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.spinner_sound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Vibrator vibrator =
                        (Vibrator) getSystemService(VIBRATOR_SERVICE);
                //            code for vibration
                vibrator.vibrate(200);
//        code for bounce animation
                YoYo.with(Techniques.Bounce)
                        .duration(500).playOn(spinButton);
                openMenuButton.setClickable(false);
                openMenuButton.setEnabled(false);
                spinButton.setClickable(false);
                spinButton.setEnabled(false);
                spinCount++;
                // Starts from where the last spin stopped, e.g. a previous target of 1000 gives a
                // start of 280.
                previousDegree = targetDegree % 360;

                // Adds two full turns to a random angle, giving 720 to 1079, so the wheel always
                // spins at least twice.
                targetDegree = random.nextInt(360)+720;
                System.out.println("==============degree  :"+targetDegree);
                System.out.println("=====random value  :"+random);
                System.out.println("=====random value toSting :"+random.toString());
                System.out.println("=====random value next int :"+random.nextInt());
                System.out.println("=====random value next int :"+random.nextInt(3600));
                final RotateAnimation rotateAnim = new RotateAnimation(previousDegree, targetDegree
                        , RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(5000);
                // Keeps the wheel at its final angle after the animation, which the next spin's
                // start angle relies on.
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        int points = 0;
                        try {
                            // The pointer reading is taken as 360 minus the stopping angle: a
                            // target of 1000 gives 1000 % 360 = 280, then 80, then "17 ", then 17.
                            // A stopping angle of exactly 0 gives 360, which has no slot, so
                            // parsing the empty label throws.
                            points = Integer.parseInt(currentNumber(360 - (targetDegree % 360)).trim());
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            // An unmapped angle triggers another spin through the click handler
                            // instead of awarding points.
                            spinButton.performClick();
                            System.out.println("-------------number formate exceptin perfrom click");
                            return;
                        }
                        // Looked up on every spin; updatePoints later animates this view.
                        pointsText = pointsDialog.findViewById(R.id.points);
                        pointsText.setText(currentNumber(360 - (targetDegree % 360)));
                        // A 0 result sends nothing to the server and just unlocks the buttons.
                        if (points == 0) {
                            spinButton.performLongClick();
                            enableSpinAndMenu();
                        } else {
                            if (!isNetworkConnected()) {
                                enableSpinAndMenu();
                                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connections", Toast.LENGTH_SHORT).show();
                            } else {
                                updatePoints(userId, points);

                            }
                        }



                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {                    }
                });
                wheelImage.startAnimation(rotateAnim);

            }
        });

        // Closing the points dialog is what gives back the menu after a successful spin.
        pointsDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointsDialog.cancel();
                openMenuButton.setClickable(true);
                openMenuButton.setEnabled(true);
            }
        });
        leaderBoardDialog.findViewById(R.id.cancel_button_lb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaderBoardDialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending task, which ends the self-reposting ad loop.
        handler.removeCallbacksAndMessages(null);
        Log.d("------lifecycle", "onDestroy invoked");
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Drawer selections are treated as options menu items.
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("------lifecycle", "onPause invoked");
        System.out.println("=================Network in On Pause  :" + isNetworkConnected());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("------lifecycle", "onRestart invoked");
        System.out.println("=================Network in On Restart  :" + isNetworkConnected());
        // The result is not used; only the logging line above reads it.
        isNetworkConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("-----lifecycle", "onResume invoked");
        System.out.println("=================Network in On Resume  :" + isNetworkConnected());
        isNetworkConnected();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Reference to bool variable for tracking lifecycle (true in onStart, false in onStop)
        isRunning = true;
        Log.d("-------lifecycle", "onStart invoked");
        System.out.println("=================Network in On Start  :" + isNetworkConnected());
        isNetworkConnected();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ad loop from showing interstitials while the screen is hidden; the loop itself
        // keeps running until onDestroy.
        isRunning = false;
        System.out.println("=================Network in On Stope  :" + isNetworkConnected());
    }

    /**
     * Logs the Base64 form of the SHA-1 digest of each signing certificate of this package. Lookup
     * and algorithm errors are ignored, so nothing is logged when they occur.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.norrotec.spinearn",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash:", hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    /**
     * Starts a one-second countdown that shows the time left as hh:mm:ss in the given view, then
     * clears the text and unlocks the buttons when it ends. One extra second is added so the first
     * tick shows the full time.
     */
    public void reverseTimer(int Seconds, final TextView tv) {

        new CountDownTimer((Seconds * 1000) + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Splits the whole seconds left: 3726 gives 1 hour, then 126 s, then 2 minutes and
                // 6 s, shown as "wait : 01:02:06".
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                seconds = seconds - (hours * 60 * 60);
                int minutes = seconds / 60;
                seconds = seconds - (minutes * 60);
                tv.setText("wait : " + String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            // Both timers started by getSpinPoint run this, so the spin button, the menu and the
            // spin-again button are re-enabled whichever one finishes first.
            public void onFinish() {
                tv.setText("");
                spinButton.setBackgroundResource(R.drawable.spin);
                enableSpinAndMenu();
                nextSpinTimeText.setEnabled(true);
                nextSpinTimeText.setClickable(true);
            }
        }.start();
    }

}
