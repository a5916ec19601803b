package com.cyralio.buibui.agent.common.handler;

/**
 * 通用回调接口，不包含数据对象返回，只包含结果码整型返回。
 *
 */
public interface ICallbackCode {
    /**
     * 调用结果回调方法
     *
     * @param rst 操作执行结果的回调，0 标识成功
     */
    void onResult(int rst);
}
