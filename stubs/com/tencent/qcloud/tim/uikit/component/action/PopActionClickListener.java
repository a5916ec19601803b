// Stand-in for Tencent TUIKit 4.x PopActionClickListener: called when a pop-up menu entry is chosen.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
