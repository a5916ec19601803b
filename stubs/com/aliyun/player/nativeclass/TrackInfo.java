// Stand-in for the Aliyun player SDK TrackInfo: one stream of the media (VOD definition and video size).
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final String vodDefinition;
    private final int videoWidth;
    private final int videoHeight;

    public TrackInfo(String vodDefinition, int videoWidth, int videoHeight) {
        this.vodDefinition = vodDefinition;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /** The VOD transcoding definition ("FD", "LD"...); empty for a plain URL source. */
    public String getVodDefinition() {
        return vodDefinition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
