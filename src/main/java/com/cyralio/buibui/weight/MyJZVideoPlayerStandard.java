package com.cyralio.buibui.weight;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's JiaoZi standard player (JzvdStd is the 6.4.1 name of JZVideoPlayerStandard); callers use
 * its setAllControlsVisiblity and titleTextView to hide the controls.
 */
public class MyJZVideoPlayerStandard extends JzvdStd {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
