/*
 * Checks signing in and out through LoginActivity, with the Google and Facebook answers given as
 * activity results, against a fresh SpinServer in each test. It covers what the main screen shows
 * for a new user and the points an inviter gets from a referral. It also covers what logout
 * clears, and the failures that keep the user on the sign-in screen with its background music.
 */
package com.norrotec.spinearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.norrotec.spinearn.Retrofit.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends SpinTestBase {

    @Test
    public void googleSignInOpensMainScreenWithTheUser() {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        assertEquals("Asha", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        // A new user starts at 0 points and Level-1.
        assertEquals("0", main.spinPointsText.getText().toString());
        assertEquals("Level-1", ((TextView) main.findViewById(R.id.level_drawer)).getText().toString());
    }

    @Test
    public void facebookSignInWithAReferralCodeCreditsTheInviter() {
        signInWithGoogle("g-1", "Asha");
        // Asha signed in first, so her referral code is SPIN0000001, and Ben's Facebook sign-in
        // enters it.
        MainActivity ben = signInWithFacebook("f-1", "Ben", "SPIN0000001");
        assertEquals("Ben", ((TextView) ben.findViewById(R.id.user_name)).getText().toString());
        // A Facebook sign-in also records the provider under the facebook key.
        assertEquals("facebook", MyApplication.pref.getString("facebook", ""));
        // Signing Asha in again reads her points afresh: 20, the credit for inviting Ben.
        assertEquals("20", signInWithGoogle("g-1", "Asha").spinPointsText.getText().toString());
    }

    @Test
    public void logOutClearsTheLoginAndGoesBackToSignIn() {
        for (int i = 0; i < 2; i++) {
            // The first round signs in with Google and the second with Facebook and no code. Both
            // rounds must clear the same keys.
            MainActivity main = i == 0 ? signInWithGoogle("g-1", "Asha") : signInWithFacebook("f-1", "Ben", "");
            main.logoutButton.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());
            assertEquals("", MyApplication.pref.getString(Constant.loginresponse, ""));
            assertEquals("", MyApplication.pref.getString("facebook", ""));
        }
    }

    @Test
    public void signInThatFailsStaysOnTheSignInScreenWithItsMusic() {
        // The controller is kept so the screen can be paused at the end.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        assertTrue(BackMusic.player.isPlaying());
        login.findViewById(R.id.google_sign_in).performClick();
        // An OK result with no account extras must still count as a failed Google sign-in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("Google Sign In Failed", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.facebook_sign_in).performClick();
        // A cancelled result with null data reaches the Facebook callback's onCancel.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.google_sign_in).performClick();
        // The answer carries an id and a name, so the test expects the missing network to be what
        // stops the sign-in.
        Intent account = new Intent().putExtra("id", "g-1").putExtra("displayName", "Asha");
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, account);
        assertEquals("Please Check Your Internet Connections", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Pausing the screen must pause the shared BackMusic player.
        controller.pause();
        assertFalse(BackMusic.player.isPlaying());
    }
}
