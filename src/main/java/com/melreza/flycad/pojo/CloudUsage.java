/*
 * Read-only used and total space; the used share is usage / total, so 256 of 1024 gives 0.25.
 */
package com.melreza.flycad.pojo;

/**
 * 云盘用量（字节）
 */
public class CloudUsage {

    private double usage;
    private double total;

    public double getUsage() {
        return usage;
    }

    public double getTotal() {
        return total;
    }
}
