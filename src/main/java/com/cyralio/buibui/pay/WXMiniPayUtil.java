package com.cyralio.buibui.pay;

/**
 * 微信小程序支付
 */
public class WXMiniPayUtil {
}
