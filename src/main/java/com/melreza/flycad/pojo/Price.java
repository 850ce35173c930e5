/*
 * Models the membership price response, where data holds three lists of card options. VipBean and
 * YjvipBean are Serializable, so their lists can go through Intent extras. DataBean and Price are
 * not Serializable, so the outer wrapper cannot go through them.
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 会员价格：vip（年/月/日卡）、yjvip（永久卡等）、syyvip（私有云，只看是否为空）
 */
public class Price {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<VipBean> vip;
        private List<YjvipBean> yjvip;
        /**
         * The entries are untyped Object values, and no bean class exists to read their fields
         * through.
         */
        private List<Object> syyvip;

        public List<VipBean> getVip() {
            return vip;
        }

        public List<YjvipBean> getYjvip() {
            return yjvip;
        }

        public List<Object> getSyyvip() {
            return syyvip;
        }

        /**
         * 一种会员卡（经 Intent 以 Serializable 列表传给 VIPCenterActivity）
         */
        public static class VipBean implements Serializable {

            /**
             * priceid is an int that identifies the option, while price, dayPrice and tip stay as
             * the strings received, so no number parsing happens here.
             */
            private int priceid;
            private String title;
            private String price;
            private String dayPrice;
            private String tip;

            public int getPriceid() {
                return priceid;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getDayPrice() {
                return dayPrice;
            }

            public String getTip() {
                return tip;
            }
        }

        /**
         * 永久卡等（经 Intent 以 Serializable 列表传给 VIPCenterActivity）
         */
        public static class YjvipBean implements Serializable {

            /**
             * This class uses the same layout as VipBean without the title and daily price; price
             * and tip are kept as received strings.
             */
            private int priceid;
            private String price;
            private String tip;

            public int getPriceid() {
                return priceid;
            }

            public String getPrice() {
                return price;
            }

            public String getTip() {
                return tip;
            }
        }
    }
}
