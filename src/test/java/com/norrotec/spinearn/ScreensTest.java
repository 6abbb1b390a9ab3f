/*
 * Drives the reward, level, video, invite, support, help and advert screens under Robolectric
 * against the SpinServer that SpinTestBase starts, and checks what each screen shows. Tests build
 * server state either by calling the API directly through api() or by signing in through the login
 * screen. They then open a screen, run the main looper until its progress dialog closes, and read
 * its views. The shared clock now is pushed forward to change what the server reports. The
 * base-URL system property and the network state are changed to force failures. Each test gets a
 * new server, so users and points never carry over from one test to the next.
 */
package com.norrotec.spinearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrotec.spinearn.Retrofit.Response.AmazonRewardsResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends SpinTestBase {

    /** Signs in and spins 180 points, which wins level 1 (10 Rs). */
    String userWithLevelOne() throws Exception {
        String userId = signInWithGoogle("g-1", "Asha").userId;
        // Five spins of 36 points give the 180 points. They go straight to the API, as a second
        // device would, so no screen runs and the stored login stays the one from the sign-in
        // above.
        for (int i = 0; i < 5; i++) {
            api(api().addSpin_Point(userId, "36"));
        }
        return userId;
    }

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so its
     * startup code has run by the time it is returned. No controller is kept, so callers cannot
     * pause or destroy the screen later.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String listRow(PaidUnpaidList list, int row) {
        // Reads a row through the adapter's item and its toString, so the assertions check that
        // string, not the drawn row view. Callers wait for getAdapter() to be non-null before
        // calling this.
        ListView transactions = list.transactionList;
        return transactions.getAdapter().getItem(row).toString();
    }

    @Test
    public void rewardsShowTotalsAndTheGiftGrid() throws Exception {
        userWithLevelOne();
        // Moves the server clock one week (7 * 24 * 3600 = 604800 seconds) past the spins. The
        // assertions then expect the 10 Rs to count as paid, with 0 pending.
        now.addAndGet(7 * 24 * 3600);
        AmazonRewards rewards = open(AmazonRewards.class);
        // The progress dialog closing is the sign that the rewards request has answered and the
        // texts are filled.
        await(() -> !rewards.progressDialog.isShowing());
        assertEquals("10.00 Rs", rewards.earnedText.getText().toString());
        assertEquals("Pending Amount : 0", rewards.pendingAmountText.getText().toString());
        assertEquals("Paid Amount : 10", rewards.paidAmountText.getText().toString());
        assertEquals(9, rewards.giftAdapter.getItemCount());

        rewards.findViewById(R.id.fab).performClick();
        // Half a second of looper time lets the view posted by the button appear before the window
        // is searched for its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> found = new ArrayList<>();
        rewards.getWindow().getDecorView().findViewsWithText(found, "Replace with your own action", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void giftCardsShowThePrizeOrHideIt() {
        // The three gifts cover the cases the adapter tells apart: a selected prize of 50, a
        // selected card with 0 won, and an unselected card with 20.
        List<AmazonRewardsResult> gifts = new Gson().fromJson("[{\"you_won\":\"50\",\"is_selected\":\"1\"},"
                + "{\"you_won\":\"0\",\"is_selected\":\"1\"},{\"you_won\":\"20\",\"is_selected\":\"0\"}]",
                new TypeToken<List<AmazonRewardsResult>>() { }.getType());
        // The adapter only needs a context, so the activity is created without setup and none of
        // its lifecycle runs.
        Amazon_GiftAdapter adapter = new Amazon_GiftAdapter(Robolectric.buildActivity(AmazonRewards.class).get(), gifts);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String[] texts = {"YOU WON \nRS.50", "", "YOU WON \nRS.20"};
        int[] visibility = {View.VISIBLE, View.VISIBLE, View.INVISIBLE};
        // One holder is made and reused for every row, as a RecyclerView recycles cards.
        Amazon_GiftAdapter.MyViewHolder card = adapter.onCreateViewHolder(parent, 0);
        // Binding backwards means row 2 leaves the holder INVISIBLE with the hide image. Rows 1
        // and 0 then pass only if each bind sets the visibility and image again instead of relying
        // on a fresh card. Traced: row 1 has you_won 0, so its text is empty yet still VISIBLE,
        // while row 2 keeps its prize text but is hidden.
        for (int i = 2; i >= 0; i--) {
            adapter.onBindViewHolder(card, i);
            assertEquals(texts[i], card.wonPrice.getText().toString());
            assertEquals(visibility[i], card.wonPrice.getVisibility());
            // Only the unselected card may show the hide drawable.
            assertEquals(i == 2, shadowOf(card.gridImage.getDrawable()).getCreatedFromResId() == R.drawable.hide);
        }
    }

    @Test
    public void paidUnpaidListShowsEachRewardAndItsStatus() throws Exception {
        userWithLevelOne();
        AmazonRewards rewards = open(AmazonRewards.class);
        // The notifications button starts PaidUnpaidList. The started intent is captured and
        // replayed, so the list opens exactly as the button opened it.
        rewards.notificationsButton.performClick();
        Intent intent = shadowOf(rewards).getNextStartedActivity();
        PaidUnpaidList list = Robolectric.buildActivity(PaidUnpaidList.class, intent).setup().get();
        await(() -> list.transactionList.getAdapter() != null);
        // Right after the spins, the level 1 reward reads Unpaid.
        assertEquals("Level 1 : 10.00 Rs  Unpaid", listRow(list, 0));
        // A week later the same reward reads Paid, in a newly opened list.
        now.addAndGet(7 * 24 * 3600);
        PaidUnpaidList later = open(PaidUnpaidList.class);
        await(() -> later.transactionList.getAdapter() != null);
        assertEquals("Level 1 : 10.00 Rs  Paid", listRow(later, 0));

        // Signing in as a second user replaces the stored login. The next list is therefore Ben's,
        // who has no rewards, and it shows the empty message once its dialog closes.
        signInWithGoogle("g-2", "Ben");
        PaidUnpaidList none = open(PaidUnpaidList.class);
        await(() -> !none.progressDialog.isShowing());
        assertEquals("No Transaction Found", none.statusText.getText().toString());
    }

    @Test
    public void rewardScreensTellOfferingsThatFail() throws Exception {
        // Stores a login for user 99, whom the fresh server has never seen, without going through
        // the sign-in screen.
        MyApplication.editor.putString(com.norrotec.spinearn.Retrofit.Constant.loginresponse,
                "{\"success\":\"1\",\"result\":{\"user_id\":\"99\",\"username\":\"Nobody\"}}").commit();
        AmazonRewards unknown = open(AmazonRewards.class);
        await(() -> !unknown.progressDialog.isShowing());
        assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());

        // A local server on a free port answers every path with status 200 and an HTML page, a
        // reply that is not JSON.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] page = "<html>maintenance</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        notJson.start();
        // Three failing servers: one that returns HTML, a path under the real server that it does
        // not serve, and port 1 on the loopback address. The test expects each one to end in
        // Server Error on both screens.
        String[] servers = {"http://127.0.0.1:" + notJson.getAddress().getPort() + "/", server.baseUrl() + "missing/", "http://127.0.0.1:1/"};
        for (String baseUrl : servers) {
            // The property changes before each open, so the loop only tests three servers if the
            // screens read it again each time they are opened.
            System.setProperty("spinearn.base_url", baseUrl);
            // Clears old toasts so the error from the previous server cannot pass the check.
            ShadowToast.reset();
            AmazonRewards rewards = open(AmazonRewards.class);
            await(() -> !rewards.progressDialog.isShowing());
            // Passing the base URL as the message shows which server failed.
            assertEquals(baseUrl, "Server Error", ShadowToast.getTextOfLatestToast());
            PaidUnpaidList list = open(PaidUnpaidList.class);
            await(() -> !list.progressDialog.isShowing());
            assertEquals(baseUrl, "Server Error", list.statusText.getText().toString());
        }
        notJson.stop(0);

        // With no active network, both screens put the message in statusText with no wait, so no
        // await is needed, and LevelsActivity shows its networkStatus view. This state is not
        // undone within the test, which is why it comes last.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Please Check Your Internet Connections", open(AmazonRewards.class).statusText.getText().toString());
        assertEquals("Please Check Your Internet Connections", open(PaidUnpaidList.class).statusText.getText().toString());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(LevelsActivity.class, new Intent().putExtra("spin_points", "0"))
                .setup().get().networkStatus.getVisibility());
    }

    @Test
    public void levelsGridShowsCompleteRunningAndUpcoming() {
        // 180 points, as userWithLevelOne earns, but given directly as a string extra in the
        // intent.
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, new Intent().putExtra("spin_points", "180")).setup().get();
        await(() -> !levels.progressDialog.isShowing());
        LevelAdapter adapter = levels.levelAdapter;
        assertEquals(9, adapter.getItemCount());
        // With 180 points, level 1 is complete and shows its amount, level 2 is running at 180 of
        // 500 points, and level 3 is upcoming. The strings are matched exactly as the adapter
        // writes them.
        String[][] shown = {{"Level 1", "", "Amount : 10 Rs."}, {"Level 2", "Point : 180/500", "Current Level"}, {"Level 3", "", "Upcomming Level"}};
        int[] backgrounds = {R.drawable.complete, R.drawable.current, R.drawable.locked};
        for (int i = 0; i < 3; i++) {
            // Unlike the gift test, each row gets a new holder, so each row is checked on its own.
            LevelAdapter.MyViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(levels), 0);
            adapter.onBindViewHolder(cell, i);
            assertEquals(shown[i][0], cell.levelText.getText().toString());
            assertEquals(shown[i][1], cell.pointsText.getText().toString());
            assertEquals(shown[i][2], cell.level_amount.getText().toString());
            assertEquals(backgrounds[i], shadowOf(cell.level_lay.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void watchingAVideoEarnsTwentyPointsOnceAWait() throws Exception {
        String userId = signInWithGoogle("g-1", "Asha").userId;
        VideoRewards video = open(VideoRewards.class);
        // The first click must open the dialog and tell the user of the 20 points.
        video.watchVideoButton.performClick();
        await(video.watchVideoDialog::isShowing);
        assertEquals("You Earn 20 Points Watching this Video", ShadowToast.getTextOfLatestToast());
        video.watchVideoDialog.findViewById(R.id.cancel_button).performClick();
        // A second click, 300 ms of real time later and still inside the app's wait, must open no
        // dialog.
        video.watchVideoButton.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!video.watchVideoDialog.isShowing());
        // The server balance, read straight through the API, is 20 and not 40, so only the first
        // watch was credited.
        assertEquals("20", new JSONObject(api(api().getSpin_Point(userId, null))).getJSONObject("result").getString("spin_point"));
    }

    @Test
    public void inviteSharesTheReferralCode() {
        signInWithGoogle("g-1", "Asha");
        InviteFriends invite = open(InviteFriends.class);
        invite.referButton.performClick();
        // The invite goes out through a chooser. The actual share intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // SPIN0000001 is Asha's code, the same one SignInTest enters to credit her as the inviter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use this Reference Code  :SPIN0000001"));
    }

    @Test
    public void supportMessageNeedsNumberAndMessageThenIsSent() {
        signInWithGoogle("g-1", "Asha");
        Feedback_Message support = open(Feedback_Message.class);
        // With an empty form, the contact number is checked first.
        support.submitButton.performClick();
        assertEquals("Please Enter Contact Number", ShadowToast.getTextOfLatestToast());
        support.mobileInput.setText("9876543210");
        // A message of only spaces is refused like an empty one.
        support.messageInput.setText("  ");
        support.submitButton.performClick();
        assertEquals("Please Enter Your Message", ShadowToast.getTextOfLatestToast());
        support.messageInput.setText("My points did not arrive");
        support.submitButton.performClick();
        // The screen finishes only after the message has been sent. The test waits for that before
        // reading the thank-you toast, which greets the stored user by name.
        await(support::isFinishing);
        assertEquals("Thank you Asha, we will contact you soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensFromTheMainScreenAndGoesBack() {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        main.findViewById(R.id.help).performClick();
        // The help button starts HelpGuide, and its intent is replayed to open the screen.
        HelpGuide help = Robolectric.buildActivity(HelpGuide.class, shadowOf(main).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.back_transection).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void interstitialShowsOnlyWhileTheScreenIsVisible() throws Exception {
        // The login is stored straight from a social_login API answer, so LoginActivity never runs
        // during the counts.
        MyApplication.editor.putString(com.norrotec.spinearn.Retrofit.Constant.loginresponse,
                api(api().social_login("Asha", "g-1", "d", "android", "google", "", "", "1", "", null))).commit();
        Class<?>[] screens = {HelpGuide.class, InviteFriends.class, LevelsActivity.class, VideoRewards.class, MainActivity.class};
        // Milliseconds each screen is idled, by its position in screens. For example,
        // LevelsActivity must show its first ad within 5000 ms and no second one before then.
        int[] everyMillis = {6000, 10000, 5000, 40000, 15000};
        for (int i = 0; i < screens.length; i++) {
            // The InterstitialAd class in use logs under this tag on each show(), so the log count
            // is the number of ads shown.
            int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    new Intent().putExtra("spin_points", "0")).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(everyMillis[i]));
            assertEquals(screens[i].getName(), shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
            // Once paused and stopped, the screen must show no further ad over another full
            // interval.
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(everyMillis[i]));
            assertEquals(screens[i].getName(), shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
            screen.destroy();
            // After destroy, whatever logs under the tag hello must stop too, so no repeating work
            // outlives the screen.
            int cycles = ShadowLog.getLogsForTag("hello").size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(everyMillis[i]));
            assertEquals(screens[i].getName(), cycles, ShadowLog.getLogsForTag("hello").size());
        }
    }
}
