/*
 * Unwraps the order-creation response; the order number sits inside the nested data object and is
 * reached through getData().getOrdersn().
 */
package com.melreza.flycad.pojo;

/**
 * 创建会员订单的返回：订单号
 */
public class MyOrder {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ordersn;

        public String getOrdersn() {
            return ordersn;
        }
    }
}
