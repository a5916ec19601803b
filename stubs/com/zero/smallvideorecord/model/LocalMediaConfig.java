// Stand-in for small-video-record's LocalMediaConfig: the source video and options for
// LocalMediaCompress, made with the library's own (misspelt) Buidler.
package com.zero.smallvideorecord.model;

public class LocalMediaConfig {
    private final String videoPath;
    private final int captureThumbnailsTime;

    private LocalMediaConfig(Buidler b) {
        videoPath = b.videoPath;
        captureThumbnailsTime = b.captureThumbnailsTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Second of the video used for the preview picture. */
    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime = 1;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        // The stand-in copies the video without re-encoding, so bitrate mode and frame rate are
        // accepted and not used.
        public Buidler doH264Compress(AutoVBRMode compressMode) {
            return this;
        }

        public Buidler setFramerate(int frameRate) {
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
