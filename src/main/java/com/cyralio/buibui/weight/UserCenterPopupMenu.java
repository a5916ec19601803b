/*
 * A PopupWindow whose content is inflated from pop_window and whose two entries forward clicks to
 * an optional listener. showAsDropDown is overridden so that on API 24 and above the popup is
 * placed by absolute screen position below the anchor.
 */
package com.cyralio.buibui.weight;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyralio.buibui.R;

/**
 * A popup with unmatch (tv_share) and delete-conversation (tv_setting) entries. A click on either
 * entry calls the listener if one is set, then dismisses the popup.
 */
public class UserCenterPopupMenu extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    public UserCenterPopupMenu(Context context) {
        super(context);
        mContext=context;

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        setOutsideTouchable(true);
        setFocusable(true);
        // Inflating with a null parent means any layout params on the root element in pop_window
        // are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window, null, false);
        setContentView(contentView);


        TextView tv_share = contentView.findViewById(R.id.tv_share);
        TextView tv_setting = contentView.findViewById(R.id.tv_setting);
        tv_share.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_share){
            if (mClickListener!=null){
                mClickListener.onUnmatchClick();
            }
        }else if(v.getId()==R.id.tv_setting){
            if (mClickListener!=null){
                mClickListener.onDeleteClick();
            }
        }
        // Any click routed here dismisses the popup, whether or not a listener is set.
        dismiss();
    }

    public interface OnClickListener{
        void  onUnmatchClick();
        void  onDeleteClick();
    }

    private UserCenterPopupMenu.OnClickListener mClickListener;
    public void setOnClickListener(UserCenterPopupMenu.OnClickListener click){
        mClickListener=click;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        // From API 24, the popup is placed with showAtLocation at the anchor's screen position
        // instead of through the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Only on API 25 is the height fixed to the space left below the anchor.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                final Context context = this.getContentView().getContext();
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (null != windowManager) {
                    final int screenHeight = windowManager.getDefaultDisplay().getHeight();
                    // For example, a screen height of 1920, an anchor top at 200, an anchor height
                    // of 100 and yoff 0 give a height of 1620.
                    setHeight(screenHeight - location[1] - anchor.getHeight() - yoff);
                }
            }
            // The y value is the anchor's bottom edge on screen plus yoff, so the popup opens
            // directly below the anchor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }

    }
}
