/*
 * Robolectric tests that drive the app's profile screens end to end against the server that AppRun
 * serves, checking both what the screens show and what the server then stores. Each test seeds
 * users, posts, tags and relations with call(...), starts the app signed in with start(...), walks
 * the screens by tapping and waiting on the main looper, and takes each started activity with
 * next(...). The helpers build on each other: user() and start() share a per-test latitude, so the
 * BIU page lists that test's users first, and myProfile(), card() and tags() are the entry paths
 * the tests reuse. A fresh EventBus before each test and a final settle() after it keep events and
 * late responses from crossing between tests.
 */
package com.cyralio.buibui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.my.BuiListFragment;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.EdMyInfo;
import com.cyralio.buibui.activity.my.FainsAct;
import com.cyralio.buibui.activity.my.FansListFragment;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.my.MyTagAct;
import com.cyralio.buibui.activity.my.PayAct;
import com.cyralio.buibui.activity.my.UserInfoAct;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import fj.edittextcount.lib.FJEditTextCount;

import static com.cyralio.buibui.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: profiles, profile editing, tags, fans and BIU friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A tap, then the main looper runs (ButterKnife takes one tap per frame). */
    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick runs the listener at once; idling the main looper then runs whatever the
        // listener posted, so its effects are visible to the next assertion.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view rather than the content view also finds views placed
        // directly in the window; the lookup is the View overload below.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent, so a wrong screen fails loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each test has its own place (by the phone's 9th and 10th digits): the BIU page shows its users first. */
    private static String lat(String phone) {
        // Characters 8 and 9 of the phone become the decimal part, so a phone ending in 0011 gives
        // "40.11". The phone needs at least ten characters or substring throws.
        return "40." + phone.substring(8, 10);
    }

    /** A user with a profile whose device last reported its test's place; [id, token]. */
    private static String[] user(String phone, String name, String gender) throws Exception {
        // newUser answers with the session token and a "lists" object that holds the new user's
        // id.
        JsonObject d = newUser(phone, name, gender);
        String token = d.get("token").getAsString();
        // Reporting a location through Biu/home places the user at the test's latitude, which is
        // what lets card() find them on the BIU page.
        call("Biu/home", token, "user_lat", lat(phone), "user_lng", "70.0");
        // Index 0 is the id, used as a target such as biu_id; index 1 is the token, used to act as
        // that user.
        return new String[]{d.getAsJsonObject("lists").get("id").getAsString(), token};
    }

    /** Test-only stand-in state: the user is VIP for an hour. */
    private static void vip(String id) throws Exception {
        // The expiry is in epoch seconds: milliseconds divided by 1000, plus 3600 for one hour.
        AppRun.vip(id, System.currentTimeMillis() / 1000 + 3600);
    }

    /** Test-only operator data: the user is muted for an hour. */
    private static void mute(String id) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", id);
        // stop_time is stored as a string of epoch seconds one hour ahead, which is why the mute
        // dialog later counts "0天".
        m.addProperty("stop_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        AppRun.operatorData().getAsJsonArray("muted").add(m);
    }

    private static String myId() {
        // Needs a signed-in session; before start() the chain of getters has nothing to read.
        return AppSessionEngine.getMynUserInfo().res.getHomeLists().getId();
    }

    /** The app started signed in (a man at the test's place), on MainActivity. */
    private static Activity start(String phone) throws Exception {
        server();
        // The session's position is set to the same latitude that user() reports for this test's
        // phone, so the BIU page sorts this test's users first.
        AppSessionEngine.setLat(lat(phone));
        AppSessionEngine.setLon("70.0");
        // The name is "Me" plus the phone from character 7 on: a phone ending in 0090 gives
        // "Me0090", which emptyFieldEntriesAreRefused expects to stay unchanged. Gender "1" is
        // what the profile shows as "男".
        return startSignedIn(phone, "Me" + phone.substring(7), "1");
    }

    /** The messages tab's own card opens my profile. */
    private static Activity myProfile(Activity main) throws Exception {
        tap(main, R.id.tab_msg);
        // The card tap is repeated inside waitFor until a start is queued, since the tab's content
        // may not be ready on the first frame.
        assertTrue(waitFor(() -> {
            tap(main, R.id.ll_my);
            // peek leaves the intent queued, so next(main) below still receives it.
            return shadowOf(main).peekNextStartedActivity() != null;
        }));
        Activity p = next(main);
        // Waiting for the "Me" prefix confirms the profile has loaded my own data, which start()
        // named that way.
        assertTrue(waitFor(() -> text(p, R.id.tv_name).startsWith("Me")));
        return p;
    }

    /** A card of the BIU page (iv_cover / iv_covertow) opens that user's profile. */
    private static Activity card(Activity main, int cover, String name) throws Exception {
        // The cover is shown only once the BIU page has loaded its users; tapping earlier would
        // open nothing.
        assertTrue(waitFor(() -> main.findViewById(cover).isShown()));
        tap(main, cover);
        Activity p = next(main);
        // iv_cover holds the first user created for this test and iv_covertow the second, so each
        // test creates users in the order it will open them.
        assertTrue(waitFor(() -> text(p, R.id.tv_name).equals(name)));
        return p;
    }

    /** The list row at adapter position pos, scrolled into view. */
    private static View row(View list, int pos) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(pos);
        // settle lets the scroll and layout happen; without it the holder is not bound yet and
        // findViewHolderForAdapterPosition returns null.
        settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View dialog(int id) {
        // Returns null when the latest dialog has no such view, which the daily-limit and mute
        // tests rely on while they wait for the right dialog to appear.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String chatWith(Activity from) throws Exception {
        Activity chat = next(from);
        assertTrue(chat instanceof ChatActivity);
        // The chat partner's id comes from the "chatInfo" extra the chat screen was started with,
        // so tests compare it against a user id or a fixed id.
        return ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId();
    }

    /** The user's own profile as the server holds it, field by field. */
    private static String info(String token, String field) throws Exception {
        // JsonElement.toString keeps JSON quotes, which replace strips: a number 23 gives "23",
        // and a list ["x.jpg","y.jpg"] gives [x.jpg,y.jpg], which is the form the photo-wall test
        // matches.
        return call("Useracc/userInfo", token).getAsJsonObject("data").getAsJsonObject("lists").get(field).toString().replace("\"", "");
    }

    private static String myInfo(String field) throws Exception {
        return info(AppSessionEngine.getToken(), field);
    }

    /** Runs the steps with the server out of reach, then lets the failures arrive. */
    private static void offline(AppRun.Steps steps) throws Exception {
        // settle runs inside the offline block so requests fail and their error handling runs
        // before the server is reachable again.
        AppRun.offline(() -> {
            steps.run();
            settle();
        });
    }

    /** A fresh app process: activities of earlier tests no longer receive its events. */
    @Before
    public void freshEventBus() {
        // With the static field cleared, the next EventBus.getDefault() builds a new bus, dropping
        // every subscriber registered in earlier tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Lets the screens' requests still in flight finish within this test. */
    @After
    public void drain() throws Exception {
        settle();
    }

    @Test
    public void otherProfileShowsTheUserAndTheirPosts() throws Exception {
        // Both users are created before start() so the BIU page already lists them when the app
        // opens.
        String[] lily = user("13700070011", "Lily", "2");
        user("13700070012", "Zoe", "2");
        call("Useracc/saveInfo", lily[1], "signature", "爱旅行", "occupation", "设计师", "school", "浙大");
        call("Useracc/savePhotos", lily[1], "up_listpic", "a.jpg,b.jpg,");
        call("Useracc/addLabel", lily[1], "label", "旅行");
        // Eleven posts are one more than the first page of ten, so scrolling to row 11 below must
        // load a second page.
        for (int i = 1; i <= 11; i++) {
            String nid = call("Biu/publish", lily[1], "type", "1", "content", "动态" + i, "area", "杭州").getAsJsonObject("data").get("id").getAsString();
            // Post 1 gets three comments and every other post gets one, so only post 1's comment
            // preview may open a screen.
            for (int c = 0; c < (i == 1 ? 3 : 1); c++) {
                call("Biu/addComment", lily[1], "nid", nid, "content", "评" + c);
            }
        }
        vip(lily[0]);
        // iv_cover is the first user created, the one with the profile data and posts.
        Activity p = card(start("13700070010"), R.id.iv_cover, "Lily");
        // The age is read back from the server so the check does not depend on today's date.
        assertEquals("女/" + info(lily[1], "age") + "/金牛座", text(p, R.id.tv_all));
        assertEquals("个性签名：爱旅行", text(p, R.id.tv_qm));
        // The place comes first, then occupation and school, joined with commas.
        assertEquals("杭州,设计师,浙大", text(p, R.id.tv_addr));
        assertTrue(p.findViewById(R.id.im_isvip).isShown());
        assertTrue(visibleTexts(p).contains("旅行"));
        assertFalse(visibleTexts(p).contains("分享"));
        RecyclerView rv = p.findViewById(R.id.recommend_gv);
        // The adapter holds two rows besides the posts, with the banner in row 0, so the first
        // page shows ten posts.
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        // Binding row 11 reaches the end of the list and asks for the next page, which brings the
        // eleventh post.
        row(rv, 11);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() - 2 == 11));
        // Only 动态1 has over two comments: the comment preview of the rows reused for the others opens no screen.
        for (int i = 10; i >= 1; i--) {
            row(rv, i).findViewById(R.id.comment_item_parent).performClick();
            // getNextStartedActivity also removes the intent, so each pass checks only what that
            // click started.
            Intent opened = shadowOf(p).getNextStartedActivity();
            assertTrue(opened == null || opened.getComponent() == null);
        }
        View first = row(rv, 1);
        // Posts are listed newest first, so row 1 holds the last post published.
        assertEquals("动态11", text(first, R.id.tv_title));
        first.findViewById(R.id.iv_praise).performClick();
        // The praise count is read again from a freshly bound row, because the click may rebind
        // the holder.
        assertTrue(waitFor(() -> text(row(rv, 1), R.id.tv_praise).equals("1")));
        row(rv, 1).findViewById(R.id.root_view).performClick();
        assertTrue(next(p) instanceof BuiDetailAct);
        row(rv, 1).findViewById(R.id.tv_name).performClick();
        Activity author = next(p);
        assertTrue(waitFor(() -> text(author, R.id.tv_name).equals("Lily")));
        // Scrolling back to row 0 lays out the banner header again so its first photo can be
        // clicked.
        row(rv, 0);
        ((ViewGroup) ((ViewGroup) p.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // The photo pager is started through the application, so its intent is queued on the
        // application's shadow, not the activity's.
        Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        // "a.jpg,b.jpg," ends with a comma, and only two photos reach the pager.
        assertEquals(2, photos.getStringArrayListExtra("image_urlArrays").size());
    }

    @Test
    public void ownProfileShowsMyHeaderAndDeletesMyPost() throws Exception {
        Activity main = start("13700070020");
        String[] fan = user("13700070021", "Fan", "2");
        // A one-way like gives me one fan and no BIU friend, which the two counters below check.
        call("Biu/love", fan[1], "biu_id", myId());
        call("Useracc/addLabel", AppSessionEngine.getToken(), "label", "音乐");
        call("Biu/publish", AppSessionEngine.getToken(), "type", "1", "content", "我的第一条");
        Activity p = myProfile(main);
        assertEquals("男/" + myInfo("age") + "/金牛座", text(p, R.id.tv_all));
        assertEquals("1", text(p, R.id.tv_fans));
        assertEquals("0", text(p, R.id.tv_buifans));
        assertTrue(visibleTexts(p).containsAll(Arrays.asList("音乐", "编辑资料")));
        RecyclerView rv = p.findViewById(R.id.recommend_gv);
        assertEquals("我的第一条", text(row(rv, 1), R.id.tv_title));
        // On my own post the menu shows no report entry, only delete.
        row(rv, 1).findViewById(R.id.tv_attention).performClick();
        assertFalse(dialog(R.id.tv_jb).isShown());
        dialog(R.id.tv_delet).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Once the post is deleted, the only row left is the one that is not a post.
        assertEquals(1, rv.getAdapter().getItemCount());
        // The server's list of my posts is empty, so the delete reached the server and did not
        // only change the screen.
        assertEquals(0, call("Biu/userNews", AppSessionEngine.getToken()).getAsJsonObject("data").getAsJsonArray("lists").size());
        tap(p, R.id.shareLl);
        assertTrue(next(p) instanceof EdMyInfo);
    }

    @Test
    public void biuFromAProfileOneWayAndMutual() throws Exception {
        String[] ann = user("13700070031", "Ann", "2");
        String[] bea = user("13700070032", "Bea", "2");
        Activity main = start("13700070030");
        // This second user already liked me, so my biu back will make a match.
        call("Biu/love", bea[1], "biu_id", myId());
        Activity p = card(main, R.id.iv_cover, "Ann");
        tap(p, R.id.img_bui);
        // The drawable's source resource shows the one-way state: the button stays, with the
        // ic_ybui image.
        assertTrue(waitFor(() -> shadowOf(((android.widget.ImageView) p.findViewById(R.id.img_bui)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_ybui));
        assertEquals("1", info(ann[1], "fans"));
        Activity q = card(main, R.id.iv_covertow, "Bea");
        tap(q, R.id.img_bui);
        // A mutual biu swaps the biu button for img_sm, which opens a chat, and shows a toast
        // built from a custom view with img_heads.
        assertTrue(waitFor(() -> q.findViewById(R.id.img_sm).isShown()));
        assertFalse(q.findViewById(R.id.img_bui).isShown());
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.img_heads));
        tap(q, R.id.img_sm);
        assertEquals(bea[0], chatWith(q));
    }

    @Test
    public void biuRefusedOverTheDailyLimitAndWhenMuted() throws Exception {
        user("13700070041", "Cat", "2");
        String[] dot = user("13700070042", "Dot", "2");
        Activity main = start("13700070040");
        // Ten likes by me, each to a new user, reach the limit, so the next biu is refused with a
        // dialog that leads to PayAct.
        for (int i = 0; i < 10; i++) {
            call("Biu/love", AppSessionEngine.getToken(), "biu_id", newUser("1370007045" + i, "N" + i, "2").getAsJsonObject("lists").get("id").getAsString());
        }
        Activity p = card(main, R.id.iv_cover, "Cat");
        tap(p, R.id.img_bui);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog(R.id.hqtq) != null));
        dialog(R.id.hqtq).performClick();
        assertTrue(next(p) instanceof PayAct);
        mute(dot[0]);
        mute(myId());
        Activity q = card(main, R.id.iv_covertow, "Dot");
        assertTrue(q.findViewById(R.id.fengxian).isShown());
        assertFalse(q.findViewById(R.id.banner).isShown());
        tap(q, R.id.img_bui);
        // The mute ends one hour ahead, so the countdown text starts with zero days.
        assertTrue(waitFor(() -> dialog(R.id.tv_jinyan) != null && text((View) dialog(R.id.tv_jinyan).getParent(), R.id.tv_jinyan).startsWith("距离解禁还有：0天")));
        dialog(R.id.jinySure).performClick();
        // Confirming the mute dialog opens a chat with the fixed id "kefu" and closes the profile.
        assertEquals("kefu", chatWith(q));
        assertTrue(q.isFinishing());
    }

    @Test
    public void unmatchAndReportFromTheProfileMenu() throws Exception {
        String[] eve = user("13700070051", "Eve", "2");
        String[] fay = user("13700070052", "Fay", "2");
        Activity main = start("13700070050");
        // Only the second user likes me, so only that profile can become a match.
        call("Biu/love", fay[1], "biu_id", myId());
        Activity p = card(main, R.id.iv_cover, "Eve");
        tap(p, R.id.user_more);
        // With no match, the menu hides the unmatch entry, leaving report.
        assertFalse(dialog(R.id.tv_jcpp).isShown());
        dialog(R.id.tv_jbs).performClick();
        Activity report = next(p);
        assertTrue(report instanceof OpinionAct);
        // The report screen gets the reported user's id as the "uid" extra.
        assertEquals(eve[0], report.getIntent().getStringExtra("uid"));
        Activity q = card(main, R.id.iv_covertow, "Fay");
        tap(q, R.id.img_bui);
        assertTrue(waitFor(() -> q.findViewById(R.id.img_sm).isShown()));
        tap(q, R.id.user_more);
        dialog(R.id.tv_jcpp).performClick();
        dialog(R.id.ppSure).performClick();
        // Confirming the unmatch closes the profile and shows the success toast.
        assertTrue(waitFor(q::isFinishing));
        assertEquals("解除匹配成功！", ShadowToast.getTextOfLatestToast());
        // buddy reads 0 from the other user's side, so the server removed the match for both.
        assertEquals("0", info(fay[1], "buddy"));
    }

    private static File picture(String name) throws Exception {
        // Files share one directory, so a name used again overwrites the earlier picture.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40x40 PNG is enough for the picker, crop and upload paths.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the activity's last request for a result as the picker would: these picture paths. */
    private static Intent pick(Activity a, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String n : names) {
            paths.add(picture(n).getPath());
        }
        // Takes, and removes, the last start-for-result, so pick must follow the tap that opened
        // the picker; the request is returned so callers can read its extras such as
        // imagepicker.maxCount.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picked paths are sent back under "selectItems" with RESULT_OK, as the picker returns
        // them.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        return asked;
    }

    /** From my profile's editor, a new avatar: a picture picked, cropped and saved; the editor closes. */
    private static void newAvatar(Activity p, String name) throws Exception {
        tap(p, R.id.shareLl);
        Activity ed = next(p);
        tap(ed, R.id.image);
        pick(ed, name);
        // After the picked file comes back the editor asks to crop it, a second start-for-result.
        Intent crop = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.net.Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is moved to the crop's EXTRA_OUTPUT path, where the editor then reads the
        // cropped result.
        picture(name).renameTo(new File(out.getPath()));
        // RESULT_OK with no data is enough: the editor reads the file at the output path.
        shadowOf(ed).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(waitFor(ed::isFinishing));
    }

    @Test
    public void editAvatarAndPhotoWall() throws Exception {
        Activity main = start("13700070060");
        Activity p0 = myProfile(main);
        tap(p0, R.id.shareLl);
        Activity noRight = next(p0);
        // Write permission has not been granted yet, so after the pick the editor asks for
        // permissions instead of cropping.
        tap(noRight, R.id.image);
        pick(noRight, "head.png");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(noRight).getNextStartedActivityForResult().intent.getAction());
        // With WRITE_EXTERNAL_STORAGE granted, the next avatar change goes through to the crop
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newAvatar(myProfile(main), "head.png");
        assertEquals("更换头像成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // The chat SDK's profile map, keyed by user id, holds the avatar URL under
        // Tag_Profile_IM_Image; it must end with the file name the server stores as litpic.
        String face = (String) ((Map<?, ?>) ((Map<?, ?>) ReflectionHelpers.getField(TIMFriendshipManager.getInstance(), "profiles"))
                .get(myId())).get("Tag_Profile_IM_Image");
        assertTrue(face.endsWith("/" + myInfo("litpic")));

        Activity p = myProfile(main);
        tap(p, R.id.shareLl);
        Activity wall = next(p);
        RecyclerView grid = wall.findViewById(R.id.rl_imghead);
        row(grid, 1).findViewById(R.id.item_shop_pic).performClick();
        // An upload with the server out of reach shows the network error toast.
        offline(() -> pick(wall, "p0.png"));
        assertEquals("网络错误,请稍后重试", ShadowToast.getTextOfLatestToast());
        row(grid, 1).findViewById(R.id.item_shop_pic).performClick();
        // The wall holds at most eight photos: with only the avatar saved, the picker may return 8
        // - 1 = 7.
        assertEquals(7, pick(wall, "p1.png", "p2.png", "p3.png").getIntExtra("imagepicker.maxCount", 0));
        tap(wall, R.id.im_ok);
        assertEquals("图片正在上传中", ShadowToast.getTextOfLatestToast());
        // Five rows: the avatar, the three new photos and the add cell, which shows only while the
        // wall is under eight.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 5));
        // The first im_ok tap only starts the upload; the editor stays open.
        assertFalse(wall.isFinishing());
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        // Row 0 is the avatar and cannot be deleted.
        assertEquals("头像不能删除", ShadowToast.getTextOfLatestToast());
        row(grid, 2).findViewById(R.id.iv_delete).performClick();
        row(grid, 0).findViewById(R.id.item_shop_pic).performClick();
        // Deleting row 2 leaves three photos, and all three reach the pager.
        assertEquals(3, next(wall).getIntent().getStringArrayListExtra("image_urlArrays").size());
        tap(wall, R.id.im_ok);
        assertTrue(waitFor(wall::isFinishing));
        String head = myInfo("litpic"), photos = myInfo("listImage");
        // The saved list starts with the avatar, and three entries remain after the delete.
        assertTrue(photos.startsWith("[" + head + ","));
        assertEquals(3, photos.split(",").length);
        newAvatar(myProfile(main), "face.png");
        // A new avatar replaces only the avatar's entry in the photo list; every other entry stays
        // in place.
        assertEquals(photos.replace(head, myInfo("litpic")), myInfo("listImage"));
    }

    @Test
    public void photoWallLimitAndUnsavedChanges() throws Exception {
        Activity main = start("13700070070");
        // Eight photos fill the wall, so the grid shows eight rows and no add cell.
        call("Useracc/savePhotos", AppSessionEngine.getToken(), "up_listpic", "a,b,c,d,e,f,g,h");
        Activity p = myProfile(main);
        tap(p, R.id.shareLl);
        Activity ed = next(p);
        RecyclerView grid = ed.findViewById(R.id.rl_imghead);
        assertEquals(8, grid.getAdapter().getItemCount());
        click(row(grid, 1).findViewById(R.id.iv_delete));
        click(row(grid, 7).findViewById(R.id.item_shop_pic));
        // After one delete, seven photos are left, so row 7 is the add cell and the picker may
        // return 8 - 7 = 1.
        assertEquals(1, shadowOf(ed).getNextStartedActivityForResult().intent.getIntExtra("imagepicker.maxCount", 0));
        ed.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Going back with unsaved changes shows a dialog instead of closing.
        assertEquals("修改未保存", ((TextView) dialog(R.id.title)).getText().toString());
        // The dialog's cancel button closes the editor without saving, so the server still holds
        // eight photos.
        click(dialog(R.id.dialogCancel));
        assertTrue(ed.isFinishing());
        assertEquals(8, myInfo("listImage").split(",").length);
        tap(p, R.id.shareLl);
        Activity same = next(p);
        // With no changes, im_shaixuan closes the editor at once.
        tap(same, R.id.im_shaixuan);
        assertTrue(same.isFinishing());
        tap(p, R.id.shareLl);
        Activity cut = next(p);
        click(row(cut.findViewById(R.id.rl_imghead), 1).findViewById(R.id.iv_delete));
        tap(cut, R.id.im_shaixuan);
        // On this dialog the button labelled "取消" is dialogSure, and it keeps the editor open.
        assertEquals("取消", ((TextView) dialog(R.id.dialogSure)).getText().toString());
        click(dialog(R.id.dialogSure));
        settle();
        assertFalse(cut.isFinishing());
        assertEquals(8, myInfo("listImage").split(",").length);
        // im_ok saves the delete, leaving seven photos on the server.
        tap(cut, R.id.im_ok);
        assertTrue(waitFor(cut::isFinishing));
        assertEquals(7, myInfo("listImage").split(",").length);
    }

    /** Opens the field's editor from EdMyInfo, enters the value and taps its save button; the editor. */
    private static Activity edit(Activity ed, int field, String value) throws Exception {
        tap(ed, field);
        Activity e = next(ed);
        // Editors put their input in ednick, as either FJEditTextCount or a plain TextView, so
        // both are handled.
        View box = e.findViewById(R.id.ednick);
        if (box instanceof FJEditTextCount) {
            ((FJEditTextCount) box).setText(value);
        } else {
            ((TextView) box).setText(value);
        }
        View save = e.findViewById(R.id.bt_nicknext);
        // Most editors save with bt_nicknext; those without it use bt_birnext.
        click(save != null ? save : e.findViewById(R.id.bt_birnext));
        // Blank values are refused and leave the editor open, so the wait runs only for non-blank
        // ones; the editor is returned so callers can check that.
        if (!value.trim().isEmpty()) {
            assertTrue(waitFor(e::isFinishing));
        }
        return e;
    }

    @Test
    public void eachFieldEditorSavesAndShowsOnTheProfile() throws Exception {
        Activity p = myProfile(start("13700070080"));
        tap(p, R.id.shareLl);
        Activity ed = next(p);
        edit(ed, R.id.ll_school, "浙大");
        edit(ed, R.id.ll_zy, "设计师");
        edit(ed, R.id.tv_qm, "爱旅行");
        edit(ed, R.id.wxorqq, "wx_neo");
        tap(ed, R.id.tv_sex);
        Activity sex = next(ed);
        // ll_nv chooses the gender the editor shows as "女".
        tap(sex, R.id.ll_nv);
        tap(sex, R.id.bt_nicknext);
        assertTrue(waitFor(sex::isFinishing));
        tap(ed, R.id.tv_bir);
        Activity bir = next(ed);
        // Picking a day and then finishing keeps the picker's current date, today, as the
        // birthday.
        tap(bir, R.id.ll_day);
        tap(bir, R.id.tv_finish);
        tap(bir, R.id.bt_birnext);
        assertTrue(waitFor(bir::isFinishing));
        // Today's date is formatted the way the editor shows the birthday.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        edit(ed, R.id.name, "Neo");
        assertEquals(Arrays.asList("Neo", "女", today, "爱旅行", "设计师", "浙大", "wx_neo"), Arrays.asList(text(ed, R.id.name),
                text(ed, R.id.tv_sex), text(ed, R.id.tv_bir), text(ed, R.id.tv_qm), text(ed, R.id.tv_zy), text(ed, R.id.tv_school), text(ed, R.id.ed_qq)));
        assertTrue(waitFor(() -> text(p, R.id.tv_name).equals("Neo")));
        // A birthday of today gives age 0; the constellation is read back from the server.
        assertEquals("女/0/" + myInfo("constellation"), text(p, R.id.tv_all));
        assertEquals("个性签名：爱旅行", text(p, R.id.tv_qm));
        // With no place stored, only occupation and school appear.
        assertEquals("设计师,浙大", text(p, R.id.tv_addr));
        assertEquals("wx_neo", myInfo("contact"));
        tap(ed, R.id.wxorqq);
        // Opening the contact editor again shows the saved value in its box.
        assertEquals("wx_neo", ((TextView) next(ed).findViewById(R.id.ednick)).getText().toString());
    }

    @Test
    public void emptyFieldEntriesAreRefused() throws Exception {
        Activity p = myProfile(start("13700070090"));
        tap(p, R.id.shareLl);
        Activity ed = next(p);
        for (int field : new int[]{R.id.name, R.id.ll_school, R.id.ll_zy, R.id.wxorqq}) {
            // A single space counts as blank for name, school, occupation and contact.
            assertFalse(edit(ed, field, " ").isFinishing());
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        }
        // The signature editor refuses an empty entry with its own toast text, which ends in "！".
        assertFalse(edit(ed, R.id.tv_qm, "").isFinishing());
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        // The name start() gave remains, so no refused entry reached the server.
        assertEquals("Me0090", myInfo("name"));
    }

    private static JsonArray myTags() throws Exception {
        JsonArray mine = new JsonArray();
        for (com.google.gson.JsonElement t : call("Useracc/labels", AppSessionEngine.getToken()).getAsJsonObject("data").getAsJsonArray("lists")) {
            // Only labels of type "1" are kept, the ones the user chose, so the list can be
            // compared with the chips selected on screen.
            if (t.getAsJsonObject().get("type").getAsString().equals("1")) {
                mine.add(t.getAsJsonObject().get("name"));
            }
        }
        return mine;
    }

    private static Activity tags(String phone) throws Exception {
        Activity p = myProfile(start(phone));
        tap(p, R.id.shareLl);
        Activity ed = next(p);
        tap(ed, R.id.ll_bq);
        Activity t = next(ed);
        assertTrue(t instanceof MyTagAct);
        // The tag screen is ready once its list has at least ten chips.
        assertTrue(waitFor(() -> ((ViewGroup) t.findViewById(R.id.id_flowlayout)).getChildCount() >= 10));
        return t;
    }

    private static void tag(Activity t, int i) throws Exception {
        click(((ViewGroup) t.findViewById(R.id.id_flowlayout)).getChildAt(i));
        // settle lets each tag's request finish before the next tap or check.
        settle();
    }

    private static ViewGroup tagView(Activity t, int i) {
        return (ViewGroup) ((ViewGroup) t.findViewById(R.id.id_flowlayout)).getChildAt(i);
    }

    @Test
    public void tagsSelectDeselectAndAddMyOwn() throws Exception {
        Activity t = tags("13700070100");
        assertEquals("运动", ((TextView) tagView(t, 0).getChildAt(0)).getText().toString());
        tag(t, 0);
        tag(t, 1);
        // Chip 0 is selected and then deselected, leaving only chip 1, "音乐".
        tag(t, 0);
        assertEquals("[\"音乐\"]", myTags().toString());
        ((TextView) t.findViewById(R.id.rd_tag)).setText("露营");
        tap(t, R.id.add_tag);
        settle();
        // A tag the user adds goes to the end of the list, checked and saved.
        int own = ((ViewGroup) t.findViewById(R.id.id_flowlayout)).getChildCount() - 1;
        assertEquals("露营", ((TextView) tagView(t, own).getChildAt(0)).getText().toString());
        assertTrue(((android.widget.Checkable) tagView(t, own)).isChecked());
        assertEquals("[\"音乐\",\"露营\"]", myTags().toString());
        // Tapping the added tag removes it from the server again.
        tag(t, own);
        assertEquals("[\"音乐\"]", myTags().toString());
    }

    @Test
    public void tagLimitAndEmptyTagAreRefused() throws Exception {
        Activity t = tags("13700070130");
        tap(t, R.id.add_tag);
        // An empty entry is refused with a toast.
        assertEquals("请输入标签!", ShadowToast.getTextOfLatestToast());
        Activity[] early = new Activity[1];
        // This screen is built while the server is out of reach, so its first load fails.
        offline(() -> early[0] = Robolectric.buildActivity(MyTagAct.class).setup().get());
        ((TextView) early[0].findViewById(R.id.rd_tag)).setText("露营");
        tap(early[0], R.id.add_tag);
        settle();
        // Adding from the screen whose load failed saves nothing.
        assertEquals(0, myTags().size());
        for (int i = 0; i < 9; i++) {
            tag(t, i);
        }
        // Nine taps save only eight tags, and the ninth chip stays unchecked, so eight is the
        // limit.
        assertEquals(8, myTags().size());
        assertFalse(((android.widget.Checkable) tagView(t, 8)).isChecked());
    }

    /** A finger sliding the row left from the blank right end of its content, as a person would. */
    private static void slideLeft(RecyclerView list, View row) {
        // The finger starts 10 px from the list's right edge, at the row's vertical middle: in a
        // 1000 px list it starts at x 990.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 80 px each, 20 ms apart, end 400 px left: from x 990 to 590.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 80 * i, y, 0));
        }
        // Releasing at 120 ms completes the swipe, which should leave the delete button fully
        // shown.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    @Test
    public void fansAndBiuFriends() throws Exception {
        Activity main = start("13700070110");
        String[] fan = user("13700070111", "Fan", "2");
        String[] mate = user("13700070112", "Mate", "2");
        call("Biu/love", fan[1], "biu_id", myId());
        call("Biu/love", mate[1], "biu_id", myId());
        call("Biu/love", AppSessionEngine.getToken(), "biu_id", mate[0]);
        Activity p = myProfile(main);
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(text(p, R.id.tv_fans), text(p, R.id.tv_buifans)));
        tap(p, R.id.shopping_manager);
        Activity friends = next(p);
        // The friends entry opens FainsAct on page 0; the fans entry opens it on page 1.
        assertEquals(0, ((ViewPager) friends.findViewById(R.id.view_pager)).getCurrentItem());
        View list = page(friends, BuiListFragment.class);
        assertTrue(waitFor(() -> ((RecyclerView) list).getAdapter() != null));
        click(row(list, 0).findViewById(R.id.tv_name));
        assertEquals(mate[0], chatWith(friends));
        View mateRow = row(list, 0);
        slideLeft((RecyclerView) list, mateRow);
        // A full swipe scrolls the row by exactly the delete button's width.
        assertEquals(mateRow.findViewById(R.id.txt_delete).getWidth(), mateRow.getScrollX());
        click(mateRow.findViewById(R.id.txt_delete));
        assertTrue(waitFor(() -> "解除匹配成功".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the friend removes the match on the server as well.
        assertEquals("0", myInfo("buddy"));
        tap(p, R.id.order_manager);
        Activity fans = next(p);
        assertEquals(1, ((ViewPager) fans.findViewById(R.id.view_pager)).getCurrentItem());
        View blurred = page(fans, FansListFragment.class);
        assertTrue(waitFor(() -> ((RecyclerView) blurred).getAdapter() != null));
        TextView name = row(blurred, 0).findViewById(R.id.tv_name);
        // Without VIP the fan's name is blurred: one MaskFilterSpan covers its first three
        // characters.
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, 3, MaskFilterSpan.class).length);
        // A recreated screen must keep the blur.
        Activity rebuilt = Robolectric.buildActivity(FainsAct.class, fans.getIntent()).setup().recreate().get();
        View again = page(rebuilt, FansListFragment.class);
        assertTrue(waitFor(() -> ((RecyclerView) again).getAdapter() != null));
        assertEquals(1, ((Spanned) ((TextView) row(again, 0).findViewById(R.id.tv_name)).getText()).getSpans(0, 3, MaskFilterSpan.class).length);
        click(name);
        // Tapping a blurred name opens no screen; the loop drains every queued intent and allows
        // only ones without a component.
        for (Intent i; (i = shadowOf(fans).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        tap(fans, R.id.ll_vip);
        assertTrue(next(fans) instanceof PayAct);
        // With VIP the name is plain text and tapping it opens that fan's profile.
        vip(myId());
        Activity q = myProfile(main);
        tap(q, R.id.order_manager);
        Activity vipFans = next(q);
        View open = page(vipFans, FansListFragment.class);
        assertTrue(waitFor(() -> ((RecyclerView) open).getAdapter() != null));
        assertEquals("Fan", text(row(open, 0), R.id.tv_name));
        click(row(open, 0).findViewById(R.id.tv_name));
        Activity fanPage = next(vipFans);
        assertTrue(fanPage instanceof MyCenterAct && waitFor(() -> text(fanPage, R.id.tv_name).equals("Fan")));
    }

    @Test
    public void biuFriendsEmptyAndExactlyOneFullPage() throws Exception {
        Activity p = myProfile(start("13700070140"));
        tap(p, R.id.shopping_manager);
        View none = page(next(p), BuiListFragment.class);
        // With no friends the list's parent shows noDataCommL.
        View empty = ((View) none.getParent()).findViewById(R.id.noDataCommL);
        assertTrue(waitFor(empty::isShown));
        String[] ids = new String[10];
        for (int i = 0; i < 10; i++) {
            // Ten users fill exactly one page of ten, so the only other page is empty.
            String[] u = user("1370007015" + i, "M" + i, "2");
            call("Biu/love", u[1], "biu_id", myId());
            ids[i] = u[0];
        }
        tap(p, R.id.order_manager);
        nextPageFailsThenLoads((RecyclerView) page(next(p), FansListFragment.class));
        for (String id : ids) {
            // Liking the ten fans back turns each into a BIU friend.
            call("Biu/love", AppSessionEngine.getToken(), "biu_id", id);
        }
        tap(p, R.id.shopping_manager);
        RecyclerView list = (RecyclerView) page(next(p), BuiListFragment.class);
        nextPageFailsThenLoads(list);
        // Row 9, the tenth row, holds a friend.
        assertTrue(text(row(list, 9), R.id.tv_name).startsWith("M"));
    }

    /** A full first page, then page 2 asked for with the server out of reach: the footer offers a retry, which loads it (empty, the end). */
    private static void nextPageFailsThenLoads(RecyclerView list) throws Exception {
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // Row 10 is the footer; binding it asks for page 2 while the server is out of reach.
        offline(() -> row(list, 10));
        assertEquals("网络错误,请稍后重试", ShadowToast.getTextOfLatestToast());
        // The footer shows its retry text in the view tagged "text".
        assertEquals("加载失败，请点我重试", ((TextView) row(list, 10).findViewWithTag("text")).getText().toString());
        click(row(list, 10));
        // The retry loads page 2, which is empty, so the footer reports the end of the list.
        assertTrue(waitFor(() -> "没有更多数据".equals(((TextView) row(list, 10).findViewWithTag("text")).getText().toString())));
        assertTrue(list.isShown());
    }

    /** The list of the FainsAct tab holding the given fragment. */
    private static View page(Activity a, Class<? extends Fragment> type) {
        // The first fragment of the given class wins; with no match, an AssertionError names the
        // class.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recommend_gv);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void olderProfileScreenShowsAUser() throws Exception {
        String[] kim = user("13700070121", "Kim", "2");
        // Signature, occupation and school are set for the older screen to show.
        call("Useracc/saveInfo", kim[1], "signature", "你好", "occupation", "老师", "school", "北大");
        start("13700070120");
        Activity[] lost = new Activity[2];
        offline(() -> {
            // Both screens are built while the server is out of reach, so they have no user data.
            lost[0] = Robolectric.buildActivity(UserInfoAct.class, new Intent().putExtra("uid", kim[0])).setup().get();
            lost[1] = Robolectric.buildActivity(MyCenterAct.class, new Intent().putExtra("uid", kim[0])).setup().get();
        });
        tap(lost[0], R.id.img_bui);
        click(lost[1].findViewById(R.id.img_bui));
        // A biu from a screen whose load failed adds no fan.
        assertEquals("0", info(kim[1], "fans"));
        Activity u = Robolectric.buildActivity(UserInfoAct.class, new Intent().putExtra("uid", kim[0])).setup().get();
        assertTrue(waitFor(() -> text(u, R.id.tv_name).equals("Kim")));
        // This screen wraps the signature in single quotes.
        assertEquals("'你好'", text(u, R.id.tv_qm));
        // With no place, the place text starts with an empty part before the comma.
        assertEquals(",老师,北大", text(u, R.id.tv_addr));
        tap(u, R.id.img_bui);
        // Once the screen has loaded, a biu from it adds the fan.
        assertTrue(waitFor(() -> info(kim[1], "fans").equals("1")));
    }
}
