/*
 * A FrameLayout that stacks a full-size RVideoView, a centred 225 x 150 dp cover image and a
 * centred 50 dp play icon, on a white background. There are two ways to play: setPlayUrl hands the
 * path to the RVideoView itself, while startPlay, pausePlay, resumePlay and the other control
 * methods go to an XVideoPlayer built in initData. That player draws into the RVideoView's surface
 * through the holder callback. The cover and icon are hidden when playback starts or the player
 * reports its first frame, and shown again on stop or pause. isPlaying and stopPlay check every
 * player the view holds.
 */
package com.cyralio.buibui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyralio.buibui.R;
import com.cyralio.buibui.inteface.XVideoPlayInterface;
import com.cyralio.buibui.video.RVideoView;
import com.cyralio.buibui.video.XVideoPlayer;

public class XVideoView extends FrameLayout implements XVideoPlayInterface {

    private RVideoView mVideoView;
    private TextureView mTextureView;
    private ImageView iconImg, coverImg;
    MediaPlayer mediaPlayer;
    /**
     * Marked volatile because it is read from surface callbacks and from synchronized methods that
     * may run on different threads.
     */
    volatile XVideoPlayer videoPlayer;

    public XVideoView(@NonNull Context context) {
        this(context, null);
    }

    public XVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public XVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initData must run before init, so videoPlayer already exists when the surface callbacks
        // registered in addVideoView first fire.
        initData();
        init(context, attrs);
    }

    private void initData() {
        videoPlayer = new XVideoPlayer();
        videoPlayer.init();
        videoPlayer.setLoadingListener(new XVideoPlayer.onPlayVideoListener() {
            @Override
            public void onRenderingStart() {
                // The null checks are needed because this listener is registered in initData,
                // before init creates the cover and icon views.
                if (null != iconImg) {
                    iconImg.setVisibility(View.GONE);
                }
                if (null != coverImg) {
                    coverImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float kbs) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The order of addView calls sets the stacking: video at the bottom, the cover above it,
        // and the play icon on top.
        addVideoView(dm);
        addCoverView(context, dm);
        addIconView(context, dm);
        setBackgroundColor(Color.WHITE);

    }

    private void addCoverView(@NonNull Context context, DisplayMetrics dm) {
        coverImg = new ImageView(context);
        FrameLayout.LayoutParams coverImgLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are in dp scaled by density; at density 3 the cover is 675 x 450 px.
        coverImgLayoutParams.width = (int) (dm.density * 225);
        coverImgLayoutParams.height = (int) (dm.density * 150);
        coverImgLayoutParams.gravity = Gravity.CENTER;
        coverImg.setLayoutParams(coverImgLayoutParams);
        coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImg);
    }

    private void addIconView(@NonNull Context context, DisplayMetrics dm) {
        iconImg = new ImageView(context);
        FrameLayout.LayoutParams iconImgLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconImgLayoutParams.width = (int) (dm.density * 50);
        iconImgLayoutParams.height = (int) (dm.density * 50);
        iconImgLayoutParams.gravity = Gravity.CENTER;
        iconImg.setLayoutParams(iconImgLayoutParams);
        // At density 2 the icon is 100 px square with 30 px padding on each side, leaving 40 px
        // for the play image.
        int padding = (int) (dm.density * 15);
        iconImg.setPadding(padding, padding, padding, padding);
        iconImg.setImageResource(R.mipmap.biu_play);
        addView(iconImg);
    }

    private void addVideoView(DisplayMetrics dm) {
        mVideoView = new RVideoView(getContext());
        int viewWidth = (int) (dm.density * 225);
        int viewHeight = (int) (dm.density * 150);
        // FILL_PARENT behaves like MATCH_PARENT, so the video surface covers the whole frame
        // behind the cover and icon.
        FrameLayout.LayoutParams videoViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        mVideoView.setLayoutParams(videoViewLayoutParams);
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (videoPlayer != null) {
                    // The player gets the holder only once the surface exists, and is detached in
                    // surfaceDestroyed so it does not keep a surface that is gone.
                    videoPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (videoPlayer != null) {
                    // A format or size change asks the player to redraw into the resized surface.
                    videoPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (videoPlayer != null) {
                    videoPlayer.setDisplay(null);
                }
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("yazao", "----- mVideoView --- setOnCompletionListener  onPrepared ");
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Clears the video view's background once the first frame is rendered, so
                        // a background colour set on it stops covering the video from then on.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });
        addView(mVideoView);
    }

    private void addTextureView(@NonNull Context context) {
        mTextureView = new TextureView(context);
        FrameLayout.LayoutParams textureViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        textureViewLayoutParams.gravity = Gravity.START;
        mTextureView.setLayoutParams(textureViewLayoutParams);
        // A one-element array lets the anonymous listener assign the Surface, since a captured
        // local variable cannot be reassigned.
        Surface mSurface[] = new Surface[1];
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (null == surface) {
                    return;
                }
                mSurface[0] = new Surface(surface);
                if (videoPlayer != null) {
                    videoPlayer.setSurface(mSurface[0]);
                    videoPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (videoPlayer != null) {
                    videoPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (null != surface) {
                    surface.release();
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // If no Surface was made in onSurfaceTextureAvailable, one is made on the first
                // frame update, but only once a player exists.
                if (mSurface[0] == null) {
                    if (videoPlayer != null) {
                        mSurface[0] = new Surface(surface);
                        videoPlayer.setSurface(mSurface[0]);
                        videoPlayer.redraw();
                    }
                }
            }
        });
        addView(mTextureView);
    }


    public void setPlayUrl(String playUrl) {
        // Hides the cover and icon at once, before any frame arrives; this path bypasses
        // videoPlayer, so its onRenderingStart is not involved.
        if (null != mVideoView) {
            if (null != iconImg) {
                iconImg.setVisibility(View.GONE);
            }
            if (null != coverImg) {
                coverImg.setVisibility(View.GONE);
            }
            mVideoView.setVideoPath(playUrl);
        }
    }


    public XVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }


    /**
     * Reports true if any player is playing, the video view that setPlayUrl uses included.
     */
    public synchronized boolean isPlaying() {
        // True if the XVideoPlayer, the MediaPlayer field or the RVideoView reports that it is
        // playing.
        return (videoPlayer != null && videoPlayer.isPlaying()) || (mediaPlayer != null && mediaPlayer.isPlaying())
                || (mVideoView != null && mVideoView.isPlaying());
    }

    @Override
    public synchronized void startPlay(String playUrl) {
        // Unlike setPlayUrl, this leaves the cover and icon visible until the player's
        // onRenderingStart callback hides them.
        if (videoPlayer != null) {
            videoPlayer.startPlay(playUrl);
        }
    }

    @Override
    public synchronized void stopPlay() {
        // The overlays are shown first; then each player is stopped or paused only if it is
        // playing at that moment. The RVideoView is paused rather than stopped.
        if (null != iconImg) {
            iconImg.setVisibility(View.VISIBLE);
        }
        if (null != coverImg) {
            coverImg.setVisibility(View.VISIBLE);
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stopPlay();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }


    @Override
    public View getVideoView() {
        return mVideoView;
    }

    public void pausePlay() {
        if (null != iconImg) {
            iconImg.setVisibility(View.VISIBLE);
        }
        if (null != coverImg) {
            coverImg.setVisibility(View.VISIBLE);
        }
        // Only the XVideoPlayer is paused, so playback started through setPlayUrl keeps running
        // under the overlays.
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }
    }

    public void resumePlay() {
        if (null != iconImg) {
            iconImg.setVisibility(View.GONE);
        }
        if (null != coverImg) {
            coverImg.setVisibility(View.GONE);
        }
        // Hides the overlays and resumes only the XVideoPlayer, mirroring pausePlay.
        if (videoPlayer != null) {
            videoPlayer.resumePlay();
        }
    }

    public void setOnBackground(boolean isOnBackground) {
        if (videoPlayer != null) {
            videoPlayer.setOnBackground(isOnBackground);
        }
    }

    public void onPauseClick() {
        if (videoPlayer != null) {
            videoPlayer.onPauseClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // Only the MediaPlayer field is released here; videoPlayer and the RVideoView are left to
        // the superclass or the caller.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * No image is ever set on the cover here, so callers use this to fill it.
     */
    public ImageView getCoverImg() {
        return coverImg;
    }
}
