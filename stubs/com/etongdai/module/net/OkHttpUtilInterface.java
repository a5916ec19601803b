// Stand-in for the in-house okhttp wrapper (com.etongdai.module.net): the asynchronous calls; every
// callback runs on the Android main thread.
package com.etongdai.module.net;

import com.etongdai.module.net.callback.Callback;

public interface OkHttpUtilInterface {

    /** GET with the params as query parameters. */
    void doGetAsync(HttpInfo info, Callback callback);

    /** POST of the params as a form, or of the multipart body given to addMoudle. */
    void doPostAsync(HttpInfo info, Callback callback);

    /** Streams the file given to addDownloadFile to disk, reporting through its ProgressCallback. */
    void doDownloadFileAsync(HttpInfo info);
}
