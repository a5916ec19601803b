package com.cyralio.buibui.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or directory tree, as readable text.
 */
public class FileSizeUtil {

    /** The total size of path (a file, or a directory with everything under it), e.g. "1.25MB" or "0B". */
    public static String getAutoFileOrFilesSize(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
