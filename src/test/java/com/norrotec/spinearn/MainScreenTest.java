/*
 * Drives MainActivity under Robolectric. Each case signs in or adds points through the inherited
 * api() and signInWithGoogle helpers, builds the activity, and waits with await until its
 * asynchronous load settles. Spins are made predictable by setting main.random to stopsAt.
 * endRotation runs the wheel animation to its end by hand instead of waiting for frames. Wait
 * times are moved forward with now. Requests follow the spinearn.base_url property, which
 * AppConfig reads on every call.
 */
package com.norrotec.spinearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends SpinTestBase {

    /** Lets the wheel's number under the pointer be chosen: the wheel stops at 360 - value degrees. */
    static Random stopsAt(int... values) {
        // Only nextInt(360) calls take the listed values, in order, and the last value repeats
        // once the list is used up; any other bound gets 0. For stopsAt(355, 345) the first spin
        // stops at 5 degrees and the second at 15.
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return bound != 360 ? 0 : values[Math.min(next++, values.length - 1)];
            }
        };
    }

    /** Runs the wheel's current rotation to its end. */
    static void endRotation(MainActivity main) {
        // The rotation that the last click or automatic respin attached to the wheel.
        Animation rotation = main.wheelImage.getAnimation();
        Transformation t = new Transformation();
        // The first call starts the animation at time 0. The second, one step past its duration,
        // ends it, and that is when the activity acts on where the wheel stopped.
        rotation.getTransformation(0, t);
        rotation.getTransformation(rotation.getDuration() + 1, t);
    }

    /** Moves the drawer on as frames would; true once it has stopped. */
    static boolean settled(DrawerLayout drawer) {
        // Advances the drawer's slide one step, as a frame would.
        drawer.computeScroll();
        // Stopped means fully hidden or fully open; a half-open drawer keeps await polling.
        return !drawer.isDrawerVisible(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Text of the TextView with that id on the main screen.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenLoadsPointsAmountLevelAndTheWait() throws Exception {
        String userId = signInWithGoogle("g-1", "Asha").userId;
        // Five spins of 36 make the 180 points expected below.
        for (int i = 0; i < 5; i++) {
            api(api().addSpin_Point(userId, "36"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog hides once the points load has finished.
        await(() -> !main.progressDialog.isShowing());
        assertEquals("180", main.spinPointsText.getText().toString());
        assertEquals("10", text(main, R.id.dollor));
        assertEquals("Level-2", text(main, R.id.level_drawer));
        assertEquals(180, main.progressBar.getProgress());
        // Only the prefix is compared, so the last digit of the wait is not pinned.
        assertTrue(main.spinButton.getText().toString().startsWith("wait : 00:30:0"));
        assertFalse(main.spinButton.isEnabled());

        // With READ_PHONE_STATE denied, the screen must still load the same points.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity noPhoneState = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !noPhoneState.progressDialog.isShowing());
        assertEquals("180", noPhoneState.spinPointsText.getText().toString());
        // With the drawer closed, Back finishes the activity, unlike in the drawer case below.
        noPhoneState.onBackPressed();
        assertTrue(noPhoneState.isFinishing());
    }

    @Test
    public void theDaysLastSpinLocksSpinning() throws Exception {
        String userId = signInWithGoogle("g-1", "Asha").userId;
        // Ten one-point spins, each 1800 later on now, so every spin falls past the wait; after
        // the tenth, the button locks for the day.
        for (int i = 0; i < 10; i++) {
            api(api().addSpin_Point(userId, "1"));
            now.addAndGet(1800);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !main.progressDialog.isShowing());
        assertEquals("Wait For tommorow", main.spinButton.getText().toString());
        assertFalse(main.spinButton.isEnabled());
        assertFalse(main.nextSpinTimeText.isEnabled());
    }

    @Test
    public void aSpinSendsTheNumberUnderThePointerAndShowsThePointsDialog() {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // 355 stops the wheel at 5 degrees, on "32 ", and 345 stops the second spin at 15 degrees,
        // on "15 ".
        main.random = stopsAt(355, 345);
        main.spinButton.performClick();
        // The button stays disabled for as long as the wheel turns.
        assertFalse(main.spinButton.isEnabled());
        endRotation(main);
        await(() -> main.pointsDialog.isShowing() && main.spinPointsText.getText().toString().equals("32"));
        // The dialog shows the number with its trailing space, while the total reads 32.
        assertEquals("32 ", ((TextView) main.pointsDialog.findViewById(R.id.points)).getText().toString());

        Animation first = main.wheelImage.getAnimation();
        // Tapping nextSpinTimeText closes the dialog and starts a fresh rotation, hence the new
        // Animation instance.
        main.nextSpinTimeText.performClick();
        assertFalse(main.pointsDialog.isShowing());
        assertNotSame(first, main.wheelImage.getAnimation());
        endRotation(main);
        // 32 + 15 = 47.
        await(() -> main.spinPointsText.getText().toString().equals("47"));
    }

    @Test
    public void theGapSpinsAgainAndTheZeroSlotAddsNothing() throws Exception {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // 0 stops the wheel at 360 degrees, which is the gap, so it spins again by itself; 356
        // then stops it at 4 degrees, on "0".
        main.random = stopsAt(0, 356);
        main.spinButton.performClick();
        Animation gap = main.wheelImage.getAnimation();
        endRotation(main);
        // A new rotation exists without any click, and spinning stays locked.
        assertNotSame(gap, main.wheelImage.getAnimation());
        assertFalse(main.spinButton.isEnabled());
        endRotation(main);
        // The zero slot fills the dialog's text but never shows the dialog. It gives the buttons
        // back and leaves spin_point at 0 on the server.
        assertEquals("0", ((TextView) main.pointsDialog.findViewById(R.id.points)).getText().toString());
        assertFalse(main.pointsDialog.isShowing());
        assertTrue(main.spinButton.isEnabled() && main.openMenuButton.isEnabled());
        assertEquals("0", new JSONObject(api(api().getSpin_Point(main.userId, null))).getJSONObject("result").getString("spin_point"));
    }

    @Test
    public void aSpinThatIsRefusedOrNotSentGivesTheButtonsBack() throws Exception {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // These five spins are added after main has loaded, so its button is still enabled while
        // the server already refuses.
        for (int i = 0; i < 5; i++) {
            api(api().addSpin_Point(main.userId, "1"));
        }
        main.random = stopsAt(355);
        // First the server refuses the spin; then an address where the call cannot connect brings
        // up the offline message.
        String[][] cases = {{server.baseUrl(), "Please wait for your next spin"},
                {"http://127.0.0.1:1/", "Please Check Your Internet Connections then login"}};
        for (String[] c : cases) {
            // AppConfig reads this property on each request, so the switch takes effect on the
            // next click.
            System.setProperty("spinearn.base_url", c[0]);
            // Reset so that await sees only this click's toast.
            ShadowToast.reset();
            main.spinButton.performClick();
            endRotation(main);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(main.spinButton.isEnabled() && main.openMenuButton.isEnabled());
        }
    }

    @Test
    public void theWheelsNumberForAnAngle() throws Exception {
        // setAccessible lets the call reach currentNumber whatever its access.
        Method currentNumber = MainActivity.class.getDeclaredMethod("currentNumber", int.class);
        currentNumber.setAccessible(true);
        // Built but not set up, so onCreate never runs; currentNumber needs no sign-in, views or
        // network.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Pairs of degrees and number text: 355 to 4 read "0", 5 to 14 read "32 ", 15 reads "15 ",
        // and 360 is the gap, "". Every number except 0 carries a trailing space.
        String[][] cases = {{"0", "0"}, {"4", "0"}, {"5", "32 "}, {"14", "32 "}, {"15", "15 "}, {"326", "35 "},
                {"354", "26 "}, {"355", "0"}, {"359", "0"}, {"360", ""}};
        for (String[] c : cases) {
            assertEquals("degrees " + c[0], c[1], currentNumber.invoke(main, Integer.parseInt(c[0])));
        }
    }

    @Test
    public void refreshLoadsThePointsAgain() throws Exception {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // Seven points are added on the server after main has loaded; the refresh button must
        // fetch them.
        api(api().addSpin_Point(main.userId, "7"));
        main.findViewById(R.id.spiner_sound).performClick();
        await(() -> main.spinPointsText.getText().toString().equals("7"));
        // The same load also refreshes the drawer's points line.
        assertEquals("7", text(main, R.id.drawer_points));

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The screen starts with no active network, and the network returns before refresh is
        // pressed, so refresh must load even though the first load never ran.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity startedOffline = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        startedOffline.findViewById(R.id.spiner_sound).performClick();
        await(() -> startedOffline.spinPointsText.getText().toString().equals("7"));
    }

    @Test
    public void leaderboardRanksUsersByPoints() throws Exception {
        // Ben and Cleo sign up first; the points that follow go to user ids 1 and 2.
        api(api().social_login("Ben", "g-2", "d", "android", "google", "", "", "1", "", null));
        api(api().social_login("Cleo", "g-3", "d", "android", "google", "", "", "1", "", null));
        api(api().addSpin_Point("1", "9"));
        api(api().addSpin_Point("2", "5"));
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // 20 for Asha against 9 and 5 puts her first.
        api(api().addSpin_Point(main.userId, "20"));
        main.findViewById(R.id.show_lb).performClick();
        await(main.leaderBoardDialog::isShowing);
        RecyclerView list = (RecyclerView) main.leaderBoardDialog.findViewById(R.id.leader_board);
        LeaderBoardAdapter adapter = (LeaderBoardAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        String[] names = {"Asha", "Ben", "Cleo"};
        // The first rank's badge is R.color.rank; the next two are drawables.
        int[] badges = {R.color.rank, R.drawable.second, R.drawable.third};
        for (int i = 0; i < 3; i++) {
            // Rows are created and bound by hand, so every position is checked whatever the dialog
            // has laid out.
            LeaderBoardAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(names[i], row.user_name.getText().toString());
            assertEquals(String.valueOf(i + 1), row.user_number.getText().toString());
            // getCreatedFromResId gives the resource that the row's background was loaded from.
            assertEquals(badges[i], shadowOf(row.user_number.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void eachScreenOpensFromTheMainScreen() throws Exception {
        // Asha's account gets 7 points before signInWithGoogle signs in with the same g-1, and
        // LevelsActivity then receives them as spin_points.
        api(api().social_login("Asha", "g-1", "d", "android", "google", "", "", "1", "", null));
        api(api().addSpin_Point("1", "7"));
        MainActivity main = signInWithGoogle("g-1", "Asha");
        // The points dialog's button can be clicked without the dialog being shown.
        View[] buttons = {main.findViewById(R.id.invite_link), main.findViewById(R.id.watch_video),
                main.pointsDialog.findViewById(R.id.watch_video_dialoge), main.findViewById(R.id.amazon_reward),
                main.findViewById(R.id.level_btn), main.findViewById(R.id.support), main.findViewById(R.id.help)};
        Class<?>[] screens = {InviteFriends.class, VideoRewards.class, VideoRewards.class, AmazonRewards.class,
                LevelsActivity.class, Feedback_Message.class, HelpGuide.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // getNextStartedActivity returns each started intent once, in order, so every click is
            // checked against its own intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == LevelsActivity.class) {
                assertEquals("7", next.getStringExtra("spin_points"));
            }
        }
    }

    @Test
    public void drawerOpensAndBackClosesItAndRateUsOpensTheStore() {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        main.openMenuButton.performClick();
        // await keeps calling settled, which slides the drawer until it rests open.
        await(() -> settled(main.drawerLayout) && main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back closes it instead of finishing the activity.
        main.onBackPressed();
        await(() -> settled(main.drawerLayout) && !main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.rate_us).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // The first try is the market: link, which nothing needs to resolve while activity checks
        // are off.
        assertEquals("market://details?id=com.norrotec.spinearn", market.getDataString());
        String store = "https://play.google.com/store/apps/details?id=com.norrotec.spinearn";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https store address gets a handler. With checkActivities(true), starting the
        // market intent throws ActivityNotFoundException, so the second click must fall back to
        // the web address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.rate_us).performClick();
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
