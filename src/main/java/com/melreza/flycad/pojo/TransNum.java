/*
 * Wraps the batch-conversion quota reply as a result code and a nested DataBean holding a type and
 * a count; all fields are read-only once parsed.
 */
package com.melreza.flycad.pojo;

/**
 * 批量转换剩余次数：code 1 正常（data.type 2 不限次数，否则看 data.nums），3 未开通会员或已过期
 */
public class TransNum {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private int nums;

        public int getType() {
            return type;
        }

        public int getNums() {
            return nums;
        }
    }
}
