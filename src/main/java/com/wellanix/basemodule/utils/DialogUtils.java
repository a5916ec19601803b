package com.wellanix.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellanix.basemodule.R;
import com.wellanix.basemodule.view.DialogView;

/**
 * Shows one DialogView at a time for a context: a loading spinner with a message, or any layout.
 */
public class DialogUtils {

    private final Context context;
    private DialogView dialogView;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /** The default_loading spinner with msg below it (the layout's own text when msg is empty). */
    public DialogView loading(String msg) {
        return loading(R.layout.default_loading, view -> {
            if (!TextUtils.isEmpty(msg)) ((TextView) view.findViewById(R.id.default_loading_msg)).setText(msg);
        });
    }

    public DialogView loading(int layoutResID) {
        return loading(layoutResID, null);
    }

    public DialogView loading(int layoutResID, DialogView.DialogViewListener listener) {
        cancelLoading();
        dialogView = new DialogView(context, layoutResID, listener);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) dialogView.show();
        return dialogView;
    }

    public void cancelLoading() {
        if (null != dialogView) {
            if (dialogView.isShowing()) {
                try {
                    dialogView.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window was already gone with its activity
                }
            }
            dialogView = null;
        }
    }
}
