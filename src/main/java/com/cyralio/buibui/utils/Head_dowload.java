package com.cyralio.buibui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture (the video cover frame) as darenhead.jpg where NewVideoAct uploads it from
 * (the public Pictures directory's path followed by "test").
 */
public class Head_dowload {

    /** Writes bitmap as a JPEG, replacing the previous one; returns its path, or null if writing failed. */
    public static String saveImage(Activity activity, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "darenhead.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
