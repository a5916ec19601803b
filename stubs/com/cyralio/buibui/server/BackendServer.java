// Stand-in for the app's backend server: a small HTTP server (JDK HttpServer + Gson) that answers the
// app's endpoints from data kept in memory, stores uploads in a temp dir and reads operator content from server-data.json.
package com.cyralio.buibui.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP side: parses query, form and multipart bodies, hands them to {@link Backend} and writes its
 * JSON (or a file / HTML page) back. Operator content is re-read from the data file whenever it
 * changes; its path is the system property "buibui.server.data", or server-data.json beside this
 * source file (found from the class's location), or the same path under the working directory.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private BackendServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            BackendServer server = new BackendServer(http, new Backend(new DataFile(findDataFile())));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        backend.deleteUploads();
    }

    /** The last SMS code sent to phone (what the SMS gateway would have delivered), or null. */
    public String lastSmsCode(String phone) {
        return backend.smsCode(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        BackendServer server = start(port);
        System.out.println("Stand-in backend running at http://127.0.0.1:" + server.port() + "/");
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(path, ex.getRequestMethod(), ex.getRequestHeaders().getFirst("token"),
                    "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Backend.Reply reply = backend.dispatch(req);
            send(ex, reply.status, reply.contentType, reply.body);
        } catch (Backend.ApiError e) {
            Map<String, Object> err = new HashMap<>();
            err.put("code", e.code);
            err.put("msg", e.getMessage());
            send(ex, e.status, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> err = new HashMap<>();
            err.put("code", "500");
            err.put("msg", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new Backend.ApiError(400, "400", "multipart without boundary");
    }

    /** Splits a multipart/form-data body into text fields (params) and files. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                break;
            }
            byte[] content = new byte[next - headerEnd - 4];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                req.files.add(new Upload(name, filename, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- data file ----

    static File findDataFile() {
        String rel = "com/cyralio/buibui/server/server-data.json";
        String prop = System.getProperty("buibui.server.data");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        try {
            File dir = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (new File(dir, rel).isFile()) {
                return new File(dir, rel);
            }
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/" + rel);
                if (f.isFile()) {
                    return f;
                }
            }
        } catch (Exception ignored) {
            // no usable code source: fall back to the working directory
        }
        return new File(System.getProperty("user.dir"), "stubs/" + rel);
    }

    /** Operator content, re-read whenever the file's modification time or size changes. */
    static class DataFile {
        private final File file;
        private long stamp = -1;
        private long size = -1;
        private File read;
        private JsonObject data = new JsonObject();

        DataFile(File file) {
            this.file = file;
        }

        /** The file named by "buibui.server.data" now (a test may point it at a copy), else the one found at start. */
        synchronized JsonObject get() {
            String prop = System.getProperty("buibui.server.data", "");
            File file = prop.isEmpty() ? this.file : new File(prop);
            long m = file.lastModified();
            long s = file.length();
            if (m != stamp || s != size || !file.equals(read)) {
                read = file;
                stamp = m;
                size = s;
                try {
                    data = file.isFile()
                            ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                            : new JsonObject();
                } catch (Exception e) {
                    System.err.println("stand-in server: cannot read " + file + ": " + e);
                }
            }
            return data;
        }
    }

    /** One parsed request. */
    static class Request {
        final String path;
        final String method;
        final String token;
        /** This server's address as the client reached it, e.g. "http://127.0.0.1:8099/". */
        final String base;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Request(String path, String method, String token, String base) {
            this.path = path;
            this.method = method;
            this.token = token;
            this.base = base;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** One uploaded file part. */
    static class Upload {
        final String field;
        final String filename;
        final byte[] content;

        Upload(String field, String filename, byte[] content) {
            this.field = field;
            this.filename = filename;
            this.content = content;
        }
    }
}
