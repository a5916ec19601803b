package com.cyralio.buibui.agent.common.handler;

/**
 * 通用回调接口，包含数据对象返回，若无返回数据对象可直接采用 {@code ICallbackCode} 接口
 *
 * @param <R> 返回数据对象类型
 */
public interface ICallbackResult<R> {
    /**
     * 调用结果回调方法
     *
     * @param rst 操作执行结果的回调，0 标识成功
     * @param data 返回数据对象
     */
    void onResult(int rst, R data);
}
