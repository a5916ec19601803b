/*
 * Declares callbacks for playback states (normal, preparing, playing, paused, complete) and for
 * start clicks, touches, progress changes and the control-view timer.
 */
package com.cyralio.buibui.inteface;

public interface VideoStateListener {

    void onStateNormal();

    void onPreparing();

    void onPlaying();

    void onPause();

    void onComplete();

    void onStart();

    void onStartClick();

    void onStartDismissControlViewTimer();

    void onProgressChanged(int position);

    void onTouch();
}
