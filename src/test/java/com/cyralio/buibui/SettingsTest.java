/*
 * Robolectric tests cover the settings screen reached from the messages tab: cache clearing,
 * agreement pages, about, support chat, update checks, log out, account deletion, phone change,
 * privacy switches, FAQ paging, and activities that nothing in the app starts. Each test signs in
 * with its own phone number through settings(), which also stores the main screen so later checks
 * can see whether it was finished. Helpers tap only after idling the main looper, return the next
 * started screen, read trimmed text, and return the showing dialog or null.
 */
package com.cyralio.buibui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.activity.login.NickAct;
import com.cyralio.buibui.activity.setting.SelectImageActivity;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.wellanix.basemodule.utils.ActivityTaskManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: settings, log out, account removal, phone change, privacy switches, FAQ, unstarted screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by settings(). The log-out, deletion and phone-change tests assert it finished, and
     * publishArea() drives it.
     */
    private Activity main;

    /** Signed in, messages tab, the settings icon: SettingAct. */
    private Activity settings(String phone) throws Exception {
        // The nickname is the prefix plus phone.substring(7). For an 11-digit number ending in
        // 0003 that is "设置0003", the name checked after signing in again.
        main = AppRun.startSignedIn(phone, "设置" + phone.substring(7), "1");
        tap(main, R.id.tab_msg);
        AppRun.settle();
        return click(main, R.id.im_set);
    }

    /** A tap after the pending main-thread work (ButterKnife ignores a click until its previous one is done). */
    private static void tap(Activity in, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        in.findViewById(id).performClick();
    }

    private static Activity click(Activity in, int id) throws Exception {
        tap(in, id);
        return AppRun.next(in);
    }

    /**
     * Trimmed, so padding in the layout text does not affect comparisons.
     */
    private static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString().trim();
    }

    private static void type(Activity in, int id, String s) {
        ((EditText) in.findViewById(id)).setText(s);
    }

    /**
     * The latest dialog counts only while it is showing. A dismissed one gives null.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Types the phone, asks for the code, types it and signs in: the screen the app opens next. */
    private static Activity signIn(Activity login, String phone) throws Exception {
        type(login, R.id.edphone, phone);
        tap(login, R.id.sendcode);
        // Waits until the server has recorded a code for this phone, then types exactly that code.
        assertTrue(AppRun.waitFor(() -> AppRun.server().lastSmsCode(phone) != null));
        type(login, R.id.edsms, AppRun.server().lastSmsCode(phone));
        tap(login, R.id.bt_login);
        assertTrue(AppRun.waitFor(login::isFinishing));
        return AppRun.next(login);
    }

    private static String fetch(String url) throws Exception {
        // Plain OkHttp GET. try-with-resources closes the response after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void hubMeasuresAndClearsTheCacheAndOpensPagesAboutAndSupport() throws Exception {
        // A 4096-byte file in the cache directory makes the shown size non-zero. Clearing the
        // cache must show "0B" and delete the file.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[4096]);
        Activity set = settings("13900090001");
        assertNotEquals("0B", text(set, R.id.tv_m));
        tap(set, R.id.ll_huancun);
        assertEquals("0B", text(set, R.id.tv_m));
        assertFalse(junk.exists());
        // Each row pairs a row id with 0 or 1, which selects the expected title. The URL the
        // WebView loaded is fetched to check for that heading.
        for (int[] row : new int[][]{{R.id.ll_xieyi, 0}, {R.id.ll_yinsizc, 1}}) {
            String title = row[1] == 0 ? "用户协议" : "隐私政策";
            Activity web = click(set, row[0]);
            assertEquals(title, text(web, R.id.tv_title));
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(fetch(url).contains("<h2>" + title + "</h2>"));
        }
        Activity about = click(set, R.id.ll_about);
        // The about screen must show the installed versionName after its prefix.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(AppRun.visibleTexts(about).contains("版本 " + version));
        Activity chat = click(set, R.id.ll_fankui);
        // The feedback row opens chat with the support account id.
        assertEquals(Constants.KEFUID, ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId());
        assertTrue(AppRun.visibleTexts(chat).contains("小BIU助手"));
    }

    /** The operator's version entry on the stand-in, changed only while a test runs. */
    private static JsonObject version() throws Exception {
        return AppRun.operatorData().getAsJsonObject("version");
    }

    @Test
    public void updateCheckOffersOnlyANewerVersionAndAForcedOneCannotBePutOff() throws Exception {
        Activity set = settings("13900090002");
        JsonObject v = version();
        // The original version is saved. The finally block restores it and resets the forced flag
        // to "0".
        String was = v.get("android_version").getAsString();
        try {
            // With the unchanged version, no dialog appears.
            tap(set, R.id.ll_jiancha);
            AppRun.settle();
            assertNull(dialog());
            // The test expects a dialog for both "1.2.0" and "1.1.2". The second dialog's body
            // must equal the server's download message.
            v.addProperty("android_version", "1.2.0");
            tap(set, R.id.ll_jiancha);
            assertTrue(AppRun.waitFor(() -> dialog() != null));
            dialog().findViewById(R.id.dialogCancel).performClick();
            v.addProperty("android_version", "1.1.2");
            tap(set, R.id.ll_jiancha);
            assertTrue(AppRun.waitFor(() -> dialog() != null));
            Dialog d = dialog();
            assertEquals(v.get("android_download_msg").getAsString(), ((TextView) d.findViewById(R.id.dialogContent)).getText().toString());
            d.findViewById(R.id.dialogCancel).performClick();
            assertFalse(d.isShowing());
            // With android_isdownload "1", a new dialog hides the cancel button. Sure opens the
            // market page for the package.
            v.addProperty("android_isdownload", "1");
            tap(set, R.id.ll_jiancha);
            assertTrue(AppRun.waitFor(() -> dialog() != null && dialog() != d));
            assertEquals(View.GONE, dialog().findViewById(R.id.dialogCancel).getVisibility());
            dialog().findViewById(R.id.dialogSure).performClick();
            Intent market = shadowOf(set).getNextStartedActivity();
            assertEquals("market://details?id=com.cyralio.buibui", market.getDataString());
        } finally {
            v.addProperty("android_version", was);
            v.addProperty("android_isdownload", "0");
        }
    }

    @Test
    public void logOutClosesEveryScreenAndSigningInAgainWorks() throws Exception {
        Activity set = settings("13900090003");
        String token = AppSessionEngine.getToken();
        // A snapshot of the tracked activities taken before log out. Each of them must be
        // finishing afterwards.
        List<Activity> open = new ArrayList<>(ActivityTaskManager.getInstance());
        tap(set, R.id.bt_quitlogin);
        assertTrue(AppRun.waitFor(set::isFinishing));
        for (Activity a : open) {
            assertTrue(a.isFinishing());
        }
        // The old token is now rejected with 401, and the local user info is cleared.
        assertEquals("401", AppRun.call("Useracc/myInfo", token).get("code").getAsString());
        assertNull(AppSessionEngine.getMynUserInfo());
        Activity login = AppRun.next(set);
        assertTrue(login instanceof LoginAct);
        Activity again = signIn(login, "13900090003");
        assertTrue(again instanceof MainActivity);
        // Signing in again restores the nickname set by settings().
        assertEquals("设置0003", AppSessionEngine.getMynUserInfo().res.getHomeLists().getName());
    }

    @Test
    public void deleteAccountAsksFirstThenTheServerForgetsTheUser() throws Exception {
        Activity set = settings("13900090004");
        String token = AppSessionEngine.getToken();
        tap(set, R.id.ll_quitacount);
        // Cancel dismisses the dialog and the account stays valid (200). Sure then deletes it.
        dialog().findViewById(R.id.jcppCancel).performClick();
        assertNull(dialog());
        AppRun.settle();
        assertEquals("200", AppRun.call("Useracc/myInfo", token).get("code").getAsString());
        tap(set, R.id.ll_quitacount);
        dialog().findViewById(R.id.jcppSure).performClick();
        assertTrue(AppRun.waitFor(set::isFinishing));
        assertEquals("账号已经注销请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("401", AppRun.call("Useracc/myInfo", token).get("code").getAsString());
        assertTrue(main.isFinishing());
        Activity login = AppRun.next(set);
        assertTrue(AppRun.visibleTexts(login).contains("获取验证码"));
        // After deletion, the same phone signs in to NickAct instead of the main screen.
        assertTrue(signIn(login, "13900090004") instanceof NickAct);
    }

    @Test
    public void phoneChangeNeedsAValidNumberAndCodeThenTheNewNumberSignsIn() throws Exception {
        Activity set = settings("13900090005");
        Activity acc = click(set, R.id.ll_aquan);
        // The account screen shows the number masked in the middle.
        assertEquals("139****0005", text(acc, R.id.tv_phone));
        Activity bind = click(acc, R.id.bt_login);
        // A seven-digit number is rejected before any code is sent. Submitting without a code is
        // rejected too.
        type(bind, R.id.edphone, "1390009");
        tap(bind, R.id.sendcode);
        assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edphone, "13900090015");
        tap(bind, R.id.bt_login);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        tap(bind, R.id.sendcode);
        // After sending, the button's label becomes a countdown ending in "s" and the button is
        // not clickable.
        assertTrue(AppRun.waitFor(() -> text(bind, R.id.sendcodes).endsWith("s")));
        assertFalse(bind.findViewById(R.id.sendcode).isClickable());
        // A wrong code keeps the screen open. The server's real code finishes it.
        type(bind, R.id.edsms, "wrong");
        tap(bind, R.id.bt_login);
        AppRun.settle();
        assertFalse(bind.isFinishing());
        type(bind, R.id.edsms, AppRun.server().lastSmsCode("13900090015"));
        tap(bind, R.id.bt_login);
        assertTrue(AppRun.waitFor(bind::isFinishing));
        assertEquals("更换成功,请重新登录", ShadowToast.getTextOfLatestToast());
        Activity login = AppRun.next(bind);
        // Changing the number finishes the main, settings and account screens. The new number then
        // signs in to the same profile.
        assertTrue(main.isFinishing() && set.isFinishing() && acc.isFinishing());
        assertTrue(signIn(login, "13900090015") instanceof MainActivity);
        assertEquals("设置0005", AppSessionEngine.getMynUserInfo().res.getHomeLists().getName());
    }

    /** The area the publish screen shows, opened from the square tab. */
    private String publishArea() throws Exception {
        tap(main, R.id.tab_square);
        AppRun.settle();
        tap(main, R.id.im_push);
        dialog().findViewById(R.id.tv_image).performClick();
        return text(AppRun.next(main), R.id.article_text);
    }

    @Test
    public void privacySwitchesAreKeptAndHidingTheLocationHidesTheArea() throws Exception {
        Activity set = settings("13900090006");
        // Set after sign-in, so the publish screen shows this address while both switches are off.
        AppSessionEngine.setAddress("西湖区");
        assertEquals("西湖区", publishArea());
        Activity privacy = click(set, R.id.ll_yinsi);
        SwitchButton tx = privacy.findViewById(R.id.switch_button);
        SwitchButton dw = privacy.findViewById(R.id.switch_buttontow);
        assertFalse(tx.isChecked() || dw.isChecked());
        tx.toggle(false);
        dw.toggle(false);
        // Leaving and reopening the privacy screen shows both switches on, so they were saved. The
        // publish area then no longer shows the address.
        tap(privacy, R.id.backLl);
        assertTrue(privacy.isFinishing());
        privacy = click(set, R.id.ll_yinsi);
        assertTrue(((SwitchButton) privacy.findViewById(R.id.switch_button)).isChecked());
        assertTrue(((SwitchButton) privacy.findViewById(R.id.switch_buttontow)).isChecked());
        assertNotEquals("西湖区", publishArea());
    }

    @Test
    public void faqLoadsTenAPageMoreOnScrollingAndOpensAnAnswer() throws Exception {
        Activity set = settings("13900090007");
        Activity wt = click(set, R.id.ll_zhuxiao);
        RecyclerView list = wt.findViewById(R.id.recommend_gv);
        // The adapter exists only after the first page has loaded.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 items. Scrolling to the last item loads page 2, bringing the
        // total to 12.
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> adapter.getData().size() == 12));
        list.scrollToPosition(11);
        AppRun.settle();
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Activity answer = AppRun.next(wt);
        // Position 11 is the second item of page 2, so the answer must be lists[1] of page 2. Its
        // content is what the answer WebView loads.
        JsonObject last = AppRun.call("Index/faq", null, "page", "2").getAsJsonObject("data").getAsJsonArray("lists").get(1).getAsJsonObject();
        assertEquals(last.get("content").getAsString(), shadowOf((WebView) answer.findViewById(R.id.wt_info)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void screensNothingStartsAreRegisteredAndOpen() throws Exception {
        AppRun.server();
        String[] names = {"activity.setting.Seeting", "activity.more.JuBaoAct", "activity.my.FInsAct", "video.VideoActivity"};
        List<Activity> opened = new ArrayList<>();
        for (String name : names) {
            // Each class name must resolve through the package manager, so it must be declared in
            // the manifest. Each screen is then built directly and must not finish on creation.
            Intent intent = new Intent().setClassName("com.cyralio.buibui", "com.cyralio.buibui." + name);
            assertTrue(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertFalse(name, a.isFinishing());
            opened.add(a);
        }
        Activity head = opened.get(0);
        // head is the first screen in names. Package installs are refused and storage permissions
        // granted, and its selecthead tap must open SelectImageActivity, which stays open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity pick = click(head, R.id.selecthead);
        assertTrue(pick instanceof SelectImageActivity);
        assertFalse(pick.isFinishing());
    }
}
