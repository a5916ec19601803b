/*
 * Shakes a view sideways with a brief left-and-back translation; the one working helper keeps no
 * state, so each call builds and starts its own animation.
 */
package com.wellanix.basemodule.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    public static void setAnim(){

    }

    public static void shake(View view){
        TranslateAnimation anim = new TranslateAnimation(0, -5, 0, 0);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(100);
        // Three repeats in REVERSE mode give four 100 ms passes (out, back, out, back), so the
        // view ends where it started.
        anim.setRepeatCount(3);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }
}
