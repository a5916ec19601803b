/*
 * Sends GET, form POST and multipart uploads without blocking the caller. Each public method
 * builds a request from a relative path or full URL, adds the stored token and passes it to send.
 * send enqueues the request on OkHttp, and the result reaches the listener through a main-thread
 * Handler. Every failure path goes through deliverError the same way: a bad URL, a build
 * exception, a network failure, an unreadable body or a non-200 status. One shared instance comes
 * from getInstance.
 */
package com.cyralio.buibui.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.utils.AppSessionEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the backend: form POST, GET with a query, multipart uploads. Sends the session token as
 * header "token" and answers on the main thread: onComplete(body) for HTTP 200, onError otherwise.
 */
public class RequestManager {

    /**
     * Created lazily in the synchronized getInstance, so two threads asking at once still get the
     * same instance.
     */
    private static RequestManager instance;

    /**
     * One client is reused for all ordinary calls so they share its connection pool. videoClient
     * is derived from it with newBuilder, which keeps the 15-second connect timeout and the shared
     * pool, and changes only the read and write timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /** Video uploads: large bodies, so long write/read timeouts. */
    private final OkHttpClient videoClient = client.newBuilder()
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .build();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Form POST of params to url (relative to the base URL). */
    public void publicPostMap(Context context, HashMap<String, String> params, String url, RequestListener<String> listener) {
        FormBody.Builder body = new FormBody.Builder();
        // A null map sends an empty form; null values become empty strings, since
        // FormBody.Builder.add does not accept null.
        for (Map.Entry<String, String> e : safe(params).entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(client, request(url).post(body.build()), listener);
    }

    /** GET with params as the query string. */
    public void publicGettMap(Context context, HashMap<String, String> params, String url, RequestListener<String> listener) {
        // HttpUrl.parse returns null for text that is not an http or https URL, such as a BASEURL
        // without a scheme. The error then reaches the listener on the main thread, and nothing is
        // sent.
        HttpUrl httpUrl = HttpUrl.parse(fullUrl(url));
        if (httpUrl == null) {
            deliverError(listener, "bad url: " + url);
            return;
        }
        HttpUrl.Builder b = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : safe(params).entrySet()) {
            // addQueryParameter percent-encodes keys and values, so callers pass raw text.
            b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The query-bearing HttpUrl is already built, so withToken is applied directly instead of
        // going through request(url), which takes a string.
        send(client, withToken(new Request.Builder().url(b.build())).get(), listener);
    }

    /** Multipart POST: params as form fields, each file as a part named "file". */
    public void upUpFile(Context context, HashMap<String, String> params, ArrayList<File> files, String url, MediaType type, RequestListener<String> listener) {
        send(client, request(url).post(multipart(params, files, type)), listener);
    }

    /** As upUpFile, for videos (longer timeouts). */
    public void upVideoFiles(Context context, HashMap<String, String> params, ArrayList<File> files, String url, MediaType type, RequestListener<String> listener) {
        send(videoClient, request(url).post(multipart(params, files, type)), listener);
    }

    /**
     * Text fields come first, then one part per non-null file. Every file part uses the name
     * "file" with the file's own name, so several files arrive as one repeated field. Without a
     * type, parts default to application/octet-stream.
     */
    private RequestBody multipart(HashMap<String, String> params, ArrayList<File> files, MediaType type) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : safe(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (files != null) {
            MediaType partType = type != null ? type : MediaType.parse("application/octet-stream");
            for (File f : files) {
                if (f != null) {
                    // The file is read when the request body is written, after enqueue, so it must
                    // still exist at that point and not only when this method is called.
                    body.addFormDataPart("file", f.getName(), RequestBody.create(partType, f));
                }
            }
        }
        return body.build();
    }

    private static HashMap<String, String> safe(HashMap<String, String> params) {
        return params == null ? new HashMap<String, String>() : params;
    }

    private static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = UrlConstant.BASEURL;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private Request.Builder request(String url) {
        return withToken(new Request.Builder().url(fullUrl(url)));
    }

    private static Request.Builder withToken(Request.Builder b) {
        String token = AppSessionEngine.getToken();
        // getToken returns "" when no token is stored, and the header is then omitted rather than
        // sent empty.
        if (token != null && !token.isEmpty()) {
            b.header("token", token);
        }
        return b;
    }

    private void send(OkHttpClient c, Request.Builder builder, final RequestListener<String> listener) {
        Request req;
        try {
            // Building can throw, for example IllegalArgumentException for a URL that OkHttp
            // cannot parse. The exception reaches the listener rather than the caller.
            req = builder.build();
        } catch (RuntimeException e) {
            deliverError(listener, e.getMessage());
            return;
        }
        // The callbacks below run on OkHttp's threads, not the main thread, which is why every
        // result is posted through a Handler.
        c.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Some IOExceptions have no message; toString then gives at least the exception's
                // class name.
                deliverError(listener, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                int status = response.code();
                try {
                    // The body is read inside try so that close in finally runs after success and
                    // failure alike, releasing the connection.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(listener, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                // Only exactly 200 counts as success; other codes such as 201 or 204 go to
                // onError.
                if (status == 200) {
                    final String ok = body;
                    // A null listener is allowed; the result is then dropped.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) {
                            listener.onComplete(ok);
                        }
                    });
                } else {
                    // A 404 with body "not found" yields "HTTP 404: not found"; an empty body
                    // yields just "HTTP 404".
                    deliverError(listener, "HTTP " + status + (body.isEmpty() ? "" : ": " + body));
                }
            }
        });
    }

    private void deliverError(final RequestListener<String> listener, final String message) {
        // Posting means onError never runs inside the calling method, even for the bad-URL case,
        // so callers see the same ordering for every error.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(message);
            }
        });
    }
}
