/*
 * Robolectric tests drive the app's publish screens end to end. Each test signs in, opens the
 * publish dialog from a home tab, picks pictures or a video, taps publish, and then checks the
 * toast, the feed views and the server's record of the latest post. Static helpers find fragment
 * root views, walk view trees, answer pickers with results built in code, create MediaStore
 * entries, and register video frames with Robolectric's media shadows. The tests share state held
 * in AppSessionEngine (location, privacy flag, token) and in the AppRun server, so some of them
 * put that state back when they finish.
 */
package com.cyralio.buibui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.fragment.home.BuiFragment;
import com.cyralio.buibui.fragment.home.BuiMainFragment;
import com.cyralio.buibui.fragment.home.FindFragment;
import com.cyralio.buibui.fragment.home.MainHomeFragment;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.weight.XVideoView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fj.edittextcount.lib.FJEditTextCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: publishing picture and video posts, the area picker and the mute dialog. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The root view of the main screen's page of that class. */
    private static View page(Activity main, Class<? extends Fragment> type) {
        // Checks the top-level fragments and then one level of their children, returning the first
        // match in fragment-manager order. A fragment nested two levels down is not found.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return c.getView();
                }
            }
        }
        // Failing here, rather than returning null, makes a missing page fail at the lookup
        // instead of later as a NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views of that type under a view, visible or not. */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        // Walks the tree depth first and adds a view before its descendants, so outer views come
        // first in out. Visibility is never checked.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        // The instanceof test sits in the loop condition, so recursion stops at leaf views without
        // a separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Needs an exact match of the whole text, so a substring does not count. A TextView that is
     * hidden or GONE but holds the text still counts.
     */
    private static boolean shows(View v, String text) {
        for (TextView t : all(v, TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** From the page (BIU page or square) its publish dialog, then an entry (R.id.tv_image / tv_video). */
    private static Activity open(Activity main, Class<? extends Fragment> from, int entry) throws Exception {
        // The fragment class picks the tab: BuiMainFragment means the BIU tab and any other class
        // means the square tab. The test settles afterwards so the page's view exists before
        // page() looks it up.
        main.findViewById(from == BuiMainFragment.class ? R.id.tab_biu : R.id.tab_square).performClick();
        AppRun.settle();
        page(main, from).findViewById(R.id.im_push).performClick();
        // The publish dialog is taken as the latest dialog, and entry chooses its picture or video
        // item. AppRun.next returns the screen that this tap starts.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return AppRun.next(main);
    }

    /**
     * index counts the RecyclerView's attached children, not adapter positions. In these tests
     * index 0 is the add cell.
     */
    private static void tapCell(Activity act, int index, int view) throws Exception {
        RecyclerView cells = act.findViewById(R.id.recycle_view_image_list);
        cells.getChildAt(index).findViewById(view).performClick();
        AppRun.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new entry in the device's MediaStore (as a camera app saves one); the file behind it. */
    private static File saveMedia(Uri table, String name, String mime) {
        // Inserts a row with only a display name and a MIME type, then reads back the DATA column
        // to learn the file path the provider assigned. The parent directory is created because
        // nothing has been written there yet, and callers write the content themselves.
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            return f;
        }
    }

    private static File picture(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Encodes a blank 60x40 ARGB bitmap as PNG, so image decoders get a real image.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the add cell and answers the image picker, as it answers, with a picture the test wrote. */
    private static void pickPicture(Activity pub) throws Exception {
        // The picker is answered at once with a "selectItems" path list, without driving its UI.
        // After one picture the list holds that picture plus the add cell, which gives the
        // expected 2 children.
        tapCell(pub, 0, R.id.item_shop_pic);
        Intent picker = shadowOf(pub).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(File.createTempFile("pick", ".png")).getAbsolutePath());
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        RecyclerView cells = pub.findViewById(R.id.recycle_view_image_list);
        assertTrue(AppRun.waitFor(() -> cells.getChildCount() == 2));
    }

    /** Taps the add cell of NewVideoAct and picks a video of the MediaStore as PictureSelector returns it. */
    private static void pickVideo(Activity act, File video) throws Exception {
        tapCell(act, 0, R.id.item_shop_pic);
        Intent selector = shadowOf(act).getNextStartedActivity();
        // Requires the started intent to resolve to a declared activity. The test then skips that
        // screen and calls PictureSelector's static result listener the way the library does.
        assertTrue(act.getPackageManager().resolveActivity(selector, 0) != null);
        LocalMedia m = new LocalMedia();
        m.setPath(video.getAbsolutePath());
        m.setAndroidQToPath(video.getAbsolutePath());
        m.setMimeType("video/mp4");
        m.setDuration(5000);
        // This is where the app is expected to write the cover. Deleting the file first means
        // isFile() can only pass for a cover made by this pick.
        File cover = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test", "darenhead.jpg");
        cover.delete();
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
        // Both conditions must hold: the success toast and the cover file on disk.
        assertTrue(AppRun.waitFor(() -> "合成视频成功".equals(toast()) && cover.isFile()));
    }

    /** A video in the MediaStore whose frames Android's media retriever gives. */
    private static File video() throws Exception {
        File f = saveMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // These bytes are not a playable file. The frame the app reads comes from the shadow
            // retriever instead.
            out.write("....ftypmp42 video bytes".getBytes("UTF-8"));
        }
        // Every file descriptor maps to the same data-source key. The frame registered at
        // 1,000,000 µs (1 s) is therefore found whichever descriptor the app opens.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked-video");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("picked-video"), 1000000L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        return f;
    }

    /**
     * Sets the text and then taps publish. Empty text is allowed; areaPicker passes "".
     */
    private static void publish(Activity act, String text) throws Exception {
        ((FJEditTextCount) act.findViewById(R.id.ed_content)).setText(text);
        act.findViewById(R.id.bt_push).performClick();
    }

    /** My latest post, as the stand-in server holds it. */
    private static JsonObject myLatest(String token) throws Exception {
        // Reads page 1 of the user's posts and takes element 0, so the check relies on the server
        // listing the newest post first.
        return AppRun.call("Biu/userNews", token, "page", "1").getAsJsonObject("data").getAsJsonArray("lists").get(0).getAsJsonObject();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picturePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Three images are placed in MediaStore. The in-app picker grid later expects 4 children,
        // and two of them get selected.
        for (int i = 0; i < 3; i++) {
            picture(saveMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "pic" + i + ".png", "image/png"));
        }
        // The permission lets the picker query MediaStore images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppSessionEngine.setLat("45.61");
        AppSessionEngine.setLon("84.88");
        // Test-only stand-in state: the circle starts empty (the other tests' posts are put back at the end).
        Object backend = ReflectionHelpers.getField(AppRun.server(), "backend");
        // The posts are copied before clearing so the finally block can restore them. Both the
        // clear and the restore are done while holding backend's monitor.
        Map<Object, Object> posts = (Map<Object, Object>) AppRun.backend("posts");
        Map<Object, Object> others = new LinkedHashMap<>(posts);
        synchronized (backend) {
            posts.clear();
        }
        try {
            // The restore sits in finally, so a failing assertion still puts the other tests'
            // posts back.
            publishToAnEmptyCircle();
        } finally {
            synchronized (backend) {
                posts.putAll(others);
            }
        }
    }

    private void publishToAnEmptyCircle() throws Exception {
        Activity main = AppRun.startSignedIn("13900060001", "Pia", "2");
        Activity pub = open(main, MainHomeFragment.class, R.id.tv_image);
        View circle = page(main, BuiFragment.class);
        // With the circle emptied, its no-data view must be visible before anything is posted.
        assertTrue(AppRun.waitFor(() -> circle.findViewById(R.id.noDataCommLs).getVisibility() == View.VISIBLE));
        // Publishing with no picture is refused with a toast.
        pub.findViewById(R.id.bt_push).performClick();
        assertEquals("请至少选择一张图片", toast());

        tapCell(pub, 0, R.id.item_shop_pic);
        Activity picker = AppRun.next(pub);
        // The picker's views are found by position: child 1 of the root is the grid, and child 2
        // of child 0 is tapped to confirm the selection.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 4));
        // Grid children 1 and 2 are selected. After the result comes back, the list holds 3 cells:
        // two pictures plus the add cell.
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // The picker's result code and intent are handed back to pub by hand, so pub's
        // onActivityResult runs with them.
        shadowOf(pub).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView cells = pub.findViewById(R.id.recycle_view_image_list);
        assertTrue(AppRun.waitFor(() -> cells.getChildCount() == 3));

        tapCell(pub, 0, R.id.item_shop_pic);
        assertTrue(AppRun.visibleTexts(AppRun.next(pub)).contains("1/2"));
        // Deleting cell 1 leaves one picture plus the add cell, so 2 children remain.
        tapCell(pub, 1, R.id.iv_delete);
        assertEquals(2, cells.getChildCount());
        // While offline, both the upload that follows a pick and the publish itself end in the
        // network-error toast. The toast is reset between them so the second wait cannot pass on
        // the first toast.
        AppRun.offline(() -> {
            tapCell(pub, 1, R.id.item_shop_pic);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picture(File.createTempFile("pick", ".png")).getAbsolutePath());
            shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
            assertTrue(AppRun.waitFor(() -> "网络错误,请稍后重试".equals(toast())));
            ShadowToast.reset();
            publish(pub, "湖边的一张照片");
            assertTrue(AppRun.waitFor(() -> "网络错误,请稍后重试".equals(toast())));
        });
        // Drains any intents already queued, so the next assertion sees only the one started by
        // the following tap.
        while (shadowOf(pub).getNextStartedActivity() != null) {
        }
        tapCell(pub, 1, R.id.item_shop_pic);
        assertTrue(shadowOf(pub).getNextStartedActivity() != null);
        // The online publish carries a single image, as listImage size 1 confirms. The picture
        // picked while offline is not part of the post.
        publish(pub, "湖边的一张照片");
        assertTrue(AppRun.waitFor(pub::isFinishing));
        assertEquals("发布成功！", toast());
        assertTrue(AppRun.waitFor(() -> shows(circle, "湖边的一张照片")));
        // Once a post exists, the no-data view is gone and the list is shown.
        assertEquals(View.GONE, circle.findViewById(R.id.noDataCommLs).getVisibility());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.recommend_gv).getVisibility());
        assertEquals(1, myLatest(AppSessionEngine.getToken()).getAsJsonArray("listImage").size());

        // A new LoginAct is built with the saved session. Its square tab must also list the post.
        Activity again = AppRun.next(Robolectric.buildActivity(LoginAct.class).setup().get());
        again.findViewById(R.id.tab_square).performClick();
        assertTrue(AppRun.waitFor(() -> shows(page(again, FindFragment.class), "湖边的一张照片")));
    }

    @Test
    public void areaPicker() throws Exception {
        // Address and the Dw flag are set before sign-in. With Dw "1" the publish screen shows the
        // stored address.
        AppSessionEngine.setAddress("杭州市");
        AppSessionEngine.setDw("1");
        Activity main = AppRun.startSignedIn("13900060002", "Ari", "1");
        Activity pub = open(main, BuiMainFragment.class, R.id.tv_image);
        assertEquals("杭州市", ((TextView) pub.findViewById(R.id.article_text)).getText().toString());
        pub.findViewById(R.id.article_layout).performClick();
        Activity tips = AppRun.next(pub);
        Address place = new Address(java.util.Locale.CHINA);
        place.setAddressLine(0, "杭州市西湖区断桥");
        // The tips screen's Geocoder is read by reflection and given one canned result, so the
        // query lists exactly one entry.
        Geocoder geocoder = (Geocoder) field(tips, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        ((SearchView) tips.findViewById(R.id.keyWord)).setQuery("断桥", false);
        ListView list = tips.findViewById(R.id.inputtip_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 1));
        // The item click must finish the tips screen and copy the chosen address into pub's
        // tv_addr.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(tips.isFinishing());
        assertEquals("杭州市西湖区断桥", ((TextView) pub.findViewById(R.id.tv_addr)).getText().toString());
        pickPicture(pub);
        publish(pub, "");
        assertTrue(AppRun.waitFor(pub::isFinishing));
        // The server stores the chosen address as the post's area.
        assertEquals("杭州市西湖区断桥", myLatest(AppSessionEngine.getToken()).get("area").getAsString());

        // With Dw "2", the area row shows placeholder text, tapping it starts nothing, and the
        // post is saved with an empty area.
        AppSessionEngine.setDw("2");
        Activity hidden = open(main, BuiMainFragment.class, R.id.tv_image);
        assertEquals("所在位置", ((TextView) hidden.findViewById(R.id.article_text)).getText().toString());
        // Drains earlier intents so assertNull below checks only the tap on the area row.
        while (shadowOf(hidden).getNextStartedActivity() != null) {
        }
        hidden.findViewById(R.id.article_layout).performClick();
        assertNull(shadowOf(hidden).getNextStartedActivity());
        pickPicture(hidden);
        publish(hidden, "不显示位置");
        assertTrue(AppRun.waitFor(hidden::isFinishing));
        assertEquals("", myLatest(AppSessionEngine.getToken()).get("area").getAsString());
        // Puts the flag back to the value set at the start of the test.
        AppSessionEngine.setDw("1");
    }

    /**
     * Looks only at fields declared on the object's runtime class. A field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void videoPost() throws Exception {
        File clip = video();
        // The player shadow reports a 5000 ms duration for every data source, the same as the
        // picked LocalMedia's duration.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity main = AppRun.startSignedIn("13900060003", "Vic", "1");
        Activity act = open(main, MainHomeFragment.class, R.id.tv_video);
        // Publishing before any video has been made is refused with a toast.
        act.findViewById(R.id.bt_push).performClick();
        assertEquals("请合成视频", toast());
        pickVideo(act, clip);
        // After a video has been made and its cell deleted, publishing shows a different toast.
        tapCell(act, 0, R.id.iv_delete);
        act.findViewById(R.id.bt_push).performClick();
        assertEquals("请选择视频", toast());

        pickVideo(act, clip);
        // An offline attempt fails with the network-error toast. The same content then publishes
        // once back online.
        AppRun.offline(() -> {
            publish(act, "一段小视频");
            assertTrue(AppRun.waitFor(() -> "网络错误,请稍后重试".equals(toast())));
        });
        publish(act, "一段小视频");
        assertTrue(AppRun.waitFor(act::isFinishing));
        assertEquals("发布成功！", toast());
        JsonObject post = myLatest(AppSessionEngine.getToken());
        // The server records this post as type "2", with a cover path ending in .jpg.
        assertEquals("2", post.get("type").getAsString());
        assertTrue(post.get("video_cover").getAsString().endsWith(".jpg"));
        assertTrue(AppRun.waitFor(() -> shows(page(main, BuiFragment.class), "一段小视频")));
        // The first XVideoView in the circle page must start playing.
        XVideoView player = all(page(main, BuiFragment.class), XVideoView.class, new ArrayList<>()).get(0);
        assertTrue(AppRun.waitFor(player::isPlaying));
    }

    /**
     * True only when the latest dialog has tv_jinyan and its text starts with the countdown
     * prefix. A latest dialog without that view gives false.
     */
    private static boolean countdown() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_jinyan);
        return t != null && t.getText().toString().startsWith("距离解禁还有：");
    }

    @Test
    public void mutedUserSeesCountdownAndSupport() throws Exception {
        File clip = video();
        // The test relies on the server treating this account as muted, so publishing opens the
        // countdown dialog.
        Activity main = AppRun.startSignedIn("13900060506", "Mut", "1");
        Activity pub = open(main, MainHomeFragment.class, R.id.tv_image);
        pickPicture(pub);
        publish(pub, "被禁言时发的");
        assertTrue(AppRun.waitFor(PublishTest::countdown));
        // The first dialog is kept so the later wait needs a new dialog instance, not this one
        // again.
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog's sure button opens the support chat, and the publish screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.jinySure).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.next(pub)).contains("小BIU助手"));
        assertTrue(!pub.isFinishing());
        pub.findViewById(R.id.bt_push).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != shown && countdown()));
        // Closing the screen must also stop the countdown.
        AppRun.close(pub);
        assertTrue(AppRun.countdownStopped(pub));

        // The video publish path must show the same countdown and support chat.
        Activity act = open(main, MainHomeFragment.class, R.id.tv_video);
        pickVideo(act, clip);
        publish(act, "被禁言时的视频");
        assertTrue(AppRun.waitFor(PublishTest::countdown));
        ShadowDialog.getLatestDialog().findViewById(R.id.jinySure).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.next(act)).contains("小BIU助手"));
    }
}
