// Stand-in for Tencent IM SDK 4.x: the messaging service can't be reached here, so this keeps the
// signed-in IM user in memory (login/logout/getLoginUser); callbacks run at once on the caller's thread.
package com.tencent.imsdk;

import android.text.TextUtils;

public class TIMManager {
    /** IMSDK error codes used by the stand-in. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Signs in as uid. The user signature can't be verified without the service, so it is not checked. */
    public void login(String uid, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(uid)) {
            if (callBack != null) callBack.onError(ERR_INVALID_PARAMETERS, "invalid uid");
            return;
        }
        loginUser = uid;
        if (callBack != null) callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) callBack.onSuccess();
    }

    /** The signed-in IM user id, or null when nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }
}
