package com.cyralio.buibui.agent.push.handler;

import com.cyralio.buibui.agent.common.handler.ICallbackCode;

/**
 * 查询透传通知和自定义通知接受状态方法接口，可在此方法回调中处理返回的结果
 *
 */
public interface GetPushStateHandler extends ICallbackCode {
}
