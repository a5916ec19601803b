// Stand-in for the in-house okhttp wrapper's request callback (com.etongdai.module.net).
// Both methods run on the Android main thread.
package com.etongdai.module.net.callback;

import com.etongdai.module.net.HttpInfo;

import java.io.IOException;

public interface Callback {

    /** The server answered with a 2xx status (or a cached body was used); getRetDetail() is the body. */
    void onSuccess(HttpInfo info) throws IOException;

    /** No usable answer; getRetDetail() holds a short readable message. */
    void onFailure(HttpInfo info) throws IOException;
}
