// Stand-in for Tencent TUIKit 4.x MessageInfo: one text message kept in memory by ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMManager;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private final String fromUser;
    private final String extra;
    private final long msgTime;

    /** msgTime is in seconds, as in the IM SDK. */
    public MessageInfo(String fromUser, String text, long msgTime) {
        this.fromUser = fromUser;
        this.extra = text;
        this.msgTime = msgTime;
    }

    /** True when the signed-in IM user sent it. */
    public boolean isSelf() {
        return fromUser != null && fromUser.equals(TIMManager.getInstance().getLoginUser());
    }

    /** The message text. */
    public String getExtra() {
        return extra;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
