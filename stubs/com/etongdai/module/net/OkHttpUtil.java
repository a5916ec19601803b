// Stand-in for the in-house okhttp wrapper (com.etongdai.module.net): runs GET / form POST / multipart POST /
// file download over OkHttp 3 and hands the result to the callbacks on the Android main thread.
package com.etongdai.module.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.etongdai.module.net.callback.Callback;
import com.etongdai.module.net.callback.ProgressCallback;
import com.etongdai.module.net.interceptor.ExceptionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtil implements OkHttpUtilInterface {

    /** Cache types: network only; cached body only; network, falling back to the cached body; cached body first. */
    private static final int FORCE_NETWORK = 1, FORCE_CACHE = 2, NETWORK_THEN_CACHE = 3, CACHE_THEN_NETWORK = 4;
    private static final String TAG = "OkHttpUtil";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Last successful bodies by method + URL + params (in memory, 64 entries). */
    private static final Map<String, String> CACHE = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 64;
        }
    };

    private final OkHttpClient client;
    private final int cacheType;
    private final ExceptionInterceptor exceptionInterceptor;
    private final Object tag;

    private OkHttpUtil(Builder b, Object tag) {
        this.client = b.readTimeout > 0 ? CLIENT.newBuilder().readTimeout(b.readTimeout, TimeUnit.SECONDS).build() : CLIENT;
        this.cacheType = b.cacheType;
        this.exceptionInterceptor = b.exceptionInterceptor;
        this.tag = tag;
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public void doGetAsync(HttpInfo info, Callback callback) {
        HttpUrl url = HttpUrl.parse(String.valueOf(info.getUrl()));
        if (url == null) {
            failed(info, null, 0, "bad url: " + info.getUrl(), callback);
            return;
        }
        HttpUrl.Builder ub = url.newBuilder();
        for (Map.Entry<String, String> e : info.params.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
        url = ub.build();
        execute(info, newRequest(info, url).get().build(), "GET " + url, callback);
    }

    @Override
    public void doPostAsync(HttpInfo info, Callback callback) {
        HttpUrl url = HttpUrl.parse(String.valueOf(info.getUrl()));
        if (url == null) {
            failed(info, null, 0, "bad url: " + info.getUrl(), callback);
            return;
        }
        RequestBody body;
        if (info.module != null) {
            MultipartBody.Builder mb = new MultipartBody.Builder(info.module.boundary()).setType(info.module.type());
            for (MultipartBody.Part part : info.module.parts()) mb.addPart(part);
            for (Map.Entry<String, String> e : info.params.entrySet()) mb.addFormDataPart(e.getKey(), nonNull(e.getValue()));
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : info.params.entrySet()) fb.add(e.getKey(), nonNull(e.getValue()));
            body = fb.build();
        }
        execute(info, newRequest(info, url).post(body).build(), "POST " + url + " " + info.params, callback);
    }

    @Override
    public void doDownloadFileAsync(HttpInfo info) {
        ProgressCallback pc = info.progressCallback;
        HttpUrl url = HttpUrl.parse(String.valueOf(info.getUrl()));
        if (url == null || info.downloadFileName == null) {
            downloadFailed(info, 0, "bad download: " + info.getUrl());
            return;
        }
        File file = new File(info.downloadFileName);
        if (!file.isAbsolute()) file = new File(System.getProperty("java.io.tmpdir"), info.downloadFileName);
        final File target = file;
        client.newCall(newRequest(info, url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed(info, 0, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        downloadFailed(info, response.code(), response.message());
                        return;
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    long total = body.contentLength(), read = 0;
                    int lastPercent = -2;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            read += n;
                            int percent = total > 0 ? (int) (read * 100 / total) : -1;
                            if (pc != null && percent != lastPercent) {
                                lastPercent = percent;
                                final long r = read;
                                MAIN.post(() -> pc.onProgress(percent, r, total));
                            }
                        }
                    }
                    info.setResult(response.code(), target.getAbsolutePath());
                    if (pc != null) MAIN.post(() -> pc.onResponse(target.getAbsolutePath(), info));
                } catch (IOException e) {
                    target.delete();
                    downloadFailed(info, 0, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private Request.Builder newRequest(HttpInfo info, HttpUrl url) {
        Request.Builder rb = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : info.heads.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) rb.header(e.getKey(), e.getValue());
        }
        if (tag != null) rb.tag(tag);
        return rb;
    }

    private void execute(HttpInfo info, Request request, String key, Callback callback) {
        if (cacheType == FORCE_CACHE || cacheType == CACHE_THEN_NETWORK) {
            String cached = cacheGet(key);
            if (cached != null) {
                info.setResult(200, cached);
                deliver(info, callback, true);
                return;
            }
            if (cacheType == FORCE_CACHE) {
                failed(info, null, 0, "no cached answer", callback);
                return;
            }
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, key + " failed", e);
                failed(info, key, 0, String.valueOf(e.getMessage()), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        if (cacheType != FORCE_NETWORK) cachePut(key, text);
                        info.setResult(response.code(), text);
                        deliver(info, callback, true);
                    } else {
                        failed(info, key, response.code(), text, callback);
                    }
                } catch (IOException e) {
                    failed(info, key, 0, String.valueOf(e.getMessage()), callback);
                }
            }
        });
    }

    private void failed(HttpInfo info, String key, int code, String detail, Callback callback) {
        String cached = cacheType == NETWORK_THEN_CACHE && key != null ? cacheGet(key) : null;
        if (cached != null) {
            info.setResult(200, cached);
            deliver(info, callback, true);
            return;
        }
        info.setResult(code, detail);
        deliver(exceptionInterceptor != null ? exceptionInterceptor.intercept(info) : info, callback, false);
    }

    private void downloadFailed(HttpInfo info, int code, String detail) {
        info.setResult(code, detail);
        HttpInfo result = exceptionInterceptor != null ? exceptionInterceptor.intercept(info) : info;
        if (info.progressCallback != null) MAIN.post(() -> info.progressCallback.onResponse(null, result));
    }

    private static void deliver(HttpInfo info, Callback callback, boolean success) {
        if (callback == null) return;
        MAIN.post(() -> {
            try {
                if (success) callback.onSuccess(info);
                else callback.onFailure(info);
            } catch (IOException e) {
                Log.e(TAG, "callback failed", e);
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String cacheGet(String key) {
        synchronized (CACHE) {
            return CACHE.get(key);
        }
    }

    private static void cachePut(String key, String body) {
        synchronized (CACHE) {
            CACHE.put(key, body);
        }
    }

    public static class Builder {
        private int cacheType = FORCE_NETWORK;
        private int readTimeout;
        private ExceptionInterceptor exceptionInterceptor;

        /** 1 network only, 2 cache only, 3 network then cache, 4 cache then network. */
        public Builder setCacheType(int cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /** In seconds. */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder addExceptionInterceptor(ExceptionInterceptor interceptor) {
            this.exceptionInterceptor = interceptor;
            return this;
        }

        /** tag marks the calls (okhttp Request tag). */
        public OkHttpUtilInterface build(Object tag) {
            return new OkHttpUtil(this, tag);
        }
    }
}
