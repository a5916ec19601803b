// Stand-in for the in-house okhttp wrapper (com.etongdai.module.net): an okhttp3 Interceptor that logs
// each request's method, URL, headers' names and the answer's status; plus the default failure-message rewriter.
package com.etongdai.module.net.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {

    /** Turns a failure's status into a short message (the app toasts its first 12 characters). */
    public static final ExceptionInterceptor ExceptionInterceptor = info -> {
        int code = info.getRetCode();
        if (code == 0) {
            info.setRetDetail("网络连接失败，请稍后重试");
        } else if (code >= 500) {
            info.setRetDetail("服务器繁忙(" + code + ")");
        } else {
            info.setRetDetail("请求失败(" + code + ")");
        }
        return info;
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("ParamInterceptor", request.method() + " " + request.url() + " headers=" + request.headers().names());
        Response response = chain.proceed(request);
        Log.d("ParamInterceptor", response.code() + " " + request.url());
        return response;
    }
}
