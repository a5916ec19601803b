package com.cyralio.buibui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.server.BackendServer;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server on a free loopback port, waiting for the app, reading its screen. */
public final class AppRun {
    private static BackendServer server;

    private AppRun() {
    }

    /**
     * Starts the stand-in server once per JVM and points the app's base-URL setting at it. Also lets
     * ButterKnife take clicks again: its re-enabling task is dropped when an earlier test ends.
     */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("buibui.server", "http://127.0.0.1:" + server.port() + "/");
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return server;
    }

    /** A form POST to the stand-in server, as another device would send it; the parsed JSON answer. */
    public static JsonObject call(String path, String token, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server().port() + "/" + path).post(form.build());
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs a user in on the server (SMS code and login) and gives it a profile; the login answer's data. */
    public static JsonObject newUser(String phone, String name, String gender) throws Exception {
        call("Useracc/sendSms", null, "phone", phone);
        JsonObject data = call("Useracc/login", null, "phone", phone, "code", server().lastSmsCode(phone)).getAsJsonObject("data");
        String token = data.get("token").getAsString();
        JsonObject me = call("Useracc/register", token, "name", name, "birthday", "1998-05-20", "gender", gender);
        data.add("lists", me.getAsJsonObject("data").get("lists"));
        return data;
    }

    /** A user with a profile whose session the app has kept; the app started from its launcher, on MainActivity. */
    public static Activity startSignedIn(String phone, String name, String gender) throws Exception {
        JsonObject login = newUser(phone, name, gender);
        JsonObject saved = new JsonObject();
        saved.addProperty("code", "200");
        saved.add("data", login);
        MyInfoData my = GsonUtil.getDefaultGson().fromJson(saved, MyInfoData.class);
        AppSessionEngine.setToken(login.get("token").getAsString());
        AppSessionEngine.setUid(my.res.getHomeLists().getId());
        AppSessionEngine.setMynUserInfo(my);
        return next(Robolectric.buildActivity(LoginAct.class).setup().get());
    }

    /** Creates the activity that the given one (or the application) started last, as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper (and the app's HTTP calls on their threads) until the condition holds, at most 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets pending work run for a short while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews (buttons and edit fields included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the visible TextViews under a view (a list row, a popup...). */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Test steps that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the server out of reach (a local port where nothing listens), so the app's requests fail as on a lost network. */
    public static void offline(Steps steps) throws Exception {
        String base = UrlConstant.BASEURL;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            UrlConstant.BASEURL = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        try {
            steps.run();
        } finally {
            UrlConstant.BASEURL = base;
        }
    }

    /** The screen finished and destroyed, as Android does once it is closed. */
    public static void close(Activity activity) {
        activity.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
    }

    /** Whether the screen's mute countdown (its Timer mTimer) has stopped: a cancelled Timer takes no new task. */
    public static boolean countdownStopped(Activity screen) {
        try {
            ((java.util.Timer) ReflectionHelpers.getField(screen, "mTimer")).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** The stand-in server's state (a field of its Backend), for tests only. */
    public static Object backend(String field) throws Exception {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server(), "backend"), field);
    }

    /** The operator data as the stand-in holds it now; a test that changes it puts it back. */
    public static JsonObject operatorData() throws Exception {
        return ReflectionHelpers.callInstanceMethod(backend("dataFile"), "get");
    }

    /** Test code only: the stand-in's user is VIP until end (epoch seconds). */
    public static void vip(String userId, long end) throws Exception {
        ReflectionHelpers.setField(((java.util.Map<?, ?>) backend("users")).get(Integer.valueOf(userId)), "vipEnd", end);
    }

    /**
     * Points the stand-in at a copy of its operator data with these top-level keys set to these JSON
     * values (the shared file is left alone); a test undoes it with System.clearProperty("buibui.server.data").
     */
    public static void data(String... keysAndJson) throws Exception {
        server();
        java.nio.file.Path from = java.nio.file.Paths.get(System.getProperty("buibui.server.data", "stubs/com/cyralio/buibui/server/server-data.json"));
        JsonObject data = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(from), "UTF-8")).getAsJsonObject();
        for (int i = 0; i + 1 < keysAndJson.length; i += 2) {
            data.add(keysAndJson[i], JsonParser.parseString(keysAndJson[i + 1]));
        }
        java.io.File copy = java.io.File.createTempFile("server-data", ".json");
        copy.deleteOnExit();
        java.nio.file.Files.write(copy.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("buibui.server.data", copy.getPath());
    }
}
