package com.cyralio.buibui.agent.push.handler;

import com.cyralio.buibui.agent.common.handler.ICallbackCode;

/**
 * 查询协议签署情况方法接口，可在此方法回调中处理返回的结果
 *
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
