/*
 * Shows an input bar at the bottom of the screen and hands the typed text to a listener. The hint
 * and listener come only through the constructor and live in fields, not in fragment arguments. A
 * dialog recreated by the system therefore has no listener, and onCreate closes it at once.
 * onCreateView wires the send button, and onStart then places the window and focuses the field.
 */
package com.cyralio.buibui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyralio.buibui.R;

/**
 * A comment input bar at the bottom of the screen, over the soft keyboard. The send button hands
 * the trimmed text to the listener, which checks it, posts it and closes the dialog.
 */
public class KeyMapDailog extends DialogFragment {

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    private final String hint;
    private final SendBackListener sendBackListener;
    private EditText etContent;

    /** Used only when the system restores the dialog; it has no listener then, so it closes. */
    public KeyMapDailog() {
        this("", null);
    }

    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        if (sendBackListener == null) {
            // Allowing state loss avoids the exception a plain dismiss throws if the host's state
            // is already saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_keymap, container, false);
        etContent = view.findViewById(R.id.et_content);
        // A null or empty hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (sendBackListener != null) {
                // Trimming turns whitespace-only input into an empty string; the dialog does not
                // close itself here, since closing is left to the listener.
                sendBackListener.sendBack(etContent.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window setup is
        // then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // ALWAYS_VISIBLE opens the keyboard when the window appears, and ADJUST_RESIZE shrinks
            // the window so the bottom bar stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        etContent.requestFocus();
    }

    public void hideSoftkeyboard() {
        // Returns quietly when called before onCreateView has created the field.
        if (etContent == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }
}
