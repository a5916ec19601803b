// Stand-in for small-video-record's OnlyCompressOverBean: the result of LocalMediaCompress, the
// output video path and its preview picture path.
package com.zero.smallvideorecord.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
