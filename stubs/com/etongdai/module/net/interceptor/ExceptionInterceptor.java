// Stand-in for the in-house okhttp wrapper (com.etongdai.module.net): rewrites a failed HttpInfo
// (for instance into a readable message) before Callback.onFailure sees it.
package com.etongdai.module.net.interceptor;

import com.etongdai.module.net.HttpInfo;

public interface ExceptionInterceptor {
    HttpInfo intercept(HttpInfo info);
}
