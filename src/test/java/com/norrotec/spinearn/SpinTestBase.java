/*
 * Gives every test a fresh SpinServer on a free port and points the app at it through the
 * spinearn.base_url system property. It also fakes device details: the phone-state permission, a
 * device id, a package signature, and media that can play. The helpers call the API directly to
 * set up server state, and run the main looper until a condition holds. They also sign a user in
 * through LoginActivity, answering its Google or Facebook request with an activity result, and
 * then open the MainActivity it starts.
 */
package com.norrotec.spinearn;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.norrotec.spinearn.Retrofit.AppConfig;
import com.norrotec.spinearn.Retrofit.LoadInterface;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.ResponseBody;
import retrofit2.Call;
import spinserver.SpinServer;

/** Starts the server stand-in on a free port and gives what a device would have. */
@RunWith(RobolectricTestRunner.class)
public abstract class SpinTestBase {
    /**
     * The server's clock, in seconds, as the tests move it by 7 * 24 * 3600 for a week. The server
     * reads it through now::get, so moving it mid-test changes what the next request sees.
     */
    final AtomicLong now = new AtomicLong(1_800_000_000L);
    SpinServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() then reports it.
        server = new SpinServer(0, now::get);
        // Set before any screen is built, so the app's first request goes to this server.
        System.setProperty("spinearn.base_url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Grants the phone-state permission and sets a fixed device id, so a read of the id
        // succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Gives the app's own package a signature, so code that reads its signatures finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        // Every media source reports a 600000 ms length and no preparation delay, so a player can
        // prepare and play with no media file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void stopServer() {
        // Stopped after each test, so the next test's server starts empty.
        server.stop();
    }

    /** Calls the API as another device would, to build the state that a test needs. */
    static String api(Call<ResponseBody> call) throws IOException {
        // Runs the call synchronously on the test thread and returns the body as text. Retrofit
        // leaves body() null for an error status, so this suits only calls expected to succeed.
        return call.execute().body().string();
    }

    static LoadInterface api() {
        return AppConfig.getLoadInterface();
    }

    /** Runs the main looper, 10 ms of its clock at a time, until the network answer has come. */
    static void await(BooleanSupplier done) {
        // Ten seconds of real time, which allows at most about a thousand rounds, since each round
        // sleeps at least 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advancing the looper runs posted callbacks. The real sleep gives the network threads
            // time to answer, since their replies arrive from outside the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in through LoginActivity with Google, as the account id and name, and opens the main screen. */
    MainActivity signInWithGoogle(String id, String name) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The button starts Google's sign-in for a result, and finishSignIn answers it with this
        // account.
        login.get().findViewById(R.id.google_sign_in).performClick();
        Intent data = new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, id)
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, id + "@example.org");
        return finishSignIn(login.get(), data);
    }

    /** Signs in through LoginActivity with Facebook, with a referral code, and opens the main screen. */
    MainActivity signInWithFacebook(String id, String name, String referralCode) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().referralCodeInput.setText(referralCode);
        login.get().findViewById(R.id.facebook_sign_in).performClick();
        // The profile JSON is built by concatenation. An id or name containing a quote or
        // backslash would make it invalid, which the LoginManager in use turns into a cancel.
        Intent data = new Intent().putExtra(LoginManager.EXTRA_ME, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}");
        return finishSignIn(login.get(), data);
    }

    private MainActivity finishSignIn(LoginActivity login, Intent data) {
        // Answers whatever intent the button started for a result; the test does not check which
        // sign-in that was.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, data);
        // LoginActivity finishes once the sign-in has gone through and it has started the main
        // screen.
        await(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().endsWith("MainActivity"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity loads the user behind a progress dialog, and the dialog closing marks the
        // data as shown.
        await(() -> !activity.progressDialog.isShowing());
        return activity;
    }
}
