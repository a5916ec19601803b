/*
 * Drives the BIU page of the signed-in app through AppRun helpers and asserts what the user sees.
 * scene() creates five located fixture users and keeps their ids and tokens in shared arrays, then
 * start() signs in a man next to them. Tests then click views and wait for texts, dialogs or
 * started activities, using small helpers that read views from an Activity or Dialog. restore()
 * runs after each test and clears fixture data and sticky events, so no state carries into the
 * next test.
 */
package com.cyralio.buibui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralio.buibui.activity.WebViewAct;
import com.cyralio.buibui.activity.edmyact.ShaixuanAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.my.PayAct;
import com.cyralio.buibui.activity.publish.NewVideoAct;
import com.cyralio.buibui.activity.publish.PublishAct;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the BIU page (BuiMainFragment), its filter, the update prompt and the publish entry. */
@RunWith(RobolectricTestRunner.class)
public class BiuPageTest {
    /**
     * Filled by scene() in the order Ann, Bea, Cat, Dee, Cid, and overwritten each time scene()
     * runs; tests read them to act as a fixture user.
     */
    private final String[] ids = new String[5];
    private final String[] tokens = new String[5];

    @After
    public void restore() {
        // Clears the fixture property that tests set through AppRun.data, so a later test starts
        // without banners, limits or mutes.
        System.clearProperty("buibui.server.data");
        // Sticky events outlive the activity that posted them; removing them keeps one test's
        // events from reaching the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Fixtures around (lat, 117.31): women Ann, Bea (VIP), Cat, Dee at 1.11 to 4.45 km north, a man Cid at 0.56 km;
     * then the app started signed in as a man there. ids, tokens: theirs in that order.
     */
    private Activity scene(String phone, double lat) throws Exception {
        String[] names = {"Ann", "Bea", "Cat", "Dee", "Cid"};
        // Indexes 0 to 3 are women (sex "2") and index 4 is the man (sex "1"); the phone number is
        // the prefix plus the index, so each user in a scene is distinct.
        for (int i = 0; i < 5; i++) {
            JsonObject d = AppRun.newUser(phone + i, names[i], i < 4 ? "2" : "1");
            tokens[i] = d.get("token").getAsString();
            // Each user reports a position through Biu/home. Women sit 0.01 degree of latitude
            // apart and Cid sits 0.005 away; at lat 40.4 that gives Ann 40.41 and Cid 40.405,
            // which is about 1.11 km and 0.56 km at roughly 111 km per degree.
            AppRun.call("Biu/home", tokens[i], "user_lat", "" + (lat + (i < 4 ? 0.01 * (i + 1) : 0.005)), "user_lng", "117.31");
            ids[i] = d.getAsJsonObject("lists").get("id").getAsString();
        }
        // Only Bea becomes VIP, until one hour from now, with the time given in epoch seconds.
        AppRun.vip(ids[1], System.currentTimeMillis() / 1000 + 3600);
        // The signed-in user gets suffix 9, which never collides with the fixture suffixes 0 to 4.
        return start(phone + "9", lat);
    }

    private static Activity start(String phone, double lat) throws Exception {
        // The session position is set before sign-in, so the first candidate request uses the
        // test's coordinates.
        AppSessionEngine.setLat("" + lat);
        AppSessionEngine.setLon("117.31");
        return AppRun.startSignedIn(phone, "Me", "1");
    }

    private static String text(Object in, int id) {
        // Works on an Activity or a Dialog only; any other object fails with a ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Dialog dialogWith(int id) throws Exception {
        // Waits until the latest dialog is showing and contains the view, so an earlier dialog
        // without that view does not satisfy the wait. The assertion fails the test if the wait
        // gives up.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Falls back to the application's started intents, covering screens started through the
        // application context rather than the activity.
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerOpensItsLinkInThePageScreen() throws Exception {
        // A single banner whose url is relative; the test expects the web screen's url to end with
        // "/page/activity", so the app puts something in front of the path.
        AppRun.data("banners", "[{\"litpic\":\"b.jpg\",\"url_id\":\"1\",\"url\":\"page/activity\"}]");
        Activity main = start("13900041000", 40.3);
        // The banner's first child holds the pages, and they are added after loading, hence the
        // wait before clicking page 0.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(AppRun.waitFor(() -> pager.getChildCount() > 0));
        pager.getChildAt(0).performClick();
        Activity web = AppRun.next(main);
        assertEquals(WebViewAct.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/activity"));
    }

    @Test
    public void pairIsTheTwoNearestOfTheOtherSexWithTheirCards() throws Exception {
        // Location allowed: MainActivity starts AMap, which gets no fix here; the session keeps the test's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = scene("1390004110", 40.4);
        // The man sees only women: Ann (1.11 km) and Bea (2.22 km). Cid, at 0.56 km, is nearer but
        // is left out.
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Ann")));
        assertEquals("Bea", text(main, R.id.tv_nametow));
        assertEquals("1.11km", text(main, R.id.tv_juli));
        assertEquals("2.22km", text(main, R.id.tv_julitow));
        // The info line has the form sex, age in digits and sign, separated by " / ".
        assertTrue(text(main, R.id.all_name).matches("女/ \\d+ / 金牛座"));
        // Only the second card's VIP mark shows, matching Bea being the one VIP.
        assertTrue(!shown(main, R.id.im_vip) && shown(main, R.id.im_viptow));
    }

    @Test
    public void biuGivesTheNextPairAndMutualBiusMatch() throws Exception {
        Activity main = scene("1390004120", 40.5);
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Ann")));
        // A biu on the first card replaces the pair with the next two women, Cat and Dee; Dee is
        // not VIP, so the second VIP mark hides.
        main.findViewById(R.id.im_bui).performClick();
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Cat")));
        assertEquals("Dee", text(main, R.id.tv_nametow));
        assertTrue(!shown(main, R.id.im_viptow));
        // Ann biu's the signed-in user back. The mutual biu is what puts Ann's id into the match
        // list checked next.
        AppRun.call("Biu/love", tokens[0], "biu_id", AppSessionEngine.getUid(), "group1", "");
        assertTrue(AppRun.call("Biu/matchList", AppSessionEngine.getToken()).toString().contains("\"user_id\":\"" + ids[0] + "\""));
    }

    @Test
    public void biuRefusedOverTheDailyLimitOrWhileMuted() throws Exception {
        // 90000 seconds is 25 hours, so the countdown's day count reads 1.
        long end = System.currentTimeMillis() / 1000 + 90000;
        // A limit of 0 makes the first biu already over it. The muted phone 13900041399 is the
        // second scene's signed-in user, its prefix plus suffix 9.
        AppRun.data("dailyBiuLimit", "0", "muted", "[{\"phone\":\"13900041399\",\"stop_time\":\"" + end + "\"}]");
        Activity main = scene("1390004130", 40.6);
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Ann")));
        main.findViewById(R.id.im_bui).performClick();
        // The limit dialog's hqtq button leads to PayAct.
        dialogWith(R.id.hqtq).findViewById(R.id.hqtq).performClick();
        assertEquals(PayAct.class, AppRun.next(main).getClass());

        // A new scene under a new prefix overwrites ids and tokens; the first scene's users stay
        // in the backend.
        Activity muted = scene("1390004139", 40.7);
        assertTrue(AppRun.waitFor(() -> text(muted, R.id.tv_name).equals("Ann")));
        muted.findViewById(R.id.im_buitow).performClick();
        Dialog d = dialogWith(R.id.tv_jinyan);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.tv_jinyan).startsWith("距离解禁还有：1天")));
        // Confirming the mute dialog opens a chat whose ChatInfo id is "kefu".
        d.findViewById(R.id.jinySure).performClick();
        Intent chat = started(muted);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void photoOpensTheCandidatesProfile() throws Exception {
        Activity main = scene("1390004140", 40.8);
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_nametow).equals("Bea")));
        main.findViewById(R.id.iv_covertow).performClick();
        Activity center = AppRun.next(main);
        assertEquals(MyCenterAct.class, center.getClass());
        // The profile screen receives Bea's id, ids[1], as its uid extra.
        assertEquals(ids[1], center.getIntent().getStringExtra("uid"));
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(center).contains("Bea")));
    }

    /** Drags a range bar's thumb from one value to another, as a finger would. */
    private static void slide(View bar, float min, float max, float from, float to) {
        // The bar is treated as having 23 dp of inset at each end, and values map linearly across
        // the rest of its width.
        float edge = 23 * bar.getResources().getDisplayMetrics().density;
        float[] x = {from, to, to};
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // For example, with min 0, max 100 and target 3, px is edge + (width - 2*edge) * 0.03.
            // Down lands at from, then move and up both land at to, at half the bar's height.
            float px = edge + (bar.getWidth() - 2 * edge) * (x[i] - min) / (max - min);
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action[i], px, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void filterSetsSexDistanceAndAgeOfTheNextPair() throws Exception {
        Activity main = scene("1390004150", 40.9);
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Ann")));
        main.findViewById(R.id.im_shaixuan).performClick();
        Activity filter = AppRun.next(main);
        assertEquals(ShaixuanAct.class, filter.getClass());
        // The filter is opened with type "1" from this page.
        assertEquals("1", filter.getIntent().getStringExtra("type"));
        filter.findViewById(R.id.sexbx).performClick();
        // Idling the main looper lets the sex toggle's posted work finish before the slider is
        // dragged.
        ShadowLooper.idleMainLooper();
        // Drags the distance thumb from 100 down to 3.
        slide(filter.findViewById(R.id.tv_juli), 0, 100, 100, 3);
        filter.findViewById(R.id.bt_login).performClick();
        // Applying the filter closes the filter screen.
        assertTrue(filter.isFinishing());
        // With the toggle and the 3 km cap, the expected pair is Cid (0.56 km) then Ann (1.11 km),
        // the two nearest fixtures.
        assertTrue(AppRun.waitFor(() -> text(main, R.id.tv_name).equals("Cid")));
        assertEquals("Ann", text(main, R.id.tv_nametow));

        main.findViewById(R.id.im_shaixuan).performClick();
        Activity again = AppRun.next(main);
        // Narrowing the age range to 18–40 as well is expected to leave no candidate, so the empty
        // view shows and the list hides.
        slide(again.findViewById(R.id.rangbar), 18, 60, 18, 40);
        slide(again.findViewById(R.id.tv_juli), 0, 100, 100, 3);
        again.findViewById(R.id.bt_login).performClick();
        assertTrue(AppRun.waitFor(() -> shown(main, R.id.noDataCommLs) && !shown(main, R.id.recommend_gv)));
    }

    @Test
    public void newerVersionPromptsUpdateElseTheNoticeShows() throws Exception {
        // android_isdownload "1" goes with a prompt that has no cancel button, as the asserts
        // below show.
        String v = "{\"android_version\":\"1.2.0\",\"android_isdownload\":\"1\",\"android_download_msg\":\"请更新\",\"android_download_url\":\"page/download\"}";
        AppRun.data("version", v, "notices", "[{\"litpic\":\"n.jpg\",\"url_id\":\"1\",\"url\":\"page/privacy\"}]");
        start("13900041600", 41.0);
        // Versions 1.2.0 and 2.0.0 both prompt and 1.1.1 does not, so the installed version must
        // compare below 1.2.0 and not below 1.1.1.
        Dialog up = dialogWith(R.id.dialogContent);
        assertEquals("请更新", text(up, R.id.dialogContent));
        assertEquals(View.GONE, up.findViewById(R.id.dialogCancel).getVisibility());
        // Dismissed so the next wait can only be satisfied by the dialog of the second start.
        up.dismiss();
        AppRun.data("version", v.replace("1.2.0", "2.0.0"));
        start("13900041602", 41.0);
        assertEquals("请更新", text(dialogWith(R.id.dialogContent), R.id.dialogContent));

        AppRun.data("version", v.replace("1.2.0", "1.1.1"));
        // With no update due, the notice dialog shows instead; tapping its image opens the notice
        // link.
        Activity main = start("13900041601", 41.0);
        dialogWith(R.id.imageview).findViewById(R.id.imageview).performClick();
        Activity web = AppRun.next(main);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/privacy"));
    }

    @Test
    public void publishEntryOpensImageOrVideoPublishing() throws Exception {
        Activity main = start("13900041700", 41.1);
        int[] rows = {R.id.tv_image, R.id.tv_video};
        Class<?>[] screens = {PublishAct.class, NewVideoAct.class};
        // Each pass reopens the publish entry dialog, because picking a row leaves the page.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.im_push).performClick();
            dialogWith(rows[i]).findViewById(rows[i]).performClick();
            Intent intent = started(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Both publish screens get the extra shuaxin "0".
            assertEquals("0", intent.getStringExtra("shuaxin"));
        }
    }
}
