/*
 * Robolectric tests that walk through SMS sign-in, the three-screen sign-up, the main screen's
 * pages and unread badge, and location lookup once permission is granted. The helpers build on
 * each other. launch builds LoginAct. type, tap and text act on views by id. sendCode reads the
 * code the server recorded, and signIn chains these and returns whatever screen login opens,
 * through AppRun.next. The session in AppSessionEngine and the IM SDK's logged-in user carry over
 * between steps within a test, and the assertions read both. The Geo shadow gives Geocoder a fixed
 * answer so the address can be checked.
 */
package com.cyralio.buibui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyralio.buibui.activity.login.BirAct;
import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.activity.login.NickAct;
import com.cyralio.buibui.activity.login.SexAct;
import com.cyralio.buibui.fragment.home.BuiFragment;
import com.cyralio.buibui.fragment.home.FindFragment;
import com.cyralio.buibui.fragment.home.ImFragment;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;
import com.wellanix.basemodule.utils.ActivityTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: sign-in, sign-up and the main screen, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static Activity launch() throws Exception {
        // The server is fetched before the activity is built, so it is in place before the
        // screen's first request; the return value is not used here.
        AppRun.server();
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners exist when it is returned.
        return Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView (a Button qualifies); its current text is read as a String.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for a code on the sign-in screen and waits for its countdown; the code the stand-in sent. */
    private static String sendCode(Activity login, String phone) throws Exception {
        type(login, R.id.edphone, phone);
        tap(login, R.id.sendcode);
        // A label of digits followed by "s", such as "60s", shows the countdown has begun. The
        // code is read only after that, so lastSmsCode returns the code from this send.
        assertTrue(AppRun.waitFor(() -> text(login, R.id.sendcode).matches("\\d+s")));
        // lastSmsCode gives the server's record of the code sent to this phone number.
        return AppRun.server().lastSmsCode(phone);
    }

    /** Signs in through the screen and follows it to the next one. */
    private static Activity signIn(String phone) throws Exception {
        Activity login = launch();
        // The code goes into the SMS field before login is tapped; with it left empty, login is
        // refused with a toast (see signInRefusals).
        type(login, R.id.edsms, sendCode(login, phone));
        tap(login, R.id.bt_login);
        // The login screen finishing marks success, and AppRun.next returns the screen it started:
        // MainActivity for a user with a profile, NickAct for a new one.
        assertTrue(AppRun.waitFor(login::isFinishing));
        return AppRun.next(login);
    }

    @Test
    public void keptSessionOpensMainAfterRestart() throws Exception {
        // startSignedIn takes a phone, name and gender and, for a user with a profile, ends on
        // MainActivity.
        assertTrue(AppRun.startSignedIn("17703030001", "阿留", "2") instanceof MainActivity);
        String uid = AppSessionEngine.getUid();
        // Closing every activity and logging the IM client out imitates a restart. The kept
        // session must then take a fresh launch straight to the main screen and log the IM client
        // back in as the same uid.
        ActivityTaskManager.getInstance().finishAll();
        TIMManager.getInstance().logout(null);
        assertTrue(AppRun.next(launch()) instanceof MainActivity);
        assertEquals(uid, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void returningUserSignsInWithSmsCode() throws Exception {
        // newUser returns JSON whose lists.id is the user's id, which is also the IM login name
        // checked at the end.
        String uid = AppRun.newUser("17703030002", "老友", "1").getAsJsonObject("lists").get("id").getAsString();
        Activity login = launch();
        sendCode(login, "17703030002");
        // Moving the clock 61 seconds lets the countdown run out, so the button shows the resend
        // text again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", text(login, R.id.sendcode));
        // signIn launches a second LoginAct and requests a new code, so the earlier code is not
        // reused.
        Activity main = signIn("17703030002");
        assertTrue(main instanceof MainActivity);
        assertFalse(AppSessionEngine.getToken().isEmpty());
        assertEquals("老友", AppSessionEngine.getMynUserInfo().res.getHomeLists().getName());
        assertEquals(uid, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void signInRefusals() throws Exception {
        Activity login = launch();
        // A seven-digit number is refused by both the code button and the login button with the
        // same toast.
        type(login, R.id.edphone, "1770303");
        tap(login, R.id.sendcode);
        assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.bt_login);
        assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
        // A valid number gets a code, but login with the SMS field still empty is refused with a
        // different toast.
        String code = sendCode(login, "17703030003");
        tap(login, R.id.bt_login);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        // Builds a wrong six-digit code by raising the last digit by one, mod 10: "123459" becomes
        // "123450". The first five digits stay the same.
        type(login, R.id.edsms, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        tap(login, R.id.bt_login);
        // The refusal comes from the server's reply, so the test polls for the toast. The screen
        // stays open and no token is stored.
        assertTrue(AppRun.waitFor(() -> "验证码错误!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertTrue(AppSessionEngine.getToken().isEmpty());
    }

    @Test
    public void newUserSignsUp() throws Exception {
        // This phone has no profile, so sign-in leads to the nickname screen rather than the main
        // one.
        Activity nick = signIn("17703030004");
        assertTrue(nick instanceof NickAct);
        // A nickname of only spaces is refused and the screen stays open.
        type(nick, R.id.ednick, "  ");
        tap(nick, R.id.bt_nicknext);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.ednick, "小新");
        tap(nick, R.id.bt_nicknext);
        Activity bir = AppRun.next(nick);
        assertTrue(bir instanceof BirAct);
        // Tapping the day row opens a date picker. Confirming it without changes keeps its initial
        // date, year 2021, which the server later stores as 20210130.
        tap(bir, R.id.ll_day);
        bir.getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();
        assertEquals("2021", text(bir, R.id.tv_nian));
        tap(bir, R.id.bt_birnext);
        Activity sex = AppRun.next(bir);
        assertTrue(sex instanceof SexAct);
        // ll_nv chooses the gender that is saved as "2"; confirming sends the profile and ends on
        // the main screen.
        tap(sex, R.id.ll_nv);
        tap(sex, R.id.bt_nicknext);
        assertTrue(AppRun.waitFor(sex::isFinishing));
        assertTrue(AppRun.next(sex) instanceof MainActivity);
        // The server's own record of the profile is compared with what was entered on the three
        // screens.
        JsonObject me = AppRun.call("Useracc/myInfo", AppSessionEngine.getToken()).getAsJsonObject("data").getAsJsonObject("lists");
        assertEquals("小新", me.get("name").getAsString());
        assertEquals("20210130", me.get("birthday").getAsString());
        assertEquals("2", me.get("gender").getAsString());
        // The locally cached user info must agree with the server on gender.
        assertEquals("2", AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
    }

    @Test
    public void mainScreenPagesAndUnreadBadge() throws Exception {
        Activity main = AppRun.startSignedIn("17703030005", "小主", "1");
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        // The three main pages are found by tag; their order is the index used by shown below.
        Fragment[] pages = {fm.findFragmentByTag("page_biu"), fm.findFragmentByTag("page_square"), fm.findFragmentByTag("page_im")};
        View[] views = {pages[0].getView(), pages[1].getView(), pages[2].getView()};
        // Each tab is paired with the index of the page it should show. tab_msg shows pages[2]
        // (page_im), and only that page is not hidden.
        int[] tabs = {R.id.tab_square, R.id.tab_msg, R.id.tab_biu, R.id.tab_square};
        int[] shown = {1, 2, 0, 1};
        for (int t = 0; t < tabs.length; t++) {
            tap(main, tabs[t]);
            for (int i = 0; i < 3; i++) {
                assertEquals(i != shown[t], pages[i].isHidden());
                // The same view instance after every switch shows pages are hidden and shown,
                // never rebuilt.
                assertTrue(views[i] == pages[i].getView());
            }
        }
        boolean find = false, bui = false;
        // The square page keeps the nearby and circle feeds in its own child manager, so they are
        // looked up there.
        for (Fragment f : pages[1].getChildFragmentManager().getFragments()) {
            find |= f instanceof FindFragment;
            bui |= f instanceof BuiFragment;
        }
        assertTrue(find && bui);
        assertTrue(AppRun.visibleTexts(main).contains("附近"));
        ImFragment im = (ImFragment) pages[2];
        View badge = main.findViewById(R.id.tv_unread);
        // The badge shows the count as given, caps it at "99+" (120 becomes "99+"), and is hidden
        // at zero.
        im.updateUnread(3);
        assertEquals("3", text(main, R.id.tv_unread));
        assertEquals(View.VISIBLE, badge.getVisibility());
        im.updateUnread(120);
        assertEquals("99+", text(main, R.id.tv_unread));
        im.updateUnread(0);
        assertEquals(View.GONE, badge.getVisibility());
        // finishAll must close the main screen as well.
        ActivityTaskManager.getInstance().finishAll();
        assertTrue(main.isFinishing());
    }

    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("上海市");
            a.setSubLocality("黄浦区");
            a.setThoroughfare("南京东路");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = Geo.class)
    public void mainScreenLocatesAfterPermission() throws Exception {
        Activity main = AppRun.startSignedIn("17703030006", "小定", "2");
        // The permission request asks for several permissions, and coarse location is its second
        // entry.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        Location here = new Location("gps");
        here.setLatitude(31.24);
        here.setLongitude(121.49);
        // A location fix that arrives before permission is granted must not be stored; getLat
        // stays empty.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppRun.settle();
        assertEquals("", AppSessionEngine.getLat());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 1 with a granted result imitates the user accepting the system dialog; the
        // location lookup then runs.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppRun.waitFor(() -> !AppSessionEngine.getLat().isEmpty()));
        // The coordinates are stored as strings in the form they were set. The address joins
        // locality, sub-locality and street with no separator, and addressQu joins locality and
        // sub-locality with a comma.
        assertEquals("31.24", AppSessionEngine.getLat());
        assertEquals("121.49", AppSessionEngine.getLon());
        assertEquals("上海市黄浦区南京东路", AppSessionEngine.getAddress());
        assertEquals("上海市,黄浦区", AppSessionEngine.getAddressQu());
    }
}
