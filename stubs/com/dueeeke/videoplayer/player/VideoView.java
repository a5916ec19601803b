// Stand-in for the dueeeke DKVideoPlayer VideoView: plays a URL through android.media.MediaPlayer on a
// TextureView, with a controller overlay and the library's screen scale types (3 match parent, 5 centre crop, else fit).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private PlayerFactory playerFactory;
    private StandardVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private int scaleType;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerFactory(PlayerFactory factory) {
        playerFactory = factory;
    }

    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) removeView(controller);
        controller = videoController;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(state);
        }
    }

    /**
     * The library also has default, 16:9, 4:3 and original-size scale types, which this stub
     * treats as plain fit-inside scaling.
     */
    public void setScreenScaleType(int type) {
        scaleType = type;
        applyScale();
    }

    /** Starts playback of the url, or continues a paused one. */
    public void start() {
        if (state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state != STATE_IDLE && state != STATE_ERROR) return;
        releasePlayer();
        if (url == null || url.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        player = playerFactory != null ? playerFactory.createPlayer(getContext()) : new MediaPlayer();
        // This goes straight from preparing to playing, while the library's VideoView reports
        // STATE_PREPARED (2) in between, a state this stub does not define.
        player.setOnPreparedListener(mp -> {
            applyScale();
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> applyScale());
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (surface != null) player.setSurface(surface);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    /** There is no full-screen mode to leave, so the back press is never consumed. */
    public boolean onBackPressed() {
        // The library's VideoView consumes the press when its controller does or while it is full
        // screen; this stub always returns false.
        return false;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        setKeepScreenOn(newState == STATE_PLAYING);
        if (controller != null) controller.setPlayState(newState);
    }

    private void applyScale() {
        int vw = player != null && state != STATE_ERROR ? safeVideoWidth() : 0;
        int vh = vw > 0 ? player.getVideoHeight() : 0;
        int w = getWidth(), h = getHeight();
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (vw <= 0 || vh <= 0 || w <= 0 || h <= 0 || scaleType == SCREEN_SCALE_MATCH_PARENT) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            float scale = scaleType == SCREEN_SCALE_CENTER_CROP
                    ? Math.max((float) w / vw, (float) h / vh) : Math.min((float) w / vw, (float) h / vh);
            lp.width = Math.round(vw * scale);
            lp.height = Math.round(vh * scale);
        }
        textureView.setLayoutParams(lp);
    }

    private int safeVideoWidth() {
        try {
            return player.getVideoWidth();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::applyScale);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
