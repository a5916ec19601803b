/*
 * Shows one IM conversation and sends text messages into it. initView reads the ChatInfo extra,
 * finishes at once when it is missing, and sets up the list and the send button; processLogic then
 * loads the messages. loadMessages copies ConversationManagerKit's messages into the messages list
 * that MessageAdapter reads. send reloads that list after each successful send, so the list, the
 * adapter and the scroll position stay in step.
 */
package com.cyralio.buibui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.R;
import com.cyralio.buibui.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.wellanix.basemodule.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One chat (extra "chatInfo", a ChatInfo): the conversation's messages from the IM, oldest at the top,
 * and a box to send a text. A sent message is stored in the conversation, so it also shows in the
 * conversation list.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Null only when the extra is missing; the activity then finishes, and processLogic checks for
     * null before loading.
     */
    private ChatInfo chatInfo;
    private RecyclerView rvMessages;
    private EditText etInput;
    /**
     * The one list the adapter reads. Every load refills it in place and the field is never
     * reassigned, so the adapter always sees the current rows.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_chat);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        // Falls back to the conversation id when the chat name is null or empty.
        tvTitle.setText(chatInfo.getChatName() == null || chatInfo.getChatName().isEmpty() ? chatInfo.getId() : chatInfo.getChatName());
        findViewById(R.id.backLl).setOnClickListener(v -> finish());
        rvMessages = findViewById(R.id.rv_messages);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // stackFromEnd keeps a short conversation at the bottom of the list, next to the input
        // box.
        lm.setStackFromEnd(true);
        rvMessages.setLayoutManager(lm);
        rvMessages.setAdapter(adapter);
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (chatInfo != null) loadMessages();
    }

    private void loadMessages() {
        // Clearing first makes each load a full replacement, so reloading after a send does not
        // duplicate older messages.
        messages.clear();
        messages.addAll(ConversationManagerKit.getInstance().getMessages(chatInfo));
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message. It is skipped when the list is empty, because size() - 1
        // would then be -1.
        if (!messages.isEmpty()) rvMessages.scrollToPosition(messages.size() - 1);
    }

    private void send() {
        String text = etInput.getText().toString().trim();
        // Text that is empty after trimming sends nothing.
        if (text.isEmpty()) return;
        ConversationManagerKit.getInstance().sendMessage(chatInfo, text, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(ChatActivity.this, "发送失败：" + desc);
            }

            @Override
            public void onSuccess() {
                // The box is cleared only after the send succeeds, so text that failed to send
                // stays for another try.
                etInput.setText("");
                // The whole list is reloaded from the IM rather than the one new message being
                // added, so the view matches what the conversation has stored.
                loadMessages();
            }
        });
    }

    /**
     * Holds one row's views, found once when the row is created so binding does not look them up
     * again.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout row, bubble;
        final TextView text, time;

        Holder(View v) {
            super(v);
            row = v.findViewById(R.id.ll_msg_row);
            bubble = v.findViewById(R.id.ll_bubble);
            text = v.findViewById(R.id.tv_msg_text);
            time = v.findViewById(R.id.tv_msg_time);
        }
    }

    /**
     * Reads the outer messages list directly, so it must be told through notifyDataSetChanged
     * whenever loadMessages changes that list.
     */
    private class MessageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            MessageInfo m = messages.get(position);
            // Own messages sit on the right, the other side's on the left.
            h.row.setGravity(m.isSelf() ? Gravity.END : Gravity.START);
            // Own messages get the pink bubble and the other side's the white one, the same test
            // that sets the gravity above.
            h.bubble.setBackgroundColor(Color.parseColor(m.isSelf() ? "#FFD6DE" : "#FFFFFF"));
            h.text.setText(m.getExtra());
            // getMsgTime is multiplied by 1000, so it is read as seconds; for example 90 becomes
            // 90000 ms, which the pattern shows as month-day and hour:minute in the device's
            // locale.
            h.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(m.getMsgTime() * 1000)));
        }

        @Override
        public int getItemCount() {
            // The count comes from the same list as the rows, so it changes together with them
            // whenever loadMessages runs.
            return messages.size();
        }
    }
}
