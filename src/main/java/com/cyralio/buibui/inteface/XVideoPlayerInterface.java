/*
 * Player control contract covering start by URL, pause, resume, stop, release, a background flag
 * and a pause-click hook.
 */
package com.cyralio.buibui.inteface;

public interface XVideoPlayerInterface {

    void release();

    void setOnBackground(boolean isBackground);

    void startPlay(String url);

    void resumePlay();

    void stopPlay();

    void pausePlay();

    void onPauseClick();
}
