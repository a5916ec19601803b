// Stand-in for the Aliyun player SDK AliPlayer: plays a UrlSource through android.media.MediaPlayer
// (async prepare, loop, mute, auto-play, scale mode, surface or SurfaceHolder output) and reports Aliyun-style events.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.util.Collections;

public class AliPlayer implements IPlayer {
    private static final String TAG = "AliPlayer";
    private final Context context;
    private final MediaPlayer mp = new MediaPlayer();
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private boolean logEnabled, loop, autoPlay, mute, prepared, loading, sourceSet;
    private Surface surface;
    private SurfaceHolder holder;
    private MediaInfo mediaInfo = new MediaInfo(Collections.<TrackInfo>emptyList());
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnLoadingStatusListener onLoadingStatus;
    private OnInfoListener onInfo;

    AliPlayer(Context context) {
        this.context = context;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            applySettings();
            mediaInfo = new MediaInfo(Collections.singletonList(new TrackInfo("", p.getVideoWidth(), p.getVideoHeight())));
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) start();
        });
        mp.setOnCompletionListener(p -> {
            if (onCompletion != null) onCompletion.onCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            prepared = false;
            fail("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStart != null) {
                onRenderingStart.onRenderingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                loading = true;
                if (onLoadingStatus != null) onLoadingStatus.onLoadingBegin();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                loading = false;
                if (onLoadingStatus != null) onLoadingStatus.onLoadingEnd();
            }
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            // The net speed is always reported as 0 here, where the SDK passes the measured
            // download speed.
            if (loading && onLoadingStatus != null) onLoadingStatus.onLoadingProgress(percent, 0f);
        });
    }

    private void fail(String msg) {
        if (logEnabled) Log.e(TAG, msg);
        ErrorInfo info = new ErrorInfo();
        info.setMsg(msg);
        if (onError != null) onError.onError(info);
    }

    private void applySettings() {
        try {
            mp.setLooping(loop);
            mp.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            if (prepared) {
                mp.setVideoScalingMode(scaleMode == ScaleMode.SCALE_ASPECT_FILL
                        ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        } catch (RuntimeException e) {
            if (logEnabled) Log.w(TAG, "settings not applied: " + e);
        }
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        // Only stored: nothing in this stub reads the config, so mClearFrameWhenStop has no
        // effect, unlike the SDK, which applies its config to playback.
        this.config = config;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        applySettings();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applySettings();
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
        applySettings();
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatus = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        // Only stored and never called in this stub, since the info handler above does not forward
        // anything to it; the SDK reports events such as the current play position through this
        // listener.
        onInfo = l;
    }

    /** The tracks of the prepared media (one video track; a URL source has no VOD definition). */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Replaces the current media; call prepare() next. */
    public void setDataSource(UrlSource source) {
        mp.reset();
        prepared = false;
        sourceSet = false;
        try {
            mp.setDataSource(context, Uri.parse(source.getUri()));
            if (holder != null) mp.setDisplay(holder);
            else if (surface != null) mp.setSurface(surface);
            sourceSet = true;
        } catch (Exception e) {
            fail("cannot open " + source.getUri() + ": " + e);
        }
    }

    /** Prepares asynchronously; OnPreparedListener is called when done. */
    public void prepare() {
        if (!sourceSet) return;
        try {
            mp.prepareAsync();
        } catch (IllegalStateException e) {
            fail("prepare: " + e);
        }
    }

    /** Starts or resumes playback; ignored until prepared. */
    public void start() {
        if (prepared) mp.start();
    }

    public void pause() {
        if (prepared && mp.isPlaying()) mp.pause();
    }

    public void release() {
        prepared = false;
        mp.release();
    }

    public void setSurface(Surface s) {
        surface = s;
        holder = null;
        mp.setSurface(s);
    }

    public void setDisplay(SurfaceHolder h) {
        holder = h;
        surface = null;
        mp.setDisplay(h);
    }

    /** Draws the current frame again (e.g. on a new surface) while paused. */
    public void redraw() {
        if (prepared && !mp.isPlaying()) mp.seekTo(mp.getCurrentPosition());
    }
}
