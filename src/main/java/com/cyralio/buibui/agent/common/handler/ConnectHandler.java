package com.cyralio.buibui.agent.common.handler;

/**
 * HuaweiApiClient 连接结果回调接口。
 *
 */
public interface ConnectHandler {
    /**
     * 连接结果回调方法
     *
     * @param rst 结果码，0 标识成功
     */
    void onConnect(int rst);
}
