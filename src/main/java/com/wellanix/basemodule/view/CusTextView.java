/*
 * Shows a single line of text as a marquee and, when given a list, cycles through its items on a
 * timer. scrollTxt(List) restarts at the first item. Each scrollTxt(String) call displays one item
 * and, while isScroll is set and a list exists, queues the next handler tick, so every tick
 * schedules the one after it. Window visibility and setScroll switch isScroll, which ends or
 * restarts this chain.
 */
package com.wellanix.basemodule.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 文字轮播框
 */
public class CusTextView extends AppCompatTextView {


    /**
     * Delay in milliseconds between items, 2000 by default; it is read each time a tick is queued.
     */
    private long defalutTime = 2*1000;

    /**
     * Index of the next list item to show; the handler wraps it back to 0 once it passes the last
     * index.
     */
    public int position;

    private List<String> txtArr;
    private OnCusTextViewtListener listener;
    private String txt;

    private int defaultAnimX =100;
    private int defaultAnimTime =200;
    private boolean isScroll=false;
    private int EVENT_WHAT = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EVENT_WHAT){
                // With three items the last index is 2, so after item 2 is shown position is 3,
                // and this tick wraps it to 0 and shows item 0 again.
                int size = txtArr.size() - 1;
                if (position>size)
                    position=0;
                // scrollTxt(String) queues the next tick, which keeps the cycle going.
                scrollTxt(txtArr.get(position));
                position++;
            }

        }
    };

    public CusTextView(Context context) {
        super(context);
    }

    public CusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置动画
        ObjectAnimator mover = ObjectAnimator.ofFloat(this, "translationX", defaultAnimX, 0, 0, 0);
        mover.setDuration(defaultAnimTime);
        mover.start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility==VISIBLE){
            //显示的状态
            isScroll=true;
            if (txtArr!=null && txtArr.size()>0){
                scrollTxt(txtArr);
            }else if (TextUtils.isEmpty(txt)){
                scrollTxt(txt);
            }else {
                isScroll=false;
            }
        }else{
            // A hidden window clears isScroll, so a tick that is already queued still shows one
            // item but queues no further tick.
            isScroll=false;
        }
    }

    public CusTextView scrollTxt(String txt) {
        this.txt = txt;
        setText(TextUtils.isEmpty(txt) ? "" : txt);
        // A marquee only runs on a single-line, selected view, so these settings go together.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setSelected(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The listener gets the index of the item being shown, because position is incremented
        // only after this call.
        if (listener!=null)
            listener.onClick(this, position);

        if (txtArr!=null && txtArr.size()>0){
            if (isScroll){
                handler.sendEmptyMessageDelayed(EVENT_WHAT,defalutTime);
            }
        }
        return this;
    }

    public CusTextView scrollTxt(List<String> txtArr) {
        this.txtArr = txtArr;
        // Drops any queued tick so only one chain of ticks runs, and none reads an empty or null
        // list.
        handler.removeMessages(EVENT_WHAT);
        if (txtArr != null && txtArr.size() > 0) {
            position=0;
            scrollTxt(txtArr.get(position));
            // The next tick shows the item after the one just shown.
            position++;
        }
        return this;
    }



    public CusTextView setListener(OnCusTextViewtListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Either value restarts the list at item 0. With false no tick is queued, which stops the
     * cycle.
     */
    public CusTextView setScroll(boolean scroll) {
        isScroll = scroll;
        if (txtArr!=null){
            scrollTxt(txtArr);
        }
        return this;
    }

    /**
     * The new delay applies from the next queued tick; a tick already queued keeps the old delay.
     */
    public CusTextView setDelayedTime(long time) {
        this.defalutTime = time;
        invalidate();
        return this;
    }


    public interface OnCusTextViewtListener {
        void onClick(View view, int pos);
    }
}
