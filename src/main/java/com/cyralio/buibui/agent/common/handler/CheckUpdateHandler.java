package com.cyralio.buibui.agent.common.handler;

/**
 * 检查更新方法接口，可在此方法回调中处理返回的结果
 *
 */
public interface CheckUpdateHandler extends ICallbackCode {
}
