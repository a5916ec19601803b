// Stand-in for small-video-record's AutoVBRMode: the bitrate mode passed to doH264Compress. The
// stand-in compressor copies the video unchanged, so the mode carries no settings.
package com.zero.smallvideorecord.model;

public class AutoVBRMode {
    public AutoVBRMode() {
    }
}
