/*
 * Carries the prepay parameters for a WeChat payment, all kept as strings exactly as received,
 * with getters only.
 */
package com.melreza.flycad.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付的预支付参数（mwxPay 的返回，WXPay 用它发起微信支付）
 */
public class Pay {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Java cannot use the reserved word package as a field name, so the JSON key "package" is
     * mapped onto packageValue instead.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
