// Stand-in for Tencent TUIKit 4.x ConversationListLayout: a RecyclerView listing ConversationManagerKit's
// conversations (avatar initial, title, last message, time, unread badge) with item click and long click.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private final List<ConversationInfo> data = new ArrayList<>();
    private final Runnable refresher = this::refresh;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private int avatarRadius;
    private boolean loaded;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** Corner radius of the avatars, in px. */
    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    /** Shows the conversations and follows their changes while attached. */
    void loadConversation() {
        loaded = true;
        if (isAttachedToWindow()) ConversationManagerKit.getInstance().addChangeListener(refresher);
        refresh();
    }

    private void refresh() {
        data.clear();
        data.addAll(ConversationManagerKit.getInstance().getConversationList());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            ConversationManagerKit.getInstance().addChangeListener(refresher);
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeChangeListener(refresher);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String formatTime(long seconds) {
        if (seconds <= 0) return "";
        long ms = seconds * 1000;
        return new SimpleDateFormat(DateUtils.isToday(ms) ? "HH:mm" : "yyyy/MM/dd", Locale.getDefault()).format(new Date(ms));
    }

    private TextView text(Context ctx, int sp, String color) {
        TextView tv = new TextView(ctx);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private class Holder extends RecyclerView.ViewHolder {
        final TextView avatar, title, message, time, unread;

        Holder(LinearLayout row, TextView avatar, TextView title, TextView message, TextView time, TextView unread) {
            super(row);
            this.avatar = avatar;
            this.title = title;
            this.message = message;
            this.time = time;
            this.unread = unread;
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView avatar = text(ctx, 18, "#FFFFFF");
            avatar.setGravity(Gravity.CENTER);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout middle = new LinearLayout(ctx);
            middle.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            mlp.leftMargin = dp(12);
            mlp.rightMargin = dp(8);
            row.addView(middle, mlp);
            TextView title = text(ctx, 16, "#333333");
            TextView message = text(ctx, 13, "#999999");
            middle.addView(title);
            middle.addView(message);
            LinearLayout end = new LinearLayout(ctx);
            end.setOrientation(LinearLayout.VERTICAL);
            end.setGravity(Gravity.END);
            row.addView(end);
            TextView time = text(ctx, 12, "#999999");
            TextView unread = text(ctx, 11, "#FFFFFF");
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#F44336"));
            badge.setCornerRadius(dp(9));
            unread.setBackground(badge);
            end.addView(time);
            end.addView(unread);
            Holder holder = new Holder(row, avatar, title, message, time, unread);
            row.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(v, pos, data.get(pos));
                }
            });
            row.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == NO_POSITION || itemLongClickListener == null) return false;
                itemLongClickListener.OnItemLongClick(v, pos, data.get(pos));
                return true;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            ConversationInfo c = data.get(position);
            String title = TextUtils.isEmpty(c.getTitle()) ? c.getId() : c.getTitle();
            h.title.setText(title);
            // The avatar is the title's first character on a flat coloured shape, and icon URLs
            // are never used, unlike TUIKit, whose rows load avatar images from the conversation's
            // icon URLs.
            h.avatar.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, 1));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#8FA6C1"));
            bg.setCornerRadius(Math.min(avatarRadius, dp(24)));
            h.avatar.setBackground(bg);
            h.message.setText(c.getLastMessage() == null ? "" : c.getLastMessage().getExtra());
            h.time.setText(formatTime(c.getLastMessageTime()));
            h.unread.setVisibility(c.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            h.unread.setText(c.getUnRead() > 99 ? "99+" : String.valueOf(c.getUnRead()));
            h.itemView.setBackgroundColor(Color.parseColor(c.isTop() ? "#F3F3F3" : "#FFFFFF"));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
