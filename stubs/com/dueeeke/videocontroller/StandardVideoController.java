// Stand-in for the dueeeke StandardVideoController: an overlay over VideoView with a title, a loading
// spinner, a status line (paused/finished/error) and tap to pause, resume or replay.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout {
    private final ProgressBar loading;
    private final TextView status;
    private final TextView title;
    private VideoView videoView;
    private int playState = VideoView.STATE_IDLE;
    private boolean live;

    public StandardVideoController(Context context) {
        super(context);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        status.setShadowLayer(4, 0, 0, Color.BLACK);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setShadowLayer(4, 0, 0, Color.BLACK);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setVisibility(GONE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> toggle());
        setPlayState(VideoView.STATE_IDLE);
    }

    /** Sets the title shown over the video (hidden when empty); a live stream has no replay at its end. */
    public void addDefaultControlComponent(String titleText, boolean isLive) {
        // The library's version of this method also adds its prepare, complete, error, title,
        // gesture and VOD or live control components; this stub only sets the title text and
        // remembers isLive.
        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? GONE : VISIBLE);
        live = isLive;
    }

    public void setMediaPlayer(VideoView view) {
        videoView = view;
    }

    public void setPlayState(int state) {
        playState = state;
        loading.setVisibility(state == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        String text;
        switch (state) {
            case VideoView.STATE_PAUSED:
                text = "▶";
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                text = live ? "直播已结束" : "重新播放";
                break;
            case VideoView.STATE_ERROR:
                text = "播放失败，点击重试";
                break;
            default:
                text = "";
        }
        status.setText(text);
        status.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void toggle() {
        if (videoView == null) return;
        if (playState == VideoView.STATE_PLAYING) videoView.pause();
        else if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED
                || playState == VideoView.STATE_ERROR) videoView.start();
    }
}
