// Stand-in for the dueeeke DKVideoPlayer PlayerFactory: creates the media player a VideoView plays through
// (here always an android.media.MediaPlayer).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer(Context context);
}
