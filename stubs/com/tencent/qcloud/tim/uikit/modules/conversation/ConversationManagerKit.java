// Stand-in for Tencent TUIKit 4.x ConversationManagerKit: the IM service can't be reached, so each signed-in
// IM user's conversations and their messages are kept in memory here; sending stores the message and updates the list,
// and a one-to-one text also lands, unread, in the other user's conversation with the sender.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    // Keyed by the signed-in IM user, then by "C2C/<id>" or "Group/<id>".
    private final Map<String, Map<String, ConversationInfo>> conversations = new HashMap<>();
    private final Map<String, Map<String, List<MessageInfo>>> messages = new HashMap<>();
    private final Map<String, Set<String>> topIds = new HashMap<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    private static String key(boolean group, String id) {
        return (group ? TIMConversationType.Group : TIMConversationType.C2C) + "/" + id;
    }

    private static <V> Map<String, V> of(Map<String, Map<String, V>> all, String user) {
        Map<String, V> m = all.get(user);
        if (m == null) {
            m = new HashMap<>();
            all.put(user, m);
        }
        return m;
    }

    private Set<String> tops(String user) {
        Set<String> s = topIds.get(user);
        if (s == null) {
            s = new HashSet<>();
            topIds.put(user, s);
        }
        return s;
    }

    /** The signed-in user's conversations: pinned ones first, then the most recent message first. */
    public List<ConversationInfo> getConversationList() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) return new ArrayList<>();
        List<ConversationInfo> list = new ArrayList<>(of(conversations, user).values());
        Set<String> top = tops(user);
        for (ConversationInfo c : list) c.setTop(top.contains(c.getId()));
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        return list;
    }

    /** The messages of a chat, oldest first. Loading them marks the conversation read. */
    public List<MessageInfo> getMessages(ChatInfo chat) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) return new ArrayList<>();
        String key = key(chat.getType() == TIMConversationType.Group, chat.getId());
        ConversationInfo conv = of(conversations, user).get(key);
        if (conv != null && conv.getUnRead() > 0) {
            conv.setUnRead(0);
            notifyChanged();
        }
        List<MessageInfo> list = of(messages, user).get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Stores a text message from the signed-in user in the chat's conversation, and a one-to-one one also in the peer's. */
    public void sendMessage(ChatInfo chat, String text, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(chat.getId()) || TextUtils.isEmpty(text)) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "empty chat id or message");
            return;
        }
        boolean group = chat.getType() == TIMConversationType.Group;
        MessageInfo msg = new MessageInfo(user, text, System.currentTimeMillis() / 1000);
        store(user, group, chat.getId(), TextUtils.isEmpty(chat.getChatName()) ? chat.getId() : chat.getChatName(), msg);
        if (!group) {
            String nick = (String) TIMFriendshipManager.getInstance().getProfileValue(user, "Tag_Profile_IM_Nick");
            ConversationInfo theirs = store(chat.getId(), false, user, TextUtils.isEmpty(nick) ? null : nick, msg);
            theirs.setUnRead(theirs.getUnRead() + 1);
        }
        notifyChanged();
        callBack.onSuccess();
    }

    /**
     * Adds the message to owner's conversation with id, creating it if needed; that conversation. A null
     * title keeps the conversation's title, or makes it the id.
     */
    private ConversationInfo store(String owner, boolean group, String id, String title, MessageInfo msg) {
        String key = key(group, id);
        Map<String, List<MessageInfo>> all = of(messages, owner);
        List<MessageInfo> list = all.get(key);
        if (list == null) {
            list = new ArrayList<>();
            all.put(key, list);
        }
        list.add(msg);
        Map<String, ConversationInfo> convs = of(conversations, owner);
        ConversationInfo conv = convs.get(key);
        if (conv == null) {
            conv = new ConversationInfo();
            conv.setId(id);
            conv.setGroup(group);
            convs.put(key, conv);
        }
        if (title != null || TextUtils.isEmpty(conv.getTitle())) {
            conv.setTitle(title == null ? id : title);
        }
        conv.setLastMessage(msg);
        conv.setLastMessageTime(msg.getMsgTime());
        return conv;
    }

    /** Removes the conversation and its messages. */
    public void deleteConversation(int index, ConversationInfo conversation) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null || conversation == null) return;
        String key = key(conversation.isGroup(), conversation.getId());
        of(conversations, user).remove(key);
        of(messages, user).remove(key);
        notifyChanged();
    }

    /** Pins (or unpins) the conversation with this id to the top of the list, also before it exists. */
    public void setConversationTop(String id, boolean flag) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null || id == null) return;
        if (flag) tops(user).add(id);
        else tops(user).remove(id);
        notifyChanged();
    }

    /** The watcher gets the current unread total now and again after every change. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) unreadWatchers.add(watcher);
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    void addChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) changeListeners.add(listener);
    }

    void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo c : getConversationList()) total += c.getUnRead();
        return total;
    }

    private void notifyChanged() {
        for (Runnable r : new ArrayList<>(changeListeners)) r.run();
        int total = getUnreadTotal();
        for (MessageUnreadWatcher w : new ArrayList<>(unreadWatchers)) w.updateUnread(total);
    }
}
