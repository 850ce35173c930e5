/*
 * Fetches prepay parameters from the server and builds a PayReq from them under the app's WeChat
 * app id. It then asks the WeChat app to start the payment. Server or network errors, a missing
 * WeChat app and a rejected sendReq all end in cb.error; only a request that was handed over
 * reaches cb.success.
 */
package com.melreza.flycad.pay.wxapi;

import android.app.Activity;

import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Pay;
import com.melreza.flycad.utils.WxLogin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：向服务端取预支付参数（mwxPay），用微信开放 SDK 调起微信付款。
 * 调起成功时 cb.success(prepayid)，付款结果由微信回调；没装微信或调起失败时 cb.error
 */
public class WXPay {

    /**
     * index 为订单类别，现只有会员订单（1），走 apimob 的 mwxPay
     */
    public static void pay(final Activity activity, String ordersn, int index, final CB<String> cb) {
        Api.service().mwxPay(ordersn).enqueue(new CB<Pay>() {
            @Override
            public void success(Pay pay) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, WxLogin.APP_ID);
                // Checked before registering, so a missing app is reported with code -1 and
                // nothing is sent.
                if (!api.isWXAppInstalled()) {
                    cb.error(new AppError(-1, "您还未安装微信客户端"));
                    return;
                }
                // The WeChat SDK expects the app to be registered before sendReq is called.
                api.registerApp(WxLogin.APP_ID);
                PayReq req = new PayReq();
                req.appId = WxLogin.APP_ID;
                req.partnerId = pay.getPartnerid();
                req.prepayId = pay.getPrepayid();
                req.nonceStr = pay.getNoncestr();
                req.timeStamp = pay.getTimestamp();
                req.packageValue = pay.getPackageValue();
                req.sign = pay.getSign();
                // true only means the request reached the WeChat app, so success carries the
                // prepay id and not a payment result.
                if (api.sendReq(req)) {
                    cb.success(pay.getPrepayid());
                } else {
                    cb.error(new AppError(-1, "调起微信支付失败"));
                }
            }

            @Override
            public void error(AppError error) {
                // Server and network errors pass through unchanged.
                cb.error(error);
            }
        });
    }
}
