// Stand-in for the in-house okhttp wrapper (com.etongdai.module.net): one request (URL, params or
// multipart body, headers, or a file to download) and, once answered, its status and body.
package com.etongdai.module.net;

import com.etongdai.module.net.callback.ProgressCallback;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class HttpInfo {

    private static final Gson GSON = new Gson();

    final String action;
    final Map<String, String> params;
    final Map<String, String> heads;
    final MultipartBody module;
    final Class<?> responseClass;
    final String downloadFileName;
    final ProgressCallback progressCallback;

    private int retCode;
    private String retDetail;
    private Object retObject;

    private HttpInfo(Builder b) {
        action = b.action;
        params = b.params;
        heads = b.heads;
        module = b.module;
        responseClass = b.responseClass;
        downloadFileName = b.downloadFileName;
        progressCallback = b.progressCallback;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** An action that is not a full URL is resolved against the server setting (system property "buibui.server"). */
    public String getUrl() {
        if (action == null || action.startsWith("http://") || action.startsWith("https://")) return action;
        String base = System.getProperty("buibui.server", "http://127.0.0.1:8099/");
        return base.endsWith("/") || action.startsWith("/") ? base + action : base + "/" + action;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** HTTP status of the answer; 0 when no answer arrived. */
    public int getRetCode() {
        return retCode;
    }

    /** The response body, or a failure message. */
    public String getRetDetail() {
        return retDetail;
    }

    public void setRetDetail(String retDetail) {
        this.retDetail = retDetail;
        this.retObject = null;
    }

    /** Parses the body with Gson; reuses the object already parsed for the class given to setClass. */
    @SuppressWarnings("unchecked")
    public <T> T getRetDetail(Class<T> cls) {
        if (cls.isInstance(retObject)) return (T) retObject;
        return GSON.fromJson(retDetail, cls);
    }

    void setResult(int code, String detail) {
        retCode = code;
        retDetail = detail;
        retObject = null;
        if (responseClass != null && detail != null) {
            try {
                retObject = GSON.fromJson(detail, responseClass);
            } catch (RuntimeException ignored) {
                // not that shape: getRetDetail(Class) parses (and reports) again on demand
            }
        }
    }

    public static class Builder {
        private String action;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> heads = new LinkedHashMap<>();
        private MultipartBody module;
        private Class<?> responseClass;
        private String downloadFileName;
        private ProgressCallback progressCallback;

        /** A full URL, or a path relative to the server. */
        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        /** A multipart body to POST; added params travel as extra form parts. */
        public Builder addMoudle(MultipartBody module) {
            this.module = module;
            return this;
        }

        /** The bean the body is expected to be; it is parsed off the main thread. */
        public Builder setClass(Class<?> cls) {
            this.responseClass = cls;
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            if (heads != null) this.heads.putAll(heads);
            return this;
        }

        /** fileName: an absolute path, or a name inside java.io.tmpdir (the app's cache dir on Android). */
        public Builder addDownloadFile(String url, String fileName, ProgressCallback callback) {
            this.action = url;
            this.downloadFileName = fileName;
            this.progressCallback = callback;
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
