/*
 * Robolectric tests for the square tab: the nearby and circle feeds in the pager, post details,
 * likes, comments, the post menu, reporting, and a muted user. Each test first creates users,
 * posts, likes and comments directly on the server through AppRun.call. square then signs in "Me"
 * at a chosen latitude and opens the tab. fragment and feed find a list, at scrolls a row into
 * view, and tap clicks a view and lets pending work settle. Post latitudes are chosen against Me's
 * position at longitude 100.0, which fixes each post's row in the nearby feed. AppRun.offline runs
 * a block while the server cannot be reached.
 */
package com.cyralio.buibui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyralio.buibui.activity.detail.BiuVideoAct;
import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.edmyact.ShaixuanAct;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.bean.BuiCircleData.Res.HomeList;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.fragment.home.BuiFragment;
import com.cyralio.buibui.fragment.home.FindFragment;
import com.cyralio.buibui.fragment.home.MainHomeFragment;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.weight.XVideoView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the square, its nearby feed and post circle, post details, likes, comments and the post menu. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /** A user (female unless said) with a profile; its id and token. */
    private static String[] user(String phone, String name) throws Exception {
        // Gender "2" is passed to newUser, and the id and token are read from its reply. The token
        // lets the test act as this user on the server.
        JsonObject d = AppRun.newUser(phone, name, "2");
        return new String[]{d.getAsJsonObject("lists").get("id").getAsString(), d.get("token").getAsString()};
    }

    private static String post(String token, String type, String content, String files, double lat) throws Exception {
        // Longitude is always 100.0, so a post's distance from Me depends on latitude alone. files
        // is a comma-separated list, and the new post's id is read from data.id.
        return AppRun.call("Biu/publish", token, "type", type, "content", content, "listpic", files,
                "video_cover", "cover.png", "lat", "" + lat, "lng", "100.0", "area", "杭州").getAsJsonObject("data").get("id").getAsString();
    }

    private static JsonObject info(String id) throws Exception {
        // Uses Me's current token, so per-user fields such as is_likes are from Me's point of
        // view.
        return AppRun.call("Biu/newsInfo", AppSessionEngine.getToken(), "id", id);
    }

    /** Me (a man at lat, lng 100.0) signed in, on the square's tab. */
    private static Activity square(String phone, double lat) throws Exception {
        // The location is set before sign-in so the nearby feed's first request is made from this
        // point.
        AppSessionEngine.setLat("" + lat);
        AppSessionEngine.setLon("100.0");
        Activity main = AppRun.startSignedIn(phone, "Me", "1");
        tap(main.findViewById(R.id.tab_square));
        return main;
    }

    /** A page of the main screen, or of the square's pager (those live in the square page's own manager). */
    private static Fragment fragment(Activity main, Class<?> type) {
        // Searches the activity's fragments and one level of their children. That depth reaches
        // the square pager's feeds, and an AssertionError naming the class is thrown if none
        // matches.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return c;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The feed's list, once its first page is shown. */
    private static RecyclerView feed(Activity main, Class<?> type) throws Exception {
        RecyclerView rv = fragment(main, type).getView().findViewById(R.id.recommend_gv);
        // The adapter may be attached before data arrives, so the wait lasts until at least one
        // row exists.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        // Both feeds and the comment list use BaseQuickAdapter; the element type is left to the
        // caller and is unchecked.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static String text(RecyclerView rv, int i) {
        // Only valid for the two feeds, whose items are BuiCircleData HomeList objects.
        return ((HomeList) data(rv).get(i)).getContent();
    }

    private static List<String> contents(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (Object h : data(rv)) l.add(((HomeList) h).getContent());
        return l;
    }

    /** The row of adapter position i, scrolled into view. */
    private static View at(RecyclerView rv, int i) throws Exception {
        // Without the settle, the row may not be laid out yet and findViewHolderForAdapterPosition
        // would return null.
        rv.scrollToPosition(i);
        AppRun.settle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A finger drags the list up by dy px in five steps and lifts pause ms after the last one. */
    private static void drag(RecyclerView rv, float dy, long pause) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px above the list's bottom edge, at its horizontal centre.
        float x = rv.getWidth() / 2f, y = rv.getHeight() - 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 10 ms apart, each dy/5 further up. With dy 30 the finger is at y-6, y-12
            // and so on up to y-30, 50 ms after the down event.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 5, 0));
        }
        // Lift comes at t+60+pause. A pause of 200 ms leaves the finger at rest, so no fling
        // follows; a pause of 0 lifts while moving, which makes a fling.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 + pause, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private static void tap(View v) throws Exception {
        v.performClick();
        AppRun.settle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        // Only the matched view's own visibility is checked, not its parents'; the match is on the
        // exact text.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // Depth-first over the children of a ViewGroup, returning the first match or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Pulls the feed down: the refresh listener that the swipe gesture calls. */
    private static void refresh(Activity main, Class<?> type) throws Exception {
        SwipeRefreshLayout s = fragment(main, type).getView().findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. It is read by
        // reflection and called directly, as a pull-down would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        AppRun.settle();
    }

    private static void scrollToEnd(RecyclerView rv, int size) throws Exception {
        // Scrolling to the last row triggers loading the next page; the wait lasts until the data
        // is larger than the first page's size.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> data(rv).size() > size));
    }

    /** As scrollToEnd, while the server can't be reached: the footer offers a retry, and its tap (server back) loads the page. */
    private static void scrollToEndOffline(RecyclerView rv, int size) throws Exception {
        AppRun.offline(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            // While offline, the load-more footer shows its retry text instead of rows.
            assertTrue(AppRun.waitFor(() -> find(rv, "加载失败，请点我重试") != null));
        });
        // The click is handled by the footer view, the text's parent, and the server is reachable
        // again by then.
        tap((View) find(rv, "加载失败，请点我重试").getParent());
        assertTrue(AppRun.waitFor(() -> data(rv).size() > size));
    }

    private static Activity opened(Activity from, Class<?> type) throws Exception {
        Activity a = AppRun.next(from);
        // Requires the exact class, not a subclass, for the next started activity.
        assertEquals(type, a.getClass());
        return a;
    }

    private static View dialog() {
        // Menus in these tests are dialogs, so their views are looked up in the most recent
        // dialog's window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void tabsSwitchAndFilterShowsOnNearbyOnly() throws Exception {
        View home = fragment(square("13900051000", 21.0), MainHomeFragment.class).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        View filter = home.findViewById(R.id.im_shaixuan);
        // The filter icon is visible only while page 0 (nearby) is shown, whether the page is
        // changed by tapping a tab or by setting the pager directly.
        assertEquals(View.VISIBLE, filter.getVisibility());
        tap(find(home, "BIU圈"));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, filter.getVisibility());
        tap(find(home, "附近"));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, filter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, filter.getVisibility());
    }

    @Test
    public void nearbyFeedNearestFirstPagedRefreshedAndFiltered() throws Exception {
        String f = user("13900052001", "Fay")[1];
        // Eleven posts by Fay at latitudes 20.002 (n0) up to 20.022 (n10), in 0.002 steps, posted
        // n10 first and n0 last.
        for (int i = 10; i >= 0; i--) post(f, "1", "n" + i, "a.png", 20.002 + 0.002 * i);
        Activity main = square("13900052000", 20.0);
        RecyclerView rv = feed(main, FindFragment.class);
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The first page holds ten of the eleven posts, n0 to n9.
        assertEquals(Arrays.asList("n0", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9"), contents(rv));
        scrollToEndOffline(rv, 10);
        // n10, the farthest post, arrives with the second page, loaded through the
        // offline-then-retry footer.
        assertEquals("n10", text(rv, 10));
        // At latitude 20.0 this post is at distance zero from Me, so after refresh it is first.
        post(f, "1", "new", "a.png", 20.0);
        refresh(main, FindFragment.class);
        assertEquals("new", text(rv, 0));
        filter(main, false);
        // One degree of latitude is about 111 km, so each 0.002 step is about 222 m. n3 at 0.008
        // (about 890 m) is within 1 km; n4 at 0.010 (about 1.1 km) is not.
        assertEquals(Arrays.asList("new", "n0", "n1", "n2", "n3"), contents(rv));
        filter(main, true);
        // Every poster is a woman, so the men-only filter leaves nothing. The empty view is shown
        // and the list is gone.
        assertEquals(View.VISIBLE, fragment(main, FindFragment.class).getView().findViewById(R.id.noDataCommLs).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    /** The filter screen from the square: at most 1 km (and men only); back on the square once it has reloaded. */
    private static void filter(Activity main, boolean men) throws Exception {
        tap(fragment(main, MainHomeFragment.class).getView().findViewById(R.id.im_shaixuan));
        Activity sx = opened(main, ShaixuanAct.class);
        // The square opens the filter screen with type "2".
        assertEquals("2", sx.getIntent().getStringExtra("type"));
        View bar = sx.findViewById(R.id.tv_juli);
        // The distance bar's track is inset 23 dp at each end: l and r are the track's pixel ends,
        // converted with the screen density.
        float d = bar.getResources().getDisplayMetrics().density, l = 23 * d, r = bar.getWidth() - l;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The finger goes down at the right end and moves and lifts at one hundredth of the
            // way along the track. That is the setting that gives the 1 km cut checked in the
            // nearby test.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? r : l + (r - l) / 100, 10, 0));
        }
        if (men) tap(sx.findViewById(R.id.sexnan));
        // Confirming closes the filter screen, and settling lets the nearby feed reload with the
        // new filter.
        tap(sx.findViewById(R.id.bt_login));
        assertTrue(sx.isFinishing());
        AppRun.settle();
    }

    @Test
    public void circleNewestFirstWithPlayingVideoPagedAndRefreshed() throws Exception {
        String c = user("13900053001", "Cat")[1];
        // Ten picture posts c0 to c9 come first, then the video cv, so cv is the newest. The media
        // info gives the video's URL a 60-second duration so the shadow player can prepare it.
        for (int i = 0; i < 10; i++) post(c, "1", "c" + i, "a.png,b.png", 0);
        post(c, "2", "cv", "v53.mp4", 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.BASEURLIMG + "v53.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = square("13900053000", 0);
        tap(find(main.getWindow().getDecorView(), "BIU圈"));
        RecyclerView rv = feed(main, BuiFragment.class);
        assertEquals("cv", text(rv, 0));
        // The circle is newest first: cv, then c9.
        assertEquals("c9", text(rv, 1));
        XVideoView video = at(rv, 0).findViewById(R.id.video_view);
        // The video in the first row starts playing on its own once shown.
        assertTrue(AppRun.waitFor(video::isPlaying));
        // The pager's slide to the circle ends (a drawn frame ends it on a device); a short drag
        // that comes to rest keeps the video on; dragged off the top and flung, it stops at once
        // (the fling is then stopped, so paging below starts from the first page).
        ViewPager pager = fragment(main, MainHomeFragment.class).getView().findViewById(R.id.view_pager);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        // A 30 px drag with a 200 ms rest before lifting makes no fling, so the video keeps
        // playing.
        drag(rv, 30, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(video.isPlaying());
        // A fast drag over 80% of the list's height with no pause moves the video row off the top
        // and flings; the video stops at once.
        drag(rv, rv.getHeight() * 0.8f, 0);
        assertFalse(video.isPlaying());
        rv.stopScroll();
        AppRun.settle();
        // Row 1 is c9, a picture post, so its image grid is shown.
        assertEquals(View.VISIBLE, at(rv, 1).findViewById(R.id.ngv_img).getVisibility());
        scrollToEndOffline(rv, 10);
        // Eleven posts means c0, the oldest, is the first row of the second page, at index 10.
        assertEquals("c0", text(rv, 10));
        post(c, "1", "c-new", "a.png,b.png", 0);
        refresh(main, BuiFragment.class);
        // c-new, posted last, is first after refresh, and the rest follow newest first.
        assertEquals(Arrays.asList("c-new", "cv", "c9", "c8", "c7", "c6", "c5", "c4", "c3", "c2"), contents(rv).subList(0, 10));
    }

    @Test
    public void likeAndUnlikeFromBothFeeds() throws Exception {
        // Posted at Me's own latitude, so it is row 0 of the nearby feed.
        String id = post(user("13900054001", "Lea")[1], "1", "lk", "a.png", 22.0);
        Activity main = square("13900054000", 22.0);
        RecyclerView near = feed(main, FindFragment.class);
        assertEquals("lk", text(near, 0));
        tap(at(near, 0).findViewById(R.id.im_love));
        assertTrue(AppRun.waitFor(() -> text(at(near, 0), R.id.tv_love).equals("1")));
        // A liked count is drawn in red, #E94639, and the server's is_likes for Me becomes "1".
        assertEquals(Color.parseColor("#E94639"), ((TextView) at(near, 0).findViewById(R.id.tv_love)).getCurrentTextColor());
        assertEquals("1", info(id).getAsJsonObject("data").getAsJsonObject("lists").get("is_likes").getAsString());
        tap(at(near, 0).findViewById(R.id.im_love));
        // A second tap unlikes, and the count goes back to 0.
        assertTrue(AppRun.waitFor(() -> text(at(near, 0), R.id.tv_love).equals("0")));
        tap(find(main.getWindow().getDecorView(), "BIU圈"));
        RecyclerView circle = feed(main, BuiFragment.class);
        assertEquals("lk", text(circle, 0));
        // The circle row uses its own like views (iv_praise and tv_praise), which behave the same
        // way as the nearby ones.
        tap(at(circle, 0).findViewById(R.id.iv_praise));
        assertTrue(AppRun.waitFor(() -> text(at(circle, 0), R.id.tv_praise).equals("1")));
        assertEquals(Color.parseColor("#E94639"), ((TextView) at(circle, 0).findViewById(R.id.tv_praise)).getCurrentTextColor());
        tap(at(circle, 0).findViewById(R.id.iv_praise));
        assertTrue(AppRun.waitFor(() -> text(at(circle, 0), R.id.tv_praise).equals("0")));
        // After like and unlike in both feeds, the server's like count is back to 0.
        assertEquals("0", info(id).getAsJsonObject("data").getAsJsonObject("lists").get("like_num").getAsString());
    }

    @Test
    public void openPicturePostAndVideoPost() throws Exception {
        String[] d = user("13900055001", "Dee");
        String pics = post(d[1], "1", "three pics", "p1.png,p2.png,p3.png", 23.0);
        // The picture post gets one like and one comment from its author, which the detail must
        // show as "1" and as the one-comment label.
        AppRun.call("Biu/like", d[1], "nid", pics);
        AppRun.call("Biu/addComment", d[1], "nid", pics, "content", "first");
        // The video post is at 23.001, slightly farther than the picture post, so it is row 1 of
        // the nearby feed; it also has one like from its author.
        AppRun.call("Biu/like", d[1], "nid", post(d[1], "2", "a video", "v55.mp4", 23.001));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.BASEURLIMG + "v55.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = square("13900055000", 23.0);
        RecyclerView near = feed(main, FindFragment.class);
        tap(at(near, 0).findViewById(R.id.im_content));
        Activity detail = opened(main, BuiDetailAct.class);
        List<String> texts = AppRun.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dee", "杭州", "three pics", "评论1条", "1")));
        RecyclerView grid = detail.findViewById(R.id.ngv_img);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping the second of three images opens the image pager at index 1. Its URLs carry the
        // BASEURLIMG prefix, and the index label reads "2/3".
        tap(at(grid, 1).findViewById(R.id.iv_img));
        Activity pager = opened(detail, ImagePagerActivity.class);
        assertEquals(Constants.BASEURLIMG + "p2.png", pager.getIntent().getStringArrayListExtra("image_urlArrays").get(1));
        assertEquals("2/3", text(pager.getWindow().getDecorView(), R.id.tv_index));
        ((ViewPager) pager.findViewById(R.id.gallery_pager)).setCurrentItem(2);
        assertEquals("3/3", text(pager.getWindow().getDecorView(), R.id.tv_index));
        tap(at(near, 1).findViewById(R.id.im_content));
        Activity video = opened(main, BiuVideoAct.class);
        assertTrue(AppRun.visibleTexts(video).contains("a video"));
        // The player view keeps the screen on once the video is playing, which is what the test
        // waits for.
        assertTrue(AppRun.waitFor(() -> video.findViewById(R.id.jz_palys).getKeepScreenOn()));
        View zan = video.findViewById(R.id.zanLL);
        // The video already has one like from Dee, so Me's tap makes 2 and a second tap makes 1.
        tap(zan);
        assertTrue(AppRun.waitFor(() -> text(zan, R.id.zanNumTv).equals("2")));
        tap(zan);
        assertTrue(AppRun.waitFor(() -> text(zan, R.id.zanNumTv).equals("1")));
        AppRun.offline(() -> {
            for (int row = 0; row < 2; row++) {
                // The toast record is cleared so the wait below sees only this opening's toast.
                ShadowToast.reset();
                tap(at(near, row).findViewById(R.id.im_content));
                Activity empty = opened(main, row == 0 ? BuiDetailAct.class : BiuVideoAct.class);
                assertTrue(AppRun.waitFor(() -> "网络错误,请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
                // Drains any activities already started, so the null check below sees only what
                // the three taps start.
                while (shadowOf(empty).getNextStartedActivity() != null) {
                }
                // With the post never loaded, tapping the head, the name or the like button must
                // start nothing.
                for (int id : new int[]{R.id.iv_user_head, R.id.tv_name, R.id.zanLL}) tap(empty.findViewById(id));
                assertNull(shadowOf(empty).getNextStartedActivity());
            }
        });
    }

    /** Taps the detail's comment field; the input dialog that it opens. */
    private static View commentBox(Activity detail) throws Exception {
        tap(detail.findViewById(R.id.commentEt));
        // The comment input is a DialogFragment added under the tag "kk"; its view holds the text
        // field and send button.
        return ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("kk")).getView();
    }

    @Test
    public void commentsPagedAddedAndCountedInTheCircle() throws Exception {
        String[] k = user("13900056001", "Kim");
        String nearPost = post(k[1], "1", "near", "a.png", 0);
        // The post "near" gets 15 comments, and "cm" gets 11. "cm" is posted later, so it is row 0
        // in the circle.
        for (int i = 0; i < 15; i++) AppRun.call("Biu/addComment", k[1], "nid", nearPost, "content", "n" + i);
        String id = post(k[1], "1", "cm", "a.png,b.png", 0);
        for (int i = 0; i < 11; i++) AppRun.call("Biu/addComment", k[1], "nid", id, "content", "k" + i);
        Activity main = square("13900056000", 0);
        tap(find(main.getWindow().getDecorView(), "BIU圈"));
        RecyclerView circle = feed(main, BuiFragment.class);
        tap(at(circle, 0).findViewById(R.id.iv_common));
        Activity detail = opened(main, BuiDetailAct.class);
        RecyclerView comments = detail.findViewById(R.id.commentRv);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null));
        // Comments are newest first, ten per page. k10 leads, and k0 arrives on the second page at
        // index 10.
        scrollToEnd(comments, 10);
        assertEquals("k10", ((com.cyralio.buibui.bean.ComListData.Res.HomeList) data(comments).get(0)).getContent());
        assertEquals("k0", ((com.cyralio.buibui.bean.ComListData.Res.HomeList) data(comments).get(10)).getContent());
        View input = commentBox(detail);
        tap(input.findViewById(R.id.tv_send));
        // An empty comment is refused locally with a toast.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_content)).setText("nice");
        tap(input.findViewById(R.id.tv_send));
        assertTrue(AppRun.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // 11 existing comments plus "nice" make 12, shown in the detail, stored on the server, and
        // shown on the circle row that opened it.
        assertTrue(AppRun.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_plnumber).equals("评论12条")));
        assertEquals("12", info(id).getAsJsonObject("data").getAsJsonObject("lists").get("comm_num").getAsString());
        assertTrue(AppRun.waitFor(() -> "nice".equals(((com.cyralio.buibui.bean.ComListData.Res.HomeList) data(comments).get(0)).getContent())));
        assertEquals("12", text(at(circle, 0), R.id.tv_comment_num));
        detail.finish();
        tap(find(main.getWindow().getDecorView(), "附近"));
        RecyclerView near = feed(main, FindFragment.class);
        tap(at(near, contents(near).indexOf("near")).findViewById(R.id.im_content));
        Activity other = opened(main, BuiDetailAct.class);
        View otherInput = commentBox(other);
        ((EditText) otherInput.findViewById(R.id.et_content)).setText("also nice");
        tap(otherInput.findViewById(R.id.tv_send));
        // "near" goes from 15 to 16, while the circle's row 0, for "cm", keeps 12.
        assertTrue(AppRun.waitFor(() -> text(other.getWindow().getDecorView(), R.id.tv_plnumber).equals("评论16条")));
        assertEquals("12", text(at(circle, 0), R.id.tv_comment_num));
    }

    @Test
    public void likeFromDetailAndOpenTheAuthor() throws Exception {
        String[] p = user("13900057001", "Pia");
        String id = post(p[1], "1", "pp", "a.png,b.png", 24.0);
        AppRun.call("Biu/like", p[1], "nid", id);
        Activity main = square("13900057000", 24.0);
        tap(at(feed(main, FindFragment.class), 0).findViewById(R.id.id_head));
        // The head in a nearby row opens the author's page and passes the author's id as "uid".
        assertEquals(p[0], opened(main, MyCenterAct.class).getIntent().getStringExtra("uid"));
        tap(find(main.getWindow().getDecorView(), "BIU圈"));
        RecyclerView circle = feed(main, BuiFragment.class);
        tap(at(circle, 0).findViewById(R.id.tv_name));
        assertEquals(p[0], opened(main, MyCenterAct.class).getIntent().getStringExtra("uid"));
        tap(at(circle, 0).findViewById(R.id.root_view));
        Activity detail = opened(main, BuiDetailAct.class);
        View zan = detail.findViewById(R.id.zanLL);
        tap(zan);
        // Pia's own like makes the count 1. Taps then give 2, 1 and 2, and the server and the
        // circle row both end at 2.
        assertTrue(AppRun.waitFor(() -> text(zan, R.id.zanNumTv).equals("2")));
        tap(zan);
        assertTrue(AppRun.waitFor(() -> text(zan, R.id.zanNumTv).equals("1")));
        tap(zan);
        assertTrue(AppRun.waitFor(() -> text(zan, R.id.zanNumTv).equals("2")));
        assertEquals("2", info(id).getAsJsonObject("data").getAsJsonObject("lists").get("like_num").getAsString());
        assertEquals("2", text(at(circle, 0), R.id.tv_praise));
        tap(detail.findViewById(R.id.iv_user_head));
        assertEquals(p[0], opened(detail, MyCenterAct.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void deleteMyPostAndUnmatchTheAuthorFromTheMenu() throws Exception {
        String[] u = user("13900058001", "Uma");
        Activity main = square("13900058000", 25.0);
        String me = AppSessionEngine.getToken();
        // Each user calls Biu/love on the other, making the pair that the menu's unmatch below
        // must remove from matchList.
        AppRun.call("Biu/love", me, "biu_id", u[0], "group1", "");
        AppRun.call("Biu/love", u[1], "biu_id", AppSessionEngine.getUid(), "group1", "");
        post(u[1], "1", "um", "a.png,b.png", 25.0);
        String mine = post(me, "1", "mine", "a.png,b.png", 25.0);
        tap(find(main.getWindow().getDecorView(), "BIU圈"));
        // The posts were made after the feed loaded, so a refresh is needed; Me's "mine" is newest
        // and comes first.
        refresh(main, BuiFragment.class);
        RecyclerView circle = feed(main, BuiFragment.class);
        assertEquals("mine", text(circle, 0));
        tap(at(circle, 0).findViewById(R.id.tv_attention));
        // On Me's own post the menu hides the report entry. Deleting removes the row, and the
        // server then answers 404 for the post.
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_jb).getVisibility());
        tap(dialog().findViewById(R.id.tv_delet));
        assertTrue(AppRun.waitFor(() -> !contents(circle).contains("mine")));
        assertEquals("404", info(mine).get("code").getAsString());
        refresh(main, FindFragment.class);
        // The deleted post is also gone from the nearby feed once it refreshes.
        assertFalse(contents(feed(main, FindFragment.class)).contains("mine"));
        tap(at(circle, 0).findViewById(R.id.tv_attention));
        // On another user's post the menu hides delete and offers unmatch instead. ppSure confirms
        // it, then the author's post leaves the circle and the match list becomes empty.
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_delet).getVisibility());
        assertEquals("解除匹配", text(dialog(), R.id.text_pb));
        tap(dialog().findViewById(R.id.tv_pb));
        tap(dialog().findViewById(R.id.ppSure));
        assertTrue(AppRun.waitFor(() -> !contents(circle).contains("um")));
        assertEquals(0, AppRun.call("Biu/matchList", me).getAsJsonObject("data").getAsJsonArray("lists").size());
    }

    @Test
    public void reportTheAuthorWithPicturesFromTheDetail() throws Exception {
        String[] r = user("13900059001", "Rex");
        post(r[1], "1", "bad", "a.png,b.png", 26.0);
        Activity main = square("13900059000", 26.0);
        tap(at(feed(main, FindFragment.class), 0).findViewById(R.id.tv_content));
        Activity detail = opened(main, BuiDetailAct.class);
        tap(detail.findViewById(R.id.tv_attention));
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_delet).getVisibility());
        tap(dialog().findViewById(R.id.tv_jb));
        Activity report = opened(detail, OpinionAct.class);
        // Reporting from the detail menu opens the report screen with the author's id as "uid".
        assertEquals(r[0], report.getIntent().getStringExtra("uid"));
        // The third reason in the list is chosen, which the server records as type "3".
        tap(at(report.findViewById(R.id.recommend_gv), 2));
        ((EditText) report.findViewById(R.id.ed_content)).setText("spam");
        tap(report.findViewById(R.id.bt_submit));
        // Submitting without pictures is refused with a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView pics = report.findViewById(R.id.recyclerview);
        tap(at(pics, 0).findViewById(R.id.item_shop_pic));
        Intent picker = shadowOf(report).getNextStartedActivity();
        // With no pictures yet, the add cell opens the picker allowing up to 8.
        assertEquals(8, picker.getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> files = new ArrayList<>();
        // Two real 8x8 PNG files give the upload something to send.
        for (int i = 0; i < 2; i++) {
            File png = File.createTempFile("shot", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(png.getPath());
        }
        // A picker result that arrives while offline fails its upload with the network toast, and
        // no pictures are added.
        AppRun.offline(() -> {
            shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(files)));
            assertTrue(AppRun.waitFor(() -> "网络错误,请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        });
        tap(at(pics, 0).findViewById(R.id.item_shop_pic));
        Intent again = shadowOf(report).getNextStartedActivity();
        assertEquals(8, again.getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(report).receiveResult(again, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", files));
        // Online, the two pictures are added, plus the add cell, which makes 3 items.
        assertTrue(AppRun.waitFor(() -> pics.getAdapter().getItemCount() == 3));
        tap(at(pics, 2).findViewById(R.id.item_shop_pic));
        // The add cell, now at position 2, asks for at most 6 pictures: 8 minus the 2 already
        // chosen.
        assertEquals(6, shadowOf(report).getNextStartedActivity().getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        tap(report.findViewById(R.id.bt_submit));
        assertTrue(AppRun.waitFor(report::isFinishing));
        // The backend's stored reports are read as maps of strings, and the newest is last.
        List<Map<String, String>> kept = (List<Map<String, String>>) AppRun.backend("reports");
        Map<String, String> last = kept.get(kept.size() - 1);
        assertEquals(r[0], last.get("report_id"));
        assertEquals("3", last.get("type"));
        assertEquals("spam", last.get("content"));
        // listpic holds the two uploaded files, comma-separated.
        assertEquals(2, last.get("listpic").split(",").length);
    }

    @Test
    public void mutedCommenterGetsTheCountdownOnTheVideo() throws Exception {
        String id = post(user("13900059101", "Vic")[1], "2", "mv", "v591.mp4", 27.0);
        post(user("13900059102", "Wes")[1], "1", "mp", "a.png", 27.001);
        JsonObject muted = new JsonObject();
        muted.addProperty("phone", "13900059100");
        // stop_time is in epoch seconds: now plus 3 days and 1 hour (262800 s). The remaining time
        // shown therefore starts with 3 days.
        muted.addProperty("stop_time", "" + (System.currentTimeMillis() / 1000 + 3 * 86400 + 3600));
        AppRun.operatorData().getAsJsonArray("muted").add(muted);
        Activity main = square("13900059100", 27.0);
        // The video is at 27.0, Me's latitude, so it is row 0; the picture post at 27.001 is row
        // 1.
        tap(at(feed(main, FindFragment.class), 0).findViewById(R.id.im_content));
        Activity video = opened(main, BiuVideoAct.class);
        // The comment button on the video screen opens the same "kk" input dialog as the picture
        // detail.
        tap(video.findViewById(R.id.xiaoxi));
        View input = ((DialogFragment) ((FragmentActivity) video).getSupportFragmentManager().findFragmentByTag("kk")).getView();
        ((EditText) input.findViewById(R.id.et_content)).setText("hi");
        tap(input.findViewById(R.id.tv_send));
        assertTrue(AppRun.waitFor(() -> text(dialog(), R.id.tv_jinyan).startsWith("距离解禁还有：3天")));
        // The muted user's comment is refused, so the video's comment count stays 0 on the server.
        assertEquals("0", info(id).getAsJsonObject("data").getAsJsonObject("lists").get("comm_num").getAsString());
        tap(at(feed(main, FindFragment.class), 1).findViewById(R.id.im_content));
        Activity detail = opened(main, BuiDetailAct.class);
        View box = commentBox(detail);
        ((EditText) box.findViewById(R.id.et_content)).setText("hi");
        tap(box.findViewById(R.id.tv_send));
        assertTrue(AppRun.waitFor(() -> text(dialog(), R.id.tv_jinyan).startsWith("距离解禁还有：3天")));
        // Once the detail is closed, its unmute countdown must have stopped.
        AppRun.close(detail);
        assertTrue(AppRun.countdownStopped(detail));
    }
}
