/*
 * Starts the app the way the launcher does. It resolves the package's launch intent, checks that
 * the intent names LoginAct, and builds that activity with it. After AppRun.settle() has run, it
 * looks for the sign-in screen's text.
 */
package com.cyralio.buibui;

import android.app.Activity;
import android.content.Intent;

import com.cyralio.buibui.activity.login.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 2: the whole app builds and starts, as Android starts it, at its sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        // Runs before any activity is built, so whatever it prepares is in place when LoginAct is
        // created.
        AppRun.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyralio.buibui");
        assertEquals(LoginAct.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a real launch would.
        Activity activity = Robolectric.buildActivity(LoginAct.class, launch).setup().get();
        AppRun.settle();
        // The text is read only after settle, so it reflects the screen once queued work has run,
        // not the state right after resume.
        assertTrue(AppRun.visibleTexts(activity).contains("获取验证码"));
    }
}
