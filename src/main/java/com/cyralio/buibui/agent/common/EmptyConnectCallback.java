/*
 * Connection callback that only logs. onConnect appends the result code to msgPre, so prefix
 * "connect " with result 0 logs "connect 0".
 */
package com.cyralio.buibui.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 空回调方法，仅记录一行执行 log
 *
 */
public class EmptyConnectCallback implements IClientConnectCallback {

    private String msgPre;

    public EmptyConnectCallback(String msgPre) {
        this.msgPre = msgPre;
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
        HMSAgentLog.d(msgPre + rst);
    }
}
