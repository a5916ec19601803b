/*
 * Minimal player contract: start playing a URL, stop, and expose a View.
 */
package com.cyralio.buibui.inteface;

import android.view.View;

public interface XVideoPlayInterface {

    void startPlay(String url);

    void stopPlay();

    View getVideoView();
}
