package com.cyralio.buibui.pay;

import android.content.Context;

import com.cyralio.buibui.bean.PayData;
import com.cyralio.buibui.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Starts a WeChat Pay payment for an order the server has prepared. The result comes back to the
 * app's WXPayEntryActivity.
 */
public class WXPayUtil {

    public void payWX(Context context, PayData payData, IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = payData.getAppid();
        req.partnerId = payData.getPartnerid();
        req.prepayId = payData.getPrepayid();
        req.packageValue = payData.getPackageValue();
        req.nonceStr = payData.getNoncestr();
        req.timeStamp = payData.getTimestamp();
        req.sign = payData.getSign();
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
