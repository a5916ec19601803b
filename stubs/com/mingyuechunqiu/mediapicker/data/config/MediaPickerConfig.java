// Stand-in for MingYueChunQiu MediaPicker: picker settings (media type, longest allowed duration,
// how many files may be chosen), made with its Builder.
package com.mingyuechunqiu.mediapicker.data.config;

import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;

public class MediaPickerConfig {
    private final MediaPickerType mediaPickerType;
    private final long limitDuration;
    private final int maxSelectMediaCount;

    private MediaPickerConfig(Builder b) {
        mediaPickerType = b.mediaPickerType;
        limitDuration = b.limitDuration;
        maxSelectMediaCount = b.maxSelectMediaCount;
    }

    public MediaPickerType getMediaPickerType() {
        return mediaPickerType;
    }

    /** Longest video in milliseconds; 0 or less means no limit. */
    public long getLimitDuration() {
        return limitDuration;
    }

    public int getMaxSelectMediaCount() {
        return maxSelectMediaCount;
    }

    public static class Builder {
        private MediaPickerType mediaPickerType = MediaPickerType.TYPE_IMAGE;
        private long limitDuration;
        private int maxSelectMediaCount = 1;

        public Builder setMediaPickerType(MediaPickerType mediaPickerType) {
            this.mediaPickerType = mediaPickerType;
            return this;
        }

        public Builder setLimitDuration(long limitDuration) {
            this.limitDuration = limitDuration;
            return this;
        }

        public Builder setMaxSelectMediaCount(int maxSelectMediaCount) {
            this.maxSelectMediaCount = maxSelectMediaCount;
            return this;
        }

        public MediaPickerConfig build() {
            return new MediaPickerConfig(this);
        }
    }
}
