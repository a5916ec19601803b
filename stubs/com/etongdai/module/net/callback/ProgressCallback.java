// Stand-in for the in-house okhttp wrapper's download callback (com.etongdai.module.net).
// Both methods run on the Android main thread.
package com.etongdai.module.net.callback;

import com.etongdai.module.net.HttpInfo;

public interface ProgressCallback {

    /** percent is -1 while the total size is unknown. */
    void onProgress(int percent, long bytesRead, long contentLength);

    /** filePath is the saved file, or null when the download failed (info.getRetDetail() says why). */
    void onResponse(String filePath, HttpInfo info);
}
