/*
 * Wraps one AliPlayer as a muted, looping video player that does not play automatically and is
 * steered by flags. startPlay only sets a source and calls prepare. The prepared callback then
 * picks a scale mode from the track's aspect ratio and starts playback unless isPause or
 * isOnBackground is set. The pause, resume, stop and background methods keep isPause and isPlaying
 * in step with the player, and callers read isPlaying. Loading and first-frame events go to one
 * optional listener, and init must run before startPlay or any pause, resume or stop call.
 */
package com.cyralio.buibui.video;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.inteface.XVideoPlayerInterface;

import java.util.List;

public class XVideoPlayer implements XVideoPlayerInterface {


    private AliPlayer mAliPlayer;
    private String playUrl;
    /**
     * Set by pause and stop, cleared by startPlay and resume. While it is true, a prepare that
     * finishes does not start playback.
     */
    private boolean isPause = false;
    /**
     * Mirrors setOnBackground and also blocks the auto-start in the prepared callback.
     */
    private boolean isOnBackground = false;

    /**
     * Tracks this class's own start and pause calls and is not read back from the player.
     */
    private boolean isPlaying = false;


    private onPlayVideoListener mOnPlayVideoListener;

    public void init() {
        // Created with the application instance as its context.
        mAliPlayer = AliPlayerFactory.createAliPlayer(BuiBuiApplicatione.instance());
        //播放暂停结束清除最后一帧
        PlayerConfig config = mAliPlayer.getConfig();
        config.mClearFrameWhenStop = true;
        mAliPlayer.setConfig(config);
        mAliPlayer.enableLog(false);
        mAliPlayer.setLoop(true);
        // Autoplay is off so that the prepared listener decides when to start.
        mAliPlayer.setAutoPlay(false);
        //静音
        mAliPlayer.setMute(true);
        // Fill is the default scale mode, and the prepared callback may switch it to fit.
        mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        //设置播放回调
        mAliPlayer.setOnCompletionListener(() -> {
            Log.i("yazao", "--- AliPlayer - setOnCompletionListener");
        });
        mAliPlayer.setOnErrorListener(errorInfo -> {
            Log.i("yazao", "--- AliPlayer - setOnErrorListener " + errorInfo.getMsg());
        });
        mAliPlayer.setOnPreparedListener(() -> {
            MediaInfo mediaInfo = mAliPlayer.getMediaInfo();
            List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
            // Only a track whose definition is "FD" chooses the scale mode, and the break stops at
            // the first one found.
            for (TrackInfo trackInfo : trackInfos) {
                if (!trackInfo.getVodDefinition().equals("FD")) {
                    continue;
                }
                // A width-to-height ratio below 0.6 fills and anything else fits. For example
                // 720x1280 gives 0.5625 and fills, while 1280x720 gives 1.78 and fits.
                float bl = (float) trackInfo.getVideoWidth() / (float) trackInfo.getVideoHeight();
                if (bl < 0.6f) {
                    //填充
                    mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                } else {
                    //原比率居中
                    mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                }
                break;
            }
            Log.i("yazao", "--- AliPlayer - setOnPreparedListener ");

            // A pause or background request made during preparation stops playback from starting
            // here.
            if (!isPause && !isOnBackground) {
                Log.i("yazao", "--- AliPlayer - start() ");
                isPlaying = true;
                mAliPlayer.start();
            }
        });
        // Forwards the first rendered frame to the listener, if one is set.
        mAliPlayer.setOnRenderingStartListener(() -> {
            Log.i("yazao", "--- AliPlayer - setOnRenderingStartListener ");
            if (mOnPlayVideoListener != null) {
                mOnPlayVideoListener.onRenderingStart();
            }

        });
        mAliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Log.i("yazao", "--- AliPlayer - onLoadingBegin ");
                if (mOnPlayVideoListener != null) {
                    mOnPlayVideoListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                if (mOnPlayVideoListener != null) {
                    mOnPlayVideoListener.onLoadingProgress(i, v);
                }
            }

            @Override
            public void onLoadingEnd() {
                Log.i("yazao", "--- AliPlayer - onLoadingEnd ");
                if (mOnPlayVideoListener != null) {
                    mOnPlayVideoListener.onLoadingEnd();
                }
            }
        });
        mAliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
            }
        });
    }


    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }


    public boolean isPlaying() {
        return this.isPlaying;
    }


    @Override
    public synchronized void startPlay(String playUrl) {
        Log.i("yazao", "--- AliPlayer - startPlay, playUrl = " + playUrl);
        // Clears isPause so the prepared callback may start playback. isPlaying stays unchanged
        // until then.
        isPause = false;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(playUrl);
        mAliPlayer.setDataSource(urlSource);
        mAliPlayer.prepare();
        Log.i("yazao", "--- AliPlayer - startPlay");
    }

    @Override
    public synchronized void stopPlay() {
        if (this.isPlaying) {
            Log.i("yazao", "--- AliPlayer - stopPlay");
            mAliPlayer.pause();
            isPause = true;
            this.isPlaying = false;
        } else {
            Log.i("yazao", "--- AliPlayer - stopPlay");
            mAliPlayer.pause();
            isPause = true;
            this.isPlaying = false;
        }

    }

    @Override
    public void pausePlay() {
        isPause = true;
        isPlaying = false;
        mAliPlayer.pause();
    }

    @Override
    public void resumePlay() {
        isPause = false;
        isPlaying = true;
        mAliPlayer.start();
    }

    @Override
    public void setOnBackground(boolean onBackground) {
        isOnBackground = onBackground;
        if (onBackground) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    @Override
    public void onPauseClick() {
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    @Override
    public void release() {
        // Once the field is null, the surface and redraw methods do nothing, and the other player
        // calls need init to run again.
        if (mAliPlayer != null) {
            mAliPlayer.release();
            mAliPlayer = null;
        }
    }


    public void setLoadingListener(onPlayVideoListener onPlayVideoListener) {
        mOnPlayVideoListener = onPlayVideoListener;
    }

    /**
     * Adds a first-frame callback to the loading callbacks. setLoadingListener holds only one at a
     * time.
     */
    public interface onPlayVideoListener extends IPlayer.OnLoadingStatusListener {
        void onRenderingStart();
    }

    public void setSurface(Surface s) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurface(s);
            // Redraws so the current frame appears on the new surface.
            mAliPlayer.redraw();
        }
    }

    public void redraw() {
        if (mAliPlayer != null) {
            mAliPlayer.redraw();
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mAliPlayer != null) {
            mAliPlayer.setDisplay(surfaceHolder);
        }
    }

}
