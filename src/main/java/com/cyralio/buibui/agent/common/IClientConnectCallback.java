package com.cyralio.buibui.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 通过 API 调用，请求连接 HMS 时的回调接口类
 *
 */
public interface IClientConnectCallback {

    /**
     * 由 HuaweiApiClient 连接结果触发的回调
     * @param rst 返回的错误码，0 表示连接成功
     * @param client 相关的 HuaweiApiClient 实例
     */
    void onConnect(int rst, HuaweiApiClient client);
}
