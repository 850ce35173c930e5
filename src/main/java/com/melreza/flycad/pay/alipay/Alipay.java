/*
 * Fetches the signed order string from the server through Retrofit. It then runs the Alipay SDK's
 * blocking payment on a new thread and hands back resultStatus and memo from the result map on the
 * UI thread. A server error skips the SDK entirely and reports the AppError code as the status.
 */
package com.melreza.flycad.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;

import java.util.Map;

/**
 * 支付宝支付：向服务端取签好名的订单串（maliPay），交给支付宝 SDK 的 PayTask 支付，
 * 结果在主线程交给 PayListener
 */
public class Alipay {

    /**
     * 支付结果：status 是支付宝的 resultStatus（"9000" 为支付成功），result 是给用户看的说明
     */
    public interface PayListener {
        void result(String status, String result);
    }

    /**
     * index 为订单类别，现只有会员订单（1），走 apimob 的 maliPay
     */
    public static void pay(final Activity activity, final PayListener listener, String ordersn, int index) {
        Api.service().maliPay(ordersn).enqueue(new CB<String>() {
            @Override
            public void success(final String orderInfo) {
                // PayTask 会阻塞到支付结束，不能在主线程调用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        // Posting to the UI thread makes listener.result run on the main thread in
                        // both paths, matching error(), which Retrofit delivers on the main thread
                        // on Android.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String memo = result.get("memo");
                                listener.result(result.get("resultStatus"), TextUtils.isEmpty(memo) ? "支付失败" : memo);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void error(AppError error) {
                // The status becomes the error code as text, such as "-1" or "500", with the error
                // message as the result text.
                listener.result(String.valueOf(error.getCode()), error.getMessage());
            }
        });
    }
}
