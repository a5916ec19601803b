// Stand-in for MingYueChunQiu MediaPicker: opens MediaPickerActivity for result on request code 1;
// the picked files come back as an ArrayList<MediaInfo> under "EXTRA_picked_media_list".
package com.mingyuechunqiu.mediapicker.feature.picker;

import android.app.Activity;
import android.content.Intent;

import com.mingyuechunqiu.mediapicker.data.config.MediaPickerConfig;
import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;

public class MediaPicker {
    public static final int MP_REQUEST_START_MEDIA_PICKER = 1;
    public static final String EXTRA_PICKED_MEDIA_LIST = "EXTRA_picked_media_list";

    private final Activity activity;
    private MediaPickerConfig config = new MediaPickerConfig.Builder().build();

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker init(Activity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker setMediaPickerConfig(MediaPickerConfig config) {
        this.config = config;
        return this;
    }

    public void pick() {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MediaPickerActivity.EXTRA_VIDEO, config.getMediaPickerType() == MediaPickerType.TYPE_VIDEO);
        intent.putExtra(MediaPickerActivity.EXTRA_LIMIT_DURATION, config.getLimitDuration());
        intent.putExtra(MediaPickerActivity.EXTRA_MAX_COUNT, config.getMaxSelectMediaCount());
        activity.startActivityForResult(intent, MP_REQUEST_START_MEDIA_PICKER);
    }
}
