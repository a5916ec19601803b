// Stand-in for the Aliyun player SDK PlayerConfig: player options (clear the last frame when playback stops).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
}
