/*
 * Tests the messages tab of the signed-in app, plus buying VIP. openMessages() signs in, switches
 * to the tab, takes the view of the fragment tagged "page_im" and waits for its header to show the
 * name. The helpers text, dot, conversations, row and badge all read the shared main and page
 * fields. Tests that act as several users call openMessages again, which replaces both fields.
 * Backend fixtures are created with AppRun calls, and app results are checked through views,
 * toasts, started intents and backend queries.
 */
package com.cyralio.buibui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.activity.more.SettingAct;
import com.cyralio.buibui.activity.my.BuiListFragment;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.my.PayAct;
import com.cyralio.buibui.activity.setting.WtAct;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import static com.cyralio.buibui.AppRun.call;
import static com.cyralio.buibui.AppRun.visibleTexts;
import static com.cyralio.buibui.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 8 and 12: the messages page (my header, system messages, IM conversations, chat between users) and buying VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MessagesTest {
    /**
     * Set by each openMessages call; every helper that reads main or page must run after it.
     */
    private Activity main;
    private View page;

    /** The app started signed in, switched to the messages page, once my header has loaded. */
    private void openMessages(String phone, String name) throws Exception {
        main = AppRun.startSignedIn(phone, name, "2");
        main.findViewById(R.id.tab_msg).performClick();
        // The fragment is looked up after the tab click, so it exists only once the click has
        // added it.
        page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("page_im").getView();
        // Waiting for the name means the header's data has loaded before any test reads the page.
        assertTrue(waitFor(() -> name.equals(text(R.id.tv_name))));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String started() {
        // Consumes the next started intent, so calls must follow the order in which screens were
        // started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean dot() {
        // Reads the bar's private "notified" set by reflection; index 0 in the set means the first
        // tab's dot is showing.
        return ((Set<?>) ReflectionHelpers.getField(page.findViewById(R.id.bottom_navigation_bar2), "notified")).contains(0);
    }

    private RecyclerView conversations() throws Exception {
        // Settles first so conversation changes have reached the list before it is read.
        AppRun.settle();
        return ((ConversationLayout) page.findViewById(R.id.conversation_layout)).getConversationList();
    }

    private static View row(RecyclerView list, String title) {
        // Only children that currently exist in the RecyclerView are searched. Returns null when
        // no row has the title, and callers then fail with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A conversation the signed-in IM user already has with id (IM stand-in fixture). */
    private static void imConversation(String id, String title) {
        ChatInfo chat = new ChatInfo();
        chat.setType(TIMConversationType.C2C);
        chat.setId(id);
        chat.setChatName(title);
        // Sends a greeting so that a C2C conversation with that id exists. onError throws, so a
        // failed send fails the test instead of leaving the list short.
        ConversationManagerKit.getInstance().sendMessage(chat, "你好", new TIMCallBack() {
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            public void onSuccess() {
            }
        });
    }

    private static String id(JsonObject user) {
        return user.getAsJsonObject("lists").get("id").getAsString();
    }

    /** WeChat's answer delivered to the app's result screen, which then closes; the latest toast. */
    private static String payResult(PayResp resp) {
        // A new result screen per response, built with setup(), so each call starts from a freshly
        // resumed activity.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        // Every response handled is expected to close the result screen.
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myHeaderShowsMeAndOpensMyProfilePayAndSettings() throws Exception {
        openMessages("13800080001", "小八");
        // The info format has no spaces here, unlike the BIU page's "sex / age / sign".
        assertTrue(text(R.id.tv_info).matches("女/\\d+/金牛座"));
        assertEquals("个性签名:不是所有的签名都像我一样空白...", text(R.id.tv_bq2));
        assertEquals(View.GONE, page.findViewById(R.id.tv_inline).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_jinyan).getVisibility());
        page.findViewById(R.id.ll_my).performClick();
        // peek leaves the intent queued, so started() on the next line still sees the same start.
        assertEquals(AppSessionEngine.getUid(), shadowOf(main).peekNextStartedActivity().getStringExtra("uid"));
        assertEquals(MyCenterAct.class.getName(), started());
        page.findViewById(R.id.ll_vip).performClick();
        assertEquals(PayAct.class.getName(), started());
        page.findViewById(R.id.im_set).performClick();
        assertEquals(SettingAct.class.getName(), started());
    }

    @Test
    public void whileMutedTheHeaderCountsDownInPlaceOfTheTitle() throws Exception {
        // Stop time one hour ahead, so the day count reads 0.
        AppRun.data("muted", "[{phone:'13800080002',stop_time:'" + (System.currentTimeMillis() / 1000 + 3600) + "'}]");
        // This class has no @After, so the finally block clears the fixture property even when
        // opening fails.
        try {
            openMessages("13800080002", "禁言者");
        } finally {
            System.clearProperty("buibui.server.data");
        }
        assertTrue(waitFor(() -> text(R.id.tv_jinyan).startsWith("距离解禁还有：0天")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_jinyan).getVisibility());
        // While the countdown shows, the tab layout is hidden in its place.
        assertEquals(View.GONE, page.findViewById(R.id.xTablayout).getVisibility());
    }

    @Test
    public void systemMessagesDotOpensTheCommentsAndLikesOnMyPosts() throws Exception {
        String token = AppRun.newUser("13800080003", "发帖人", "2").get("token").getAsString();
        // The poster, a woman, publishes a text post; its id is the target for the man's like and
        // comment.
        String nid = call("Biu/publish", token, "type", "1", "content", "今天天气真好").getAsJsonObject("data").get("id").getAsString();
        String other = AppRun.newUser("13800080004", "评论人", "1").get("token").getAsString();
        call("Biu/like", other, "nid", nid);
        call("Biu/addComment", other, "nid", nid, "content", "拍得好看");
        openMessages("13800080003", "发帖人");
        // The dot appears only after the page has loaded system messages, hence the wait.
        assertTrue(waitFor(this::dot));
        page.findViewById(R.id.syssm).performClick();
        // The click clears the dot at once, before the next screen is inspected.
        assertFalse(dot());
        Activity sys = AppRun.next(main);
        assertTrue(waitFor(() -> visibleTexts(sys).contains("拍得好看")));
        assertTrue(visibleTexts(sys).contains("评论人"));
        assertTrue(visibleTexts(sys).containsAll(Arrays.asList("赞了你的动态", "新")));
        // After viewing, the backend reports is_true "0" for the poster.
        assertEquals("0", call("Index/sysMessage", token).getAsJsonObject("data").get("is_true").getAsString());
    }

    @Test
    public void withoutMessagesThereIsNoDotAndAnEmptyList() throws Exception {
        openMessages("13800080005", "无消息");
        // Settling first means a dot that arrived late would already be showing, so its absence is
        // meaningful.
        AppRun.settle();
        assertFalse(dot());
        page.findViewById(R.id.syssm).performClick();
        Activity sys = AppRun.next(main);
        assertTrue(waitFor(() -> sys.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void supportChatSendsATextThatShowsInTheChatAndInTheList() throws Exception {
        openMessages("13800080006", "聊天者");
        page.findViewById(R.id.kfu).performClick();
        Activity chat = AppRun.next(main);
        assertTrue(visibleTexts(chat).contains("小BIU助手"));
        // say sends from the support chat, and the text shows there right away.
        say(chat, "在吗?");
        assertTrue(visibleTexts(chat).contains("在吗?"));
        chat.finish();
        View row = row(conversations(), "小BIU助手");
        // After the chat closes, the support row shows the last message sent.
        assertTrue(visibleTexts(row).contains("在吗?"));
        row.performClick();
        Activity again = AppRun.next(main);
        assertTrue(visibleTexts(again).contains("在吗?"));
    }

    @Test
    public void longPressUnmatchesOrDeletesAConversationButNeverTheSupportOne() throws Exception {
        // Two men, each matched with the signed-in woman by a biu in both directions in the loop
        // below.
        JsonObject b = AppRun.newUser("13800080008", "匹配甲", "1");
        JsonObject c = AppRun.newUser("13800080009", "匹配乙", "1");
        openMessages("13800080007", "长按者");
        String me = AppSessionEngine.getToken();
        for (JsonObject u : new JsonObject[]{b, c}) {
            call("Biu/love", me, "biu_id", id(u), "group1", "");
            call("Biu/love", u.get("token").getAsString(), "biu_id", AppSessionEngine.getUid(), "group1", "");
        }
        imConversation(Constants.KEFUID, "小BIU助手");
        // Over a second passes between the support conversation and the others, so support staying
        // first cannot come from it being the newest.
        Thread.sleep(1100);
        imConversation(id(b), "匹配甲");
        imConversation(id(c), "匹配乙");
        RecyclerView list = conversations();
        assertEquals(list.getChildAt(0), row(list, "小BIU助手"));
        row(list, "小BIU助手").performLongClick();
        // A long press on the support row opens no popup menu.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        row(list, "匹配甲").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_share in the menu unmatches the user, and the test waits for the confirming toast.
        menu.getContentView().findViewById(R.id.tv_share).performClick();
        assertTrue(waitFor(() -> "解除匹配成功".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView l2 = conversations();
        row(conversations(), "匹配乙").performLongClick();
        // tv_setting deletes the conversation, leaving only the support row.
        menu.getContentView().findViewById(R.id.tv_setting).performClick();
        assertEquals(1, conversations().getAdapter().getItemCount());
        // Only the unmatch removes a match on the backend; the deleted conversation's user stays
        // matched.
        String matches = call("Biu/matchList", me).getAsJsonObject("data").get("lists").toString();
        assertFalse(matches.contains("匹配甲"));
        assertTrue(matches.contains("匹配乙"));
    }

    /** The messages tab's unread badge, or "" while it is hidden. */
    private String badge() {
        // An empty string means the badge is hidden, whatever text it still holds.
        TextView unread = main.findViewById(R.id.tv_unread);
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "";
    }

    /** Sends texts from an open chat. */
    private static void say(Activity chat, String... texts) throws Exception {
        for (String t : texts) {
            ((EditText) chat.findViewById(R.id.et_input)).setText(t);
            chat.findViewById(R.id.btn_send).performClick();
        }
        AppRun.settle();
    }

    /** Whether the chat shows the text on the left, as the other side's message. */
    private static boolean onTheLeft(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        // Returns false also when no row shows the text, so a false result does not prove the text
        // sits on the right.
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                // The relative mask keeps the START bit, so a row with plain LEFT gravity does not
                // count as START.
                return (row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START;
            }
        }
        return false;
    }

    /** Opens the conversation with that title from the messages page. */
    private Activity openConversation(String title) throws Exception {
        // Fails with a NullPointerException when no row has the title.
        row(conversations(), title).performClick();
        return AppRun.next(main);
    }

    @Test
    public void aTextReachesTheMatchedUserWhoseBadgeCountsItUntilTheChatIsOpened() throws Exception {
        JsonObject b = AppRun.newUser("13800080013", "收信人", "1");
        openMessages("13800080012", "发信人");
        String a = AppSessionEngine.getUid();
        // A biu in both directions makes the sender and recipient mutual matches; the friends list
        // below is expected to show exactly this one mate.
        call("Biu/love", AppSessionEngine.getToken(), "biu_id", id(b), "group1", "");
        call("Biu/love", b.get("token").getAsString(), "biu_id", a, "group1", "");
        page.findViewById(R.id.ll_my).performClick();
        Activity me = AppRun.next(main);
        assertTrue(waitFor(() -> me.findViewById(R.id.shopping_manager) != null));
        me.findViewById(R.id.shopping_manager).performClick();
        Activity friends = AppRun.next(me);
        RecyclerView mates = ((FragmentActivity) friends).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuiListFragment).findFirst().get().getView().findViewById(R.id.recommend_gv);
        assertTrue(waitFor(() -> mates.getChildCount() == 1));
        // Tapping the mate's name opens the chat where the two texts are sent.
        mates.getChildAt(0).findViewById(R.id.tv_name).performClick();
        say(AppRun.next(friends), "晚上好", "一起吃饭吗");
        // The sender's own texts do not add to their badge.
        assertEquals("", badge());

        openMessages("13800080013", "收信人");
        // On the recipient's side the row title is the sender's uid, and the row shows the last
        // text.
        assertTrue(visibleTexts(row(conversations(), a)).contains("一起吃饭吗"));
        // Both unread texts are counted, and opening the chat clears the count.
        assertEquals("2", badge());
        Activity chat = openConversation(a);
        assertTrue(onTheLeft(chat, "晚上好") && onTheLeft(chat, "一起吃饭吗"));
        assertEquals("", badge());
        say(chat, "好啊");

        openMessages("13800080012", "发信人");
        // Back as the sender, only the one reply is unread.
        assertEquals("1", badge());
        Activity back = openConversation("收信人");
        assertTrue(onTheLeft(back, "好啊"));
        // The sender's own earlier text is not shown on the left.
        assertFalse(onTheLeft(back, "晚上好"));
        assertEquals("", badge());
    }

    @Test
    public void buyingVipMakesAnOrderButStaysUnpaidWithoutWeChat() throws Exception {
        openMessages("13800080010", "买会员");
        page.findViewById(R.id.ll_vip).performClick();
        Activity pay = AppRun.next(main);
        // Waits for prices to load before reading the plan rows.
        assertTrue(waitFor(() -> visibleTexts(pay).contains("¥48.00")));
        assertTrue(visibleTexts(pay).containsAll(Arrays.asList("买会员", "¥18.00/个月", "¥16.00/个月", "¥14.00/个月", "¥168.00")));
        // tv_info is hidden for a user who is not VIP.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_info).getVisibility());
        RecyclerView plans = pay.findViewById(R.id.recommend_gv);
        // The second plan row is expected to create an order for 3 months.
        plans.getChildAt(1).performClick();
        pay.findViewById(R.id.wx_pay).performClick();
        // Without WeChat installed the app shows a toast, yet the order already exists on the
        // backend.
        assertTrue(waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        // Takes the last value the map iterates, treated here as the newest order.
        Object order = ((Map<?, ?>) AppRun.backend("orders")).values().stream().reduce((x, y) -> y).get();
        assertEquals(3, (int) ReflectionHelpers.getField(order, "months"));
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // After a cancelled response, the latest toast is expected to match the earlier toast
        // about WeChat not being installed.
        assertEquals("请先安装微信", payResult(resp));
        resp.errCode = PayResp.ErrCode.ERR_OK;
        // An OK response shows success but leaves the backend's is_vip at "0", so the result
        // screen alone does not grant VIP.
        assertEquals("购买会员成功", payResult(resp));
        assertEquals("0", call("Useracc/myInfo", AppSessionEngine.getToken()).getAsJsonObject("data").getAsJsonObject("lists").get("is_vip").getAsString());
        pay.findViewById(R.id.im_push).performClick();
        assertEquals(WtAct.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        AppRun.settle();
        // im_shaixuan closes the pay screen.
        pay.findViewById(R.id.im_shaixuan).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aVipSeesTheBadgeAndTheEndOfTheMembership() throws Exception {
        openMessages("13800080011", "老会员");
        // A VIP end time in epoch seconds, set after sign-in, so the pay screen loads it when it
        // opens.
        AppRun.vip(AppSessionEngine.getUid(), 4102488000L);
        page.findViewById(R.id.ll_vip).performClick();
        Activity pay = AppRun.next(main);
        assertTrue(waitFor(() -> ((TextView) pay.findViewById(R.id.tv_bq2)).getText().toString().equals("会员截止日:2100-01-01")));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_info).getVisibility());
    }
}
