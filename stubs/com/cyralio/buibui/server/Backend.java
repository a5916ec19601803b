// Stand-in for the app's backend server: the endpoints and the in-memory state behind them (users, posts, comments,
// likes, BIUs/matches, tags, uploads, reports, messages, orders); BackendServer does the HTTP work.
package com.cyralio.buibui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Endpoints answer {"code":"200","msg":"ok","data":{...}} in the shapes the app's beans read
 * (lists under "lists", other keys named as the bean fields, every value a string). Refusals that
 * the app branches on keep HTTP 200 with their code ("503" daily BIU limit, "506" muted, sign-in
 * errors "400"); other refusals use an HTTP error status (401 without a valid token, 404, 400).
 * All state lives in memory and is guarded by this object's lock.
 */
class Backend {

    /**
     * Page length used by page(). Page n covers items (n-1)*10 through n*10-1 of a list.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Thirteen entries: the first sign repeats at the end. This lets a December day on or after
     * December's start day index one past the twelfth month (see constellation).
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * For each month, the day on which that month's later sign begins; constellation pairs it with
     * SIGNS.
     */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Operator content (banners, notices, tags, muted list, prices, pages, WeChat settings) is
     * read through data() each time it is needed, not copied into fields.
     */
    private final BackendServer.DataFile dataFile;
    private final File uploadDir;
    private final SecureRandom random = new SecureRandom();
    /**
     * Request path, such as "Useracc/login", mapped to its handler. It is filled once in the
     * constructor and looked up by dispatch.
     */
    private final Map<String, Function<BackendServer.Request, Object>> routes = new HashMap<>();

    /**
     * One counter hands out the ids of users, posts, comments and messages and part of each order
     * id. Ids are therefore unique across all kinds and start at 1, so the 0 that toInt gives for
     * bad input never finds anything.
     */
    private int nextId = 1;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Token to user id. A user may hold several tokens at once, one per login.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Phone to the last code sent to it; the entry is removed once the code is used.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    /**
     * Kept in creation order. commentList, postJson and messagePage rely on this when they walk it
     * backwards to get newest first.
     */
    private final List<Comment> comments = new ArrayList<>();
    /** BIUs: from user -> (to user -> epoch seconds). */
    private final Map<Integer, Map<Integer, Long>> bius = new HashMap<>();
    /** Every BIU sent, for the daily limit: user -> epoch seconds. */
    private final Map<Integer, List<Long>> biuLog = new HashMap<>();
    /**
     * User to the ids they blocked; blocked() checks both directions.
     */
    private final Map<Integer, Set<Integer>> blacklist = new HashMap<>();
    /**
     * Labels added by any user, offered to every user by labels().
     */
    private final Set<String> customTags = new LinkedHashSet<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    /**
     * Creation order, as with comments.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    /**
     * Each instance gets its own fresh temporary upload folder, which deleteUploads removes.
     */
    Backend(BackendServer.DataFile dataFile) throws IOException {
        this.dataFile = dataFile;
        this.uploadDir = Files.createTempDirectory("buibui-uploads").toFile();
        // sign-in
        routes.put("Useracc/sendSms", this::sendSms);
        routes.put("Useracc/login", this::login);
        // own account
        routes.put("Useracc/myInfo", r -> ok(map("lists", myInfo(me(r)))));
        routes.put("Useracc/userInfo", this::userInfo);
        routes.put("Useracc/register", this::register);
        routes.put("Useracc/saveInfo", this::saveInfo);
        routes.put("Useracc/savePhotos", this::savePhotos);
        routes.put("Useracc/bindPhoneCode", this::bindPhoneCode);
        routes.put("Useracc/userPhoneAccount", this::changePhone);
        routes.put("Useracc/logout", this::logout);
        routes.put("Useracc/cancelAccount", this::cancelAccount);
        routes.put("Useracc/addBlack", this::addBlack);
        routes.put("Useracc/labels", this::labels);
        routes.put("Useracc/addLabel", this::addLabel);
        routes.put("Useracc/delLabel", this::delLabel);
        // BIU page, matches, fans
        routes.put("Biu/home", this::home);
        routes.put("Biu/love", this::love);
        // Both routes unmatch in both directions; they differ only in the parameter that names the
        // other user.
        routes.put("Biu/cancel", r -> unmatch(me(r), r.get("biu_id")));
        routes.put("Biu/relieve", r -> unmatch(me(r), r.get("pass_id")));
        routes.put("Biu/matchList", this::matchList);
        routes.put("Biu/fansList", this::fansList);
        // posts
        routes.put("Biu/circle", this::circle);
        routes.put("Biu/nearby", this::nearby);
        routes.put("Biu/userNews", this::userNews);
        routes.put("Biu/newsInfo", this::newsInfo);
        routes.put("Biu/publish", this::publish);
        routes.put("Biu/delete", this::deletePost);
        routes.put("Biu/like", this::like);
        routes.put("Biu/commentList", this::commentList);
        routes.put("Biu/addComment", this::addComment);
        // operator content, uploads, messages
        routes.put("Index/banner", r -> ok(map("lists", links(array("banners"), r))));
        routes.put("Index/notice", this::notice);
        // The version object is answered with android_download_url made absolute against this
        // server when it is relative.
        routes.put("Index/getVersionInfo", r -> ok(map("lists", link(object("version"), "android_download_url", r))));
        routes.put("Index/faq", this::faq);
        routes.put("Index/sysMessage", this::sysMessage);
        routes.put("Index/messageList", this::messageList);
        routes.put("Index/report", this::report);
        routes.put("Index/uploadfile", this::upload);
        routes.put("Index/uploadvideo", this::upload);
        // VIP
        routes.put("Pay/vipPrice", r -> ok(map("infos", object("vipPrices"))));
        routes.put("Pay/order", this::order);
    }

    // ---- model ----

    static class User {
        int id;
        String phone;
        /**
         * Text fields start as "", so the answers never carry null for them.
         */
        String name = "";
        String gender = "";
        String birthday = "";
        String signature = "";
        String area = "";
        String occupation = "";
        String school = "";
        String contact = "";
        String litpic = "";
        List<String> photos = new ArrayList<>();
        Set<String> labels = new LinkedHashSet<>();
        /**
         * Both stay null until a request carries two parsable coordinates; distance() treats null
         * as an unknown position.
         */
        Double lat;
        Double lng;
        /**
         * VIP end in epoch seconds; 0 or any past value means not VIP (see isVip).
         */
        long vipEnd;
        long created;
    }

    static class Post {
        int id;
        int userId;
        /**
         * "1" for images, "2" for a video; publish stores any other value as "1".
         */
        String type;
        String content;
        String litpic;
        String videoCover;
        List<String> images;
        String area;
        Double lat;
        Double lng;
        long created;
        /**
         * Ids of the users who liked, each at most once, in the order they liked.
         */
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Comment {
        int id;
        int postId;
        int userId;
        String content;
        long created;
    }

    /** Activity on one of my posts: type "1" like, "2" comment. */
    static class Message {
        int id;
        int toUser;
        int fromUser;
        int postId;
        String type;
        String content;
        long created;
        boolean read;
    }

    static class Order {
        String id;
        int userId;
        int months;
        String amount;
    }

    /**
     * The raw HTTP answer built by dispatch: status, content type and body bytes.
     */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * Used for refusals that carry an HTTP error status. Nothing in this class catches it, guard
     * included, so it leaves dispatch to its caller.
     */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    // ---- dispatch ----

    synchronized Reply dispatch(BackendServer.Request r) {
        // Uploaded files and operator HTML pages are served before the route lookup, so neither
        // needs a route entry. For example, "upload/abc.jpg" reads the file abc.jpg from the
        // upload folder.
        if (r.path.startsWith("upload/")) {
            return file(r.path.substring("upload/".length()));
        }
        if (r.path.startsWith("page/")) {
            // Pages are string values in the data file's "pages" object, sent as UTF-8 HTML.
            JsonObject pages = object("pages");
            String name = r.path.substring("page/".length());
            if (!pages.has(name)) {
                throw new ApiError(404, "404", "no page " + name);
            }
            return new Reply(200, "text/html; charset=utf-8", pages.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        Function<BackendServer.Request, Object> h = routes.get(r.path);
        if (h == null) {
            throw new ApiError(404, "404", "unknown endpoint " + r.path);
        }
        // Every handler result is serialized with Gson and sent with HTTP 200. This includes the
        // "400", "503" and "506" answers that are returned rather than thrown.
        return json(h.apply(r));
    }

    /**
     * Lets the test side read the pending code for a phone, since no SMS leaves this process.
     */
    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Deletes the files directly in the upload folder, then the folder itself.
     */
    synchronized void deleteUploads() {
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(Object data) {
        return answer("200", "ok", data);
    }

    /**
     * When data is null the key is left out, so answers such as those of sendSms carry only code
     * and msg.
     */
    private static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /**
     * Arguments alternate key and value, and each key must be a String. The LinkedHashMap keeps
     * argument order, so the JSON keys appear in the order written.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * A missing token, an unknown one, or one whose user cancelled the account all end in 401.
     */
    private User me(BackendServer.Request r) {
        Integer id = r.token == null ? null : tokens.get(r.token);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new ApiError(401, "401", "请先登录");
        }
        return u;
    }

    /**
     * toInt turns a non-numeric id into 0, which no user has, so such ids also get 404.
     */
    private User user(String id) {
        User u = users.get(toInt(id));
        if (u == null) {
            throw new ApiError(404, "404", "用户不存在");
        }
        return u;
    }

    private Post post(String id) {
        Post p = posts.get(toInt(id));
        if (p == null) {
            throw new ApiError(404, "404", "动态不存在");
        }
        return p;
    }

    // ---- operator data ----

    private JsonObject data() {
        return dataFile.get();
    }

    private JsonArray array(String key) {
        JsonElement e = data().get(key);
        // A missing key, or a value of the wrong JSON type, gives an empty array, so the endpoint
        // then answers an empty list.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject object(String key) {
        JsonElement e = data().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private String string(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        // A JSON null counts as missing and also gives def.
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    /** Mute end (epoch seconds) from the data file's "muted" list (by user_id or phone), 0 if none running. */
    private long stopTime(User u) {
        // Example: entries stop at 1000 (matched by user_id) and 2000 (matched by phone), with now
        // at 1500. Only 2000 is still running, so 2000 is returned; ended entries never count.
        long now = now();
        long end = 0;
        for (JsonElement e : array("muted")) {
            JsonObject m = e.getAsJsonObject();
            boolean hit = String.valueOf(u.id).equals(string(m, "user_id", null))
                    || (u.phone != null && u.phone.equals(string(m, "phone", null)));
            long t = toLong(string(m, "stop_time", "0"));
            if (hit && t > now) {
                end = Math.max(end, t);
            }
        }
        return end;
    }

    private void refuseIfMuted(User u) {
        long stop = stopTime(u);
        if (stop > 0) {
            // This is a Refusal, not an ApiError: the 506 body reaches the app with HTTP 200 only
            // because every caller (love, publish, addComment) runs it inside guard.
            throw new Refusal(answer("506", "您已被禁言", map("stop_time", String.valueOf(stop), "is_mutual", "0",
                    "lists", new ArrayList<>())));
        }
    }

    /** A refusal answered with HTTP 200 and its own code (caught in {@link #guard}). */
    static class Refusal extends RuntimeException {
        final Map<String, Object> body;

        Refusal(Map<String, Object> body) {
            super(String.valueOf(body.get("msg")));
            this.body = body;
        }
    }

    /**
     * Runs a handler and turns a Refusal into its body. An ApiError or any other exception passes
     * through unchanged.
     */
    private static Object guard(java.util.function.Supplier<Object> s) {
        try {
            return s.get();
        } catch (Refusal r) {
            return r.body;
        }
    }

    // ---- sign-in ----

    private Object sendSms(BackendServer.Request r) {
        String phone = r.get("phone");
        // Accepts 6 to 15 digits. A bad number is answered "400" with HTTP 200, unlike
        // bindPhoneCode, which throws an HTTP 400.
        if (!phone.matches("\\d{6,15}")) {
            return answer("400", "请输入正确手机号!", null);
        }
        sendCode(phone);
        return answer("200", "验证码已发送", null);
    }

    private void sendCode(String phone) {
        // Six digits, zero padded: 42 becomes "000042". A new request replaces any earlier code
        // for the same phone.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": code " + code);
    }

    /**
     * A code works once: a match removes it, while a wrong guess leaves the stored code usable. An
     * empty code never matches.
     */
    private boolean takeCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private Object login(BackendServer.Request r) {
        String phone = r.get("phone");
        if (!takeCode(phone, r.get("code"))) {
            return answer("400", "验证码错误!", null);
        }
        User u = null;
        // Finds the account by phone. The first login for a phone creates an account holding only
        // id, phone and creation time; pair() skips it until a name is set.
        for (User x : users.values()) {
            if (phone.equals(x.phone)) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.phone = phone;
            u.created = now();
            users.put(u.id, u);
        }
        // A 32-character hex token. Earlier tokens of the same user stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(map("lists", myInfo(u), "token", token));
    }

    // ---- own account ----

    private Map<String, Object> myInfo(User u) {
        // pic_type is always "1". is_vip and stop_time are worked out against the current time on
        // every call.
        Map<String, Object> m = map("id", String.valueOf(u.id), "name", u.name, "phone", u.phone, "gender", u.gender,
                "age", age(u), "birthday", u.birthday, "constellation", constellation(u), "occupation", u.occupation,
                "signature", u.signature, "contact", u.contact, "litpic", u.litpic, "pic_type", "1",
                "is_vip", isVip(u) ? "1" : "0", "vip_end_time", String.valueOf(u.vipEnd),
                "stop_time", String.valueOf(stopTime(u)));
        return m;
    }

    private Object userInfo(BackendServer.Request r) {
        User me = me(r);
        // An empty user_id means the caller's own profile.
        User u = user(r.get("user_id").isEmpty() ? String.valueOf(me.id) : r.get("user_id"));
        boolean biu = biued(me.id, u.id);
        boolean mutual = biu && biued(u.id, me.id);
        // The contact is shown only to the user themself or to a mutual match. status is "0" while
        // the user is muted, and label joins the labels with commas.
        Map<String, Object> m = map("id", String.valueOf(u.id), "name", u.name, "gender", u.gender, "age", age(u),
                "birthday", u.birthday, "constellation", constellation(u), "signature", u.signature, "area", u.area,
                "occupation", u.occupation, "school", u.school, "contact", u.id == me.id ? u.contact : (mutual ? u.contact : ""),
                "fans", String.valueOf(fans(u.id).size()), "buddy", String.valueOf(matches(u.id).size()),
                "is_biu", biu ? "1" : "0", "is_mutual", mutual ? "1" : "0", "status", stopTime(u) > 0 ? "0" : "1",
                "is_vip", isVip(u) ? "1" : "0", "label", String.join(",", u.labels), "litpic", u.litpic,
                "listImage", new ArrayList<>(u.photos));
        return ok(map("lists", m));
    }

    private Object register(BackendServer.Request r) {
        User u = me(r);
        String name = r.get("name");
        if (name.isEmpty()) {
            throw new ApiError(400, "400", "请输入昵称");
        }
        u.name = name;
        // An invalid birthday or gender is stored as "" rather than refused.
        u.birthday = birthday(r.get("birthday"));
        u.gender = gender(r.get("gender"));
        return ok(map("lists", myInfo(u)));
    }

    private Object saveInfo(BackendServer.Request r) {
        User u = me(r);
        Map<String, String> p = r.params;
        // Only keys present in the request are changed. A present but empty name is refused, while
        // the other fields may be cleared.
        if (p.containsKey("name")) {
            if (r.get("name").isEmpty()) {
                throw new ApiError(400, "400", "请输入昵称");
            }
            u.name = r.get("name");
        }
        if (p.containsKey("birthday")) {
            u.birthday = birthday(r.get("birthday"));
        }
        if (p.containsKey("gender")) {
            u.gender = gender(r.get("gender"));
        }
        if (p.containsKey("school")) {
            u.school = r.get("school");
        }
        if (p.containsKey("occupation")) {
            u.occupation = r.get("occupation");
        }
        if (p.containsKey("contact")) {
            u.contact = r.get("contact");
        }
        if (p.containsKey("signature")) {
            u.signature = r.get("signature");
        }
        // Example: photos [a, b], litpic a, up_listpic c. a is removed, leaving [b], then c is put
        // first, giving [c, b]. An empty value clears the avatar and drops it from the wall.
        if (p.containsKey("up_listpic")) {
            // The avatar is the photo wall's first picture: a new one takes the old one's place.
            u.photos.remove(u.litpic);
            u.litpic = r.get("up_listpic");
            if (!u.litpic.isEmpty()) {
                u.photos.add(0, u.litpic);
            }
        }
        return ok(map("lists", myInfo(u)));
    }

    /** The photo wall, the avatar kept first: up_listpic = the kept names ("a,b,"), del_listpic = the removed ones. */
    private Object savePhotos(BackendServer.Request r) {
        User u = me(r);
        // Example: up "a,b,c," and del "b" with avatar c. kept becomes [a, c], then c moves to the
        // front, giving [c, a]. The wall is replaced, not merged.
        List<String> kept = names(r.get("up_listpic"));
        kept.removeAll(names(r.get("del_listpic")));
        if (!u.litpic.isEmpty()) {
            kept.remove(u.litpic);
            kept.add(0, u.litpic);
        }
        u.photos = kept;
        return ok(map("lists", myInfo(u)));
    }

    private Object bindPhoneCode(BackendServer.Request r) {
        User u = me(r);
        String phone = r.get("phone");
        if (!phone.matches("\\d{6,15}")) {
            throw new ApiError(400, "400", "请输入正确手机号!");
        }
        // A phone held by another account is refused before any code is sent.
        for (User x : users.values()) {
            if (x != u && phone.equals(x.phone)) {
                throw new ApiError(400, "400", "该手机号已被使用");
            }
        }
        sendCode(phone);
        return answer("200", "验证码已发送", null);
    }

    private Object changePhone(BackendServer.Request r) {
        User u = me(r);
        String phone = r.get("phone");
        // y_phone must equal the current phone, and the code must be the one bindPhoneCode sent to
        // the new phone.
        if (!r.get("y_phone").equals(u.phone)) {
            throw new ApiError(400, "400", "原手机号不正确");
        }
        if (!takeCode(phone, r.get("code"))) {
            throw new ApiError(400, "400", "验证码错误!");
        }
        u.phone = phone;
        // Every token of this user is dropped, so all of their sessions must sign in again.
        tokens.values().removeIf(id -> id == u.id);
        return answer("200", "更换成功", null);
    }

    private Object logout(BackendServer.Request r) {
        // Checks the token first, so an unknown token gets 401 rather than a plain ok.
        me(r);
        tokens.remove(r.token);
        return answer("200", "ok", null);
    }

    private Object cancelAccount(BackendServer.Request r) {
        User u = me(r);
        int id = u.id;
        users.remove(id);
        tokens.values().removeIf(x -> x == id);
        // Posts are removed before comments and messages, so the containsKey checks below also
        // drop comments and messages on the removed posts. This user's likes on other posts go as
        // well.
        for (Iterator<Post> it = posts.values().iterator(); it.hasNext(); ) {
            Post p = it.next();
            p.likes.remove(id);
            if (p.userId == id) {
                it.remove();
            }
        }
        comments.removeIf(c -> c.userId == id || !posts.containsKey(c.postId));
        messages.removeIf(m -> m.toUser == id || m.fromUser == id || !posts.containsKey(m.postId));
        // Removes the BIUs sent by and to this user, then block entries in both directions.
        bius.remove(id);
        biuLog.remove(id);
        for (Map<Integer, Long> to : bius.values()) {
            to.remove(id);
        }
        blacklist.remove(id);
        for (Set<Integer> s : blacklist.values()) {
            s.remove(id);
        }
        return answer("200", "账号已注销", null);
    }

    /** nid = the user to block: their posts and cards are no longer shown to me. */
    private Object addBlack(BackendServer.Request r) {
        User u = me(r);
        User other = user(r.get("nid"));
        // Blocking oneself is ignored, and a repeated block changes nothing.
        if (other.id != u.id) {
            blacklist.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(other.id);
        }
        return answer("200", "拉黑成功", null);
    }

    private Object labels(BackendServer.Request r) {
        User u = me(r);
        // Order is data file tags, then custom tags from all users, then the user's own labels. A
        // duplicate keeps its first place. type "1" marks the labels the user holds.
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement e : array("tags")) {
            all.add(e.getAsString());
        }
        all.addAll(customTags);
        all.addAll(u.labels);
        List<Object> list = new ArrayList<>();
        for (String t : all) {
            list.add(map("name", t, "type", u.labels.contains(t) ? "1" : "0"));
        }
        return ok(map("lists", list));
    }

    private Object addLabel(BackendServer.Request r) {
        User u = me(r);
        String label = r.get("label");
        // Commas are refused because userInfo joins labels with commas.
        if (label.isEmpty() || label.contains(",")) {
            throw new ApiError(400, "400", "标签不能为空");
        }
        u.labels.add(label);
        // The label is offered to every user from now on; delLabel only removes it from this user.
        customTags.add(label);
        return answer("200", "ok", null);
    }

    private Object delLabel(BackendServer.Request r) {
        me(r).labels.remove(r.get("label"));
        return answer("200", "ok", null);
    }

    // ---- BIU page ----

    private Object home(BackendServer.Request r) {
        User u = me(r);
        // The position is stored before cards are chosen, so distances use it.
        updateLocation(u, r.get("user_lat"), r.get("user_lng"), null);
        return ok(map("lists", pair(u, r, Collections.<Integer>emptySet())));
    }

    /**
     * BIU the user biu_id. Muted: "506" with stop_time; a non-VIP over the daily limit: "503";
     * otherwise "200" with is_mutual and the next pair of cards (excluding group1's two ids).
     */
    private Object love(BackendServer.Request r) {
        return guard(() -> {
            User u = me(r);
            User target = user(r.get("biu_id"));
            // The self check comes before the mute check, so a self-BIU gets 400 even when muted.
            if (target.id == u.id) {
                throw new ApiError(400, "400", "不能BIU自己");
            }
            refuseIfMuted(u);
            // A repeat BIU of the same user records nothing: no log entry, no new timestamp and no
            // limit check.
            if (!biued(u.id, target.id)) {
                long dayStart = dayStart();
                List<Long> log = biuLog.computeIfAbsent(u.id, k -> new ArrayList<>());
                // Counts only entries since local midnight, though the log keeps older ones.
                // Example: limit 10 and ten entries today gives 503 for a non-VIP. A VIP is never
                // limited.
                long today = log.stream().filter(t -> t >= dayStart).count();
                int limit = data().has("dailyBiuLimit") ? data().get("dailyBiuLimit").getAsInt() : 10;
                if (!isVip(u) && today >= limit) {
                    throw new Refusal(answer("503", "今日BIU次数已用完", map("is_mutual", "0", "stop_time", "0",
                            "lists", new ArrayList<>())));
                }
                log.add(now());
                bius.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(target.id, now());
            }
            updateLocation(u, r.get("user_lat"), r.get("user_lng"), null);
            Set<Integer> shown = new LinkedHashSet<>();
            // group1 holds the ids of the cards on screen, which are kept out of the next pair. A
            // blank item becomes 0 through toInt and matches no user.
            for (String id : r.get("group1").split(",")) {
                shown.add(toInt(id));
            }
            // Checked after the BIU is recorded, so is_mutual is "1" when the target had already
            // BIU'd this user.
            boolean mutual = biued(target.id, u.id);
            return ok(map("lists", pair(u, r, shown), "is_mutual", mutual ? "1" : "0", "stop_time", "0"));
        });
    }

    /** The two nearest users matching the filters, or none when fewer than two remain. */
    private List<Object> pair(User u, BackendServer.Request r, Set<Integer> exclude) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            // Skips the user themself, unnamed users, excluded ids, users already BIU'd, anyone
            // blocked in either direction, and anyone failing the filters.
            if (x.id == u.id || x.name.isEmpty() || exclude.contains(x.id) || biued(u.id, x.id) || blocked(u.id, x.id)
                    || !matchesFilters(u, x.gender, age(x), x.lat, x.lng, r)) {
                continue;
            }
            list.add(x);
        }
        // Nearest first, with unknown positions (MAX_VALUE) last and equal distances ordered by
        // lower id.
        list.sort(Comparator.comparingDouble((User x) -> distance(u.lat, u.lng, x.lat, x.lng)).thenComparingInt(x -> x.id));
        List<Object> out = new ArrayList<>();
        // Two cards or none: three candidates give the nearest two, and a single candidate gives
        // an empty list.
        if (list.size() >= 2) {
            for (User x : list.subList(0, 2)) {
                double d = distance(u.lat, u.lng, x.lat, x.lng);
                out.add(map("id", String.valueOf(x.id), "name", x.name, "gender", x.gender, "age", age(x),
                        "constellation", constellation(x), "distance", d == Double.MAX_VALUE ? "0" : String.valueOf(Math.round(d)),
                        "is_vip", isVip(x) ? "1" : "0", "litpic", x.litpic, "listImage", new ArrayList<>(x.photos)));
            }
        }
        return out;
    }

    /**
     * Filters: gender ("1"/"2"; "3" = both; empty = the other sex than user_gender), start_age /
     * end_age, distance (km, from the user's position).
     */
    private boolean matchesFilters(User u, String gender, String age, Double lat, Double lng, BackendServer.Request r) {
        String g = r.get("gender");
        // Example: empty user_gender and own gender "1" give g = "2". An unknown own gender gives
        // "3", which lets both sexes through.
        if (g.isEmpty()) {
            String mine = r.get("user_gender").isEmpty() ? u.gender : r.get("user_gender");
            g = "1".equals(mine) ? "2" : "2".equals(mine) ? "1" : "3";
        }
        if (!"3".equals(g) && !g.equals(gender)) {
            return false;
        }
        int from = toInt(r.get("start_age"));
        int to = toInt(r.get("end_age"));
        // Either bound above 0 turns on the age check, and users without a birthday then fail.
        // Example: start 20 and end 0 rejects age 19 and passes 45.
        if (from > 0 || to > 0) {
            int a = toInt(age);
            if (age.isEmpty() || (from > 0 && a < from) || (to > 0 && a > to)) {
                return false;
            }
        }
        double km = toDouble(r.get("distance"));
        if (km > 0) {
            // km is compared in metres, so 5 becomes 5000. An unknown position gives MAX_VALUE and
            // fails.
            return distance(u.lat, u.lng, lat, lng) <= km * 1000;
        }
        return true;
    }

    private Object unmatch(User u, String otherId) {
        int other = toInt(otherId);
        // Removes both directions, so neither side stays a match or fan of the other. biuLog is
        // untouched, so today's count stays.
        Map<Integer, Long> mine = bius.get(u.id);
        if (mine != null) {
            mine.remove(other);
        }
        Map<Integer, Long> theirs = bius.get(other);
        if (theirs != null) {
            theirs.remove(u.id);
        }
        return answer("200", "解除匹配成功", null);
    }

    private Object matchList(BackendServer.Request r) {
        User u = me(r);
        return ok(map("lists", page(people(matches(u.id)), r)));
    }

    private Object fansList(BackendServer.Request r) {
        User u = me(r);
        return ok(map("lists", page(people(fans(u.id)), r)));
    }

    private List<Object> people(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        // Ids whose user no longer exists are skipped.
        for (int id : ids) {
            User x = users.get(id);
            if (x != null) {
                out.add(map("user_id", String.valueOf(x.id), "name", x.name, "litpic", x.litpic, "gender", x.gender,
                        "age", age(x), "constellation", constellation(x)));
            }
        }
        return out;
    }

    private boolean biued(int from, int to) {
        Map<Integer, Long> m = bius.get(from);
        return m != null && m.containsKey(to);
    }

    /** Users matched with id (BIU both ways), latest first. */
    private List<Integer> matches(int id) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : bius.entrySet()) {
            // The key BIU'd id, id BIU'd the key back, and neither has blocked the other.
            if (e.getValue().containsKey(id) && biued(id, e.getKey()) && !blocked(id, e.getKey())) {
                out.add(e.getKey());
            }
        }
        // Sorted by the later of the two BIU times, newest first; the key is negated for
        // descending order.
        out.sort(Comparator.comparingLong((Integer o) -> -Math.max(bius.get(o).get(id), bius.get(id).get(o))));
        return out;
    }

    /** Users who BIU'd id without a match yet, latest first. */
    private List<Integer> fans(int id) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : bius.entrySet()) {
            // The key BIU'd id, but id has not BIU'd back.
            if (e.getValue().containsKey(id) && !biued(id, e.getKey()) && !blocked(id, e.getKey())) {
                out.add(e.getKey());
            }
        }
        out.sort(Comparator.comparingLong((Integer o) -> -bius.get(o).get(id)));
        return out;
    }

    private boolean blocked(int a, int b) {
        Set<Integer> x = blacklist.get(a);
        Set<Integer> y = blacklist.get(b);
        return (x != null && x.contains(b)) || (y != null && y.contains(a));
    }

    // ---- posts ----

    private Object circle(BackendServer.Request r) {
        User u = me(r);
        List<Post> list = visiblePosts(u);
        // Newest first; posts from the same second put the higher id first.
        list.sort(Comparator.comparingLong((Post p) -> -p.created).thenComparingInt(p -> -p.id));
        return ok(map("lists", page(postList(u, list), r)));
    }

    /** Posts nearest to user_lat/user_lng first, filtered by their authors (see matchesFilters). */
    private Object nearby(BackendServer.Request r) {
        User u = me(r);
        updateLocation(u, r.get("user_lat"), r.get("user_lng"), null);
        List<Post> list = new ArrayList<>();
        for (Post p : visiblePosts(u)) {
            User a = users.get(p.userId);
            // The viewer's own posts are always kept. The filters use the author's gender and age
            // but the post's own coordinates.
            if (p.userId == u.id || matchesFilters(u, a.gender, age(a), p.lat, p.lng, r)) {
                list.add(p);
            }
        }
        // Distance is measured from the just-updated position, so posts without coordinates come
        // last. Ties go newest first, then by higher id.
        list.sort(Comparator.comparingDouble((Post p) -> distance(u.lat, u.lng, p.lat, p.lng))
                .thenComparingLong(p -> -p.created).thenComparingInt(p -> -p.id));
        return ok(map("lists", page(postList(u, list), r)));
    }

    private Object userNews(BackendServer.Request r) {
        User u = me(r);
        int author = r.get("user_id").isEmpty() ? u.id : toInt(r.get("user_id"));
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            // If the author is blocked in either direction the list is empty rather than an error.
            // An empty user_id lists the caller's own posts.
            if (p.userId == author && !blocked(u.id, author)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> -p.created).thenComparingInt(p -> -p.id));
        return ok(map("lists", page(postList(u, list), r)));
    }

    private Object newsInfo(BackendServer.Request r) {
        User u = me(r);
        return ok(map("lists", postJson(u, post(r.get("id")))));
    }

    /** type "1": listpic = image names; type "2": listpic = the video, video_cover = its cover. */
    private Object publish(BackendServer.Request r) {
        return guard(() -> {
            User u = me(r);
            // The mute check comes before validation, so a muted user gets 506 even for an empty
            // post.
            refuseIfMuted(u);
            String type = "2".equals(r.get("type")) ? "2" : "1";
            List<String> files = names(r.get("listpic"));
            if (r.get("content").isEmpty() && files.isEmpty()) {
                throw new ApiError(400, "400", "内容不能为空");
            }
            if ("2".equals(type) && files.isEmpty()) {
                throw new ApiError(400, "400", "请上传视频");
            }
            Post p = new Post();
            p.id = nextId++;
            p.userId = u.id;
            p.type = type;
            p.content = r.get("content");
            p.images = files;
            // For type "2" this is the video; otherwise it is the first image, or "" when there
            // are none.
            p.litpic = files.isEmpty() ? "" : files.get(0);
            p.videoCover = r.get("video_cover");
            p.area = r.get("area");
            p.lat = parseCoord(r.get("lat"));
            p.lng = parseCoord(r.get("lng"));
            p.created = now();
            posts.put(p.id, p);
            // The post's coordinates and area also become the author's.
            updateLocation(u, r.get("lat"), r.get("lng"), p.area);
            return answer("200", "发布成功", map("id", String.valueOf(p.id)));
        });
    }

    private Object deletePost(BackendServer.Request r) {
        User u = me(r);
        Post p = post(r.get("nid"));
        if (p.userId != u.id) {
            throw new ApiError(403, "403", "只能删除自己的动态");
        }
        posts.remove(p.id);
        // The post's comments and messages go with it, so messagePage never looks up a removed
        // post through them.
        comments.removeIf(c -> c.postId == p.id);
        messages.removeIf(m -> m.postId == p.id);
        return answer("200", "删除成功", null);
    }

    /** Toggles my like on nid; is_likes = the new state. */
    private Object like(BackendServer.Request r) {
        User u = me(r);
        Post p = post(r.get("nid"));
        boolean liked;
        // remove returns true when the like existed, so a second call undoes the first and also
        // withdraws that like's message.
        if (p.likes.remove(u.id)) {
            liked = false;
            messages.removeIf(m -> m.postId == p.id && m.fromUser == u.id && "1".equals(m.type));
        } else {
            p.likes.add(u.id);
            liked = true;
            notify(p, u, "1", "赞了你的动态");
        }
        return ok(map("is_likes", liked ? "1" : "0", "like_num", String.valueOf(p.likes.size())));
    }

    private Object commentList(BackendServer.Request r) {
        User u = me(r);
        Post p = post(r.get("nid"));
        List<Object> list = new ArrayList<>();
        // Walks backwards to list newest first, hides blocked commenters, then pages the result.
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.postId == p.id && !blocked(u.id, c.userId)) {
                list.add(commentJson(c));
            }
        }
        return ok(map("lists", page(list, r)));
    }

    private Object addComment(BackendServer.Request r) {
        return guard(() -> {
            User u = me(r);
            // The post is looked up before the mute check, so an unknown post gives 404 even when
            // the user is muted.
            Post p = post(r.get("nid"));
            refuseIfMuted(u);
            String text = r.get("content");
            if (text.isEmpty()) {
                throw new ApiError(400, "400", "评论不能为空");
            }
            Comment c = new Comment();
            c.id = nextId++;
            c.postId = p.id;
            c.userId = u.id;
            c.content = text;
            c.created = now();
            comments.add(c);
            notify(p, u, "2", text);
            // comm_num counts every comment on the post, including those hidden from some viewers.
            return answer("200", "评论成功", map("comm_num", String.valueOf(commentCount(p.id))));
        });
    }

    private List<Post> visiblePosts(User u) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!blocked(u.id, p.userId)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<Object> postList(User viewer, List<Post> list) {
        List<Object> out = new ArrayList<>();
        for (Post p : list) {
            out.add(postJson(viewer, p));
        }
        return out;
    }

    private Map<String, Object> postJson(User viewer, Post p) {
        User a = users.get(p.userId);
        List<Object> latest = new ArrayList<>();
        // Takes up to three of the newest comments not written by blocked users; comm_num still
        // counts all comments.
        for (int i = comments.size() - 1; i >= 0 && latest.size() < 3; i--) {
            Comment c = comments.get(i);
            if (c.postId == p.id && !blocked(viewer.id, c.userId)) {
                latest.add(commentJson(c));
            }
        }
        return map("id", String.valueOf(p.id), "user_id", String.valueOf(p.userId), "name", a == null ? "" : a.name,
                "user_litpic", a == null ? "" : a.litpic, "type", p.type, "content", p.content, "litpic", p.litpic,
                "video_cover", p.videoCover, "listImage", new ArrayList<>(p.images), "area", p.area,
                "create_time", String.valueOf(p.created), "like_num", String.valueOf(p.likes.size()),
                "comm_num", String.valueOf(commentCount(p.id)), "is_likes", p.likes.contains(viewer.id) ? "1" : "0",
                "comLists", latest);
    }

    private Map<String, Object> commentJson(Comment c) {
        User a = users.get(c.userId);
        return map("id", String.valueOf(c.id), "user_id", String.valueOf(c.userId), "name", a == null ? "" : a.name,
                "content", c.content, "create_time", String.valueOf(c.created));
    }

    private int commentCount(int postId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    // ---- messages ----

    private void notify(Post p, User from, String type, String text) {
        // Acting on one's own post creates no message.
        if (p.userId == from.id) {
            return;
        }
        Message m = new Message();
        m.id = nextId++;
        m.toUser = p.userId;
        m.fromUser = from.id;
        m.postId = p.id;
        m.type = type;
        m.content = text;
        m.created = now();
        messages.add(m);
    }

    /**
     * Unread flag plus my messages (is_true "1" = some unread), without marking anything read: the
     * badge check and the message list may both call it.
     */
    private Object sysMessage(BackendServer.Request r) {
        User u = me(r);
        // Looks at all of the user's messages, not only the current page.
        boolean unread = messages.stream().anyMatch(m -> m.toUser == u.id && !m.read);
        return ok(map("is_true", unread ? "1" : "0", "lists", messagePage(u, r, false)));
    }

    /** My messages; listing a page marks its entries read. */
    private Object messageList(BackendServer.Request r) {
        return ok(map("lists", messagePage(me(r), r, true)));
    }

    /**
     * Likes and comments on my posts, latest first, ten a page (NewMessagedat): is_read "1" = not
     * seen in an earlier listing (the app labels those "新").
     */
    private List<Object> messagePage(User u, BackendServer.Request r, boolean markRead) {
        List<Message> mine = new ArrayList<>();
        // Newest first, with blocked senders skipped, before paging.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.toUser == u.id && !blocked(u.id, m.fromUser)) {
                mine.add(m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Message m : page(mine, r)) {
            Post p = posts.get(m.postId);
            User from = users.get(m.fromUser);
            // a picture row shows the first n_litpic entry: without post images, the author's avatar,
            // empty when there is none either
            String pics = !p.images.isEmpty() ? String.join(",", p.images) : users.get(p.userId).litpic;
            // For a video post n_litpic is the cover, not the pics list.
            out.add(map("nid", String.valueOf(p.id), "n_type", p.type, "n_content", p.content,
                    "n_litpic", "2".equals(p.type) ? p.videoCover : pics, "video_cover", p.videoCover,
                    "oper_user_id", String.valueOf(m.fromUser), "type", m.type, "content", m.content,
                    "create_time", String.valueOf(m.created), "name", from == null ? "" : from.name,
                    "litpic", from == null ? "" : from.litpic, "is_read", m.read ? "0" : "1"));
            // Only the listed page is marked, and only after its entries are written. Example:
            // with 25 messages, page 2 marks entries 11 to 20, which still show is_read "1" in
            // this answer.
            if (markRead) {
                m.read = true;
            }
        }
        return out;
    }

    // ---- operator content, reports, uploads ----

    private Object notice(BackendServer.Request r) {
        User u = me(r);
        // Besides answering notices, this updates the caller's position and area.
        updateLocation(u, r.get("lat"), r.get("lng"), r.get("area"));
        return ok(map("lists", links(array("notices"), r)));
    }

    /** A copy of o whose key holds an absolute URL: relative ones ("page/x") get this server's address. */
    private static JsonObject link(JsonObject o, String key, BackendServer.Request r) {
        // Works on a deep copy so the data file's object stays unchanged.
        JsonObject c = o.deepCopy();
        if (c.has(key) && c.get(key).isJsonPrimitive()) {
            String url = c.get(key).getAsString();
            // Values starting with "http" (including https) are kept. Example: "/page/about"
            // becomes r.base + "page/about".
            if (!url.isEmpty() && !url.startsWith("http")) {
                c.addProperty(key, r.base + (url.startsWith("/") ? url.substring(1) : url));
            }
        }
        return c;
    }

    private static JsonArray links(JsonArray a, BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            // Each element must be a JSON object.
            out.add(link(e.getAsJsonObject(), "url", r));
        }
        return out;
    }

    private Object faq(BackendServer.Request r) {
        List<Object> list = new ArrayList<>();
        // Ids are numbered from 1 in file order before paging, so they stay the same from page to
        // page.
        int i = 1;
        for (JsonElement e : array("faq")) {
            JsonObject o = e.getAsJsonObject();
            list.add(map("id", String.valueOf(i++), "title", string(o, "title", ""), "content", string(o, "content", "")));
        }
        return ok(map("lists", page(list, r)));
    }

    private Object report(BackendServer.Request r) {
        User u = me(r);
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("from", String.valueOf(u.id));
        rep.put("type", r.get("type"));
        rep.put("report_id", r.get("report_id"));
        rep.put("listpic", String.join(",", names(r.get("listpic"))));
        rep.put("content", r.get("content"));
        rep.put("time", String.valueOf(now()));
        // Kept in memory and printed; nothing else reads reports here.
        reports.add(rep);
        System.out.println("[stand-in report] " + rep);
        return answer("200", "感谢您的反馈", null);
    }

    /** Stores every uploaded file; data.filename = the stored names joined by ",". */
    private Object upload(BackendServer.Request r) {
        me(r);
        if (r.files.isEmpty()) {
            throw new ApiError(400, "400", "没有文件");
        }
        List<String> names = new ArrayList<>();
        for (BackendServer.Upload f : r.files) {
            String ext = "";
            int dot = f.filename.lastIndexOf('.');
            // The extension is kept only if at most five characters follow the dot. "Photo.JPG"
            // gives ".jpg", while "notes.backup" (seven characters from the dot) gets none.
            // Characters other than the dot, letters and digits are stripped.
            if (dot >= 0 && f.filename.length() - dot <= 6) {
                ext = f.filename.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
            }
            // The stored name is the base-36 milliseconds, then a base-36 random number below
            // 2^30, then the extension. The client's name is used only for its extension.
            String name = Long.toString(Instant.now().toEpochMilli(), 36) + Integer.toString(random.nextInt(1 << 30), 36) + ext;
            try {
                Files.write(new File(uploadDir, name).toPath(), f.content);
            } catch (IOException e) {
                throw new ApiError(500, "500", "保存失败");
            }
            names.add(name);
        }
        return ok(map("filename", String.join(",", names)));
    }

    private Reply file(String name) {
        File f = new File(uploadDir, name);
        // Refuses empty names, any slash or backslash, and a leading dot (which covers "." and
        // ".."). Only plain files directly inside the upload folder are served; anything else is a
        // 404.
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            throw new ApiError(404, "404", "no file " + name);
        }
        try {
            // probeContentType may give null; the extension then decides the type through
            // guessType.
            String type = Files.probeContentType(f.toPath());
            return new Reply(200, type == null ? guessType(name) : type, Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            throw new ApiError(500, "500", "read failed");
        }
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    // ---- VIP orders ----

    /** money_type "1"/"2"/"3" = one month / three months / one year; answers the WeChat Pay request. */
    private Object order(BackendServer.Request r) {
        User u = me(r);
        String[] plans = {"onemonth", "threemonth", "oneyear"};
        int[] months = {1, 3, 12};
        // money_type "1" to "3" maps to index 0 to 2. A non-numeric value becomes 0, then -1, and
        // is refused.
        int i = toInt(r.get("money_type")) - 1;
        if (i < 0 || i > 2) {
            throw new ApiError(400, "400", "套餐不存在");
        }
        JsonObject wx = object("wechat");
        Order o = new Order();
        // "wx", then the milliseconds, then the shared counter, which this also advances.
        o.id = "wx" + Instant.now().toEpochMilli() + (nextId++);
        o.userId = u.id;
        o.months = months[i];
        // The amount is looked up in vipPrices by plan name, and is "0" when absent.
        o.amount = string(object("vipPrices"), plans[i], "0");
        orders.put(o.id, o);
        // The TreeMap sorts the keys, so the string to sign lists them alphabetically: appid,
        // noncestr, package, partnerid, prepayid, timestamp.
        Map<String, String> req = new java.util.TreeMap<>();
        req.put("appid", string(wx, "appid", ""));
        req.put("partnerid", string(wx, "partnerid", ""));
        req.put("prepayid", o.id);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(now()));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The result has the shape "appid=A&noncestr=N&...&timestamp=T&key=K"; its MD5 in
        // upper-case hex becomes sign.
        s.append("key=").append(string(wx, "key", ""));
        // The signed "package" value is sent under the name packageValue.
        return ok(map("appid", req.get("appid"), "partnerid", req.get("partnerid"), "prepayid", o.id,
                "packageValue", req.get("package"), "noncestr", req.get("noncestr"), "timestamp", req.get("timestamp"),
                "sign", md5(s.toString()).toUpperCase(Locale.ROOT)));
    }

    // ---- helpers ----

    private <T> List<T> page(List<T> all, BackendServer.Request r) {
        // Pages count from 1, and a missing, non-numeric, zero or negative page means page 1.
        // Example: with 25 items, page 3 gives items 20 to 24, and page 4 gives an empty list.
        int page = Math.max(1, toInt(r.get("page")));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        // Returns a copy, so the caller may change it without touching the source list.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private void updateLocation(User u, String lat, String lng, String area) {
        Double la = parseCoord(lat);
        Double lo = parseCoord(lng);
        // Both coordinates must parse, or the old position stays. A null or empty area leaves the
        // area unchanged.
        if (la != null && lo != null) {
            u.lat = la;
            u.lng = lo;
        }
        if (area != null && !area.isEmpty()) {
            u.area = area;
        }
    }

    private static Double parseCoord(String s) {
        try {
            // A null, empty or non-numeric value gives null, meaning unknown.
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres; MAX_VALUE when a position is unknown. */
    static double distance(Double lat1, Double lng1, Double lat2, Double lng2) {
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return Double.MAX_VALUE;
        }
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        // Haversine formula with a mean Earth radius of 6371000 m. One degree of latitude along a
        // meridian comes to about 111195 m.
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private boolean isVip(User u) {
        return u.vipEnd > now();
    }

    /** Birthday as yyyyMMdd (digits only), or "" when it is not a date. */
    private static String birthday(String s) {
        // Only the digits are kept, so separators drop out. The result must be eight digits with
        // month 1–12 and day 1–31, otherwise "".
        String d = s.replaceAll("[^0-9]", "");
        if (d.length() != 8) {
            return "";
        }
        int m = Integer.parseInt(d.substring(4, 6));
        int day = Integer.parseInt(d.substring(6, 8));
        return m >= 1 && m <= 12 && day >= 1 && day <= 31 ? d : "";
    }

    private static String gender(String s) {
        // Only "1" and "2" are kept; anything else becomes "".
        return "1".equals(s) || "2".equals(s) ? s : "";
    }

    private static String age(User u) {
        if (u.birthday.length() != 8) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(now() * 1000);
        int y = Integer.parseInt(u.birthday.substring(0, 4));
        int md = Integer.parseInt(u.birthday.substring(4, 8));
        int age = now.get(Calendar.YEAR) - y;
        // Compares today's month*100+day with the birthday's MMdd. For example, MMdd 615 against
        // today's 614 takes one year off. A birthday in the future clamps to 0.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    private static String constellation(User u) {
        if (u.birthday.length() != 8) {
            return "";
        }
        int m = Integer.parseInt(u.birthday.substring(4, 6));
        int d = Integer.parseInt(u.birthday.substring(6, 8));
        // Example: month 1, day 25 gives 25 ≥ SIGN_START[0] = 20, so SIGNS[1]. Day 10 gives
        // SIGNS[0], and month 12, day 25 gives SIGNS[12].
        return SIGNS[d < SIGN_START[m - 1] ? m - 1 : m];
    }

    /** Comma-separated names, blanks dropped ("a,b," -> [a, b]). */
    private static List<String> names(String s) {
        List<String> out = new ArrayList<>();
        for (String x : Arrays.asList(s.split(","))) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    /** Real wall-clock seconds (java.time, so a test framework's clock shadowing does not apply). */
    private static long now() {
        return Instant.now().getEpochSecond();
    }

    /**
     * Local midnight of today in the JVM's default time zone, in epoch seconds; love counts the
     * day's BIUs from here.
     */
    private static long dayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static int toInt(String s) {
        try {
            // A null or unparsable value gives 0; the NullPointerException from trim is a
            // RuntimeException too.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Two lower-case hex digits per byte; order() upper-cases the result.
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
