// Stand-in for MingYueChunQiu MediaPicker's picker screen: the lcw ImagePicker stand-in's grid,
// listing the device's videos (up to the duration limit) or images and returning MediaInfo items.
package com.mingyuechunqiu.mediapicker.feature.picker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.mingyuechunqiu.mediapicker.data.bean.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPickerActivity extends ImagePickerActivity {
    static final String EXTRA_VIDEO = "mediapicker.video";
    static final String EXTRA_LIMIT_DURATION = "mediapicker.limitDuration";

    private final Map<String, MediaInfo> infos = new HashMap<>();
    private long limitDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        boolean video = intent.getBooleanExtra(EXTRA_VIDEO, false);
        limitDuration = intent.getLongExtra(EXTRA_LIMIT_DURATION, 0);
        intent.putExtra(EXTRA_SHOW_IMAGE, !video);
        intent.putExtra(EXTRA_SHOW_VIDEO, video);
        intent.putExtra(EXTRA_SHOW_CAMERA, false);
        if (!intent.hasExtra(EXTRA_TITLE)) {
            intent.putExtra(EXTRA_TITLE, video ? "选择视频" : "选择图片");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<MediaItem> queryMedia() {
        List<MediaItem> result = new ArrayList<>();
        boolean video = showVideo;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                long duration = video ? c.getLong(4) : 0;
                if (path == null || !new File(path).exists() || (limitDuration > 0 && duration > limitDuration)) {
                    continue;
                }
                infos.put(path, new MediaInfo(c.getString(1), c.getString(2), path, c.getLong(3),
                        duration, c.getString(5), c.getString(6)));
                result.add(new MediaItem(path, video, c.getLong(7)));
            }
        } catch (RuntimeException e) {
            // An unreadable store leaves the grid empty.
        }
        return result;
    }

    @Override
    protected void loadThumbnail(ImageView view, MediaItem item) {
        Glide.with(this).load(item.path).centerCrop().into(view);
    }

    @Override
    protected void deliver(ArrayList<MediaItem> chosen) {
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (MediaItem item : chosen) {
            MediaInfo info = infos.get(item.path);
            list.add(info != null ? info : new MediaInfo(null, new File(item.path).getName(), item.path,
                    new File(item.path).length(), 0, null, null));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(MediaPicker.EXTRA_PICKED_MEDIA_LIST, list);
        setResult(RESULT_OK, data);
        finish();
    }
}
