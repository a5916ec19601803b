package com.cyralio.buibui.agent.push.handler;

import com.cyralio.buibui.agent.common.handler.ICallbackCode;

/**
 * 关闭/打开透传消息方法接口，可在此方法回调中处理返回的结果
 *
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
