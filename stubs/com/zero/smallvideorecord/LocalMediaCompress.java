// Stand-in for small-video-record's LocalMediaCompress: it does NOT re-encode; it copies the source
// video unchanged (still playable) into a new folder in the cache dir and saves a JPEG preview frame.
package com.zero.smallvideorecord;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Runs synchronously; call it off the main thread. Throws if the source cannot be copied. */
    public OnlyCompressOverBean startCompress() {
        File source = new File(config.getVideoPath());
        File dir = new File(System.getProperty("java.io.tmpdir"), "smallvideo/" + System.currentTimeMillis());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File video = new File(dir, "video" + (dot >= 0 ? name.substring(dot) : ".mp4"));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(video)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy " + source, e);
        }
        File pic = new File(dir, "video.jpg");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                try (OutputStream out = new FileOutputStream(pic)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (Exception e) {
            pic = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new OnlyCompressOverBean(video.getAbsolutePath(),
                pic != null && pic.exists() ? pic.getAbsolutePath() : null);
    }
}
