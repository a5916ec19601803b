// Stand-in for Tencent IM SDK 4.x: result callback of the in-process IM stand-in.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
