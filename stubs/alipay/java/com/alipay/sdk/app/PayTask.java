package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The real SDK, with no
 * Alipay app on the device, talks to Alipay's own servers, which no run here may reach. This host
 * has no Alipay app and no cashier page, so every payment ends unpaid: payV2 answers the SDK's
 * "user did not finish the payment" result (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string. Like the real SDK it blocks, so it must not run on the main
     * thread, and answers the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未安装支付宝，订单未支付");
        return result;
    }
}
