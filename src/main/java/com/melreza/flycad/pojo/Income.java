/*
 * Holds one income entry: its title, its amount as a double and its time in milliseconds, all
 * read-only.
 */
package com.melreza.flycad.pojo;

/**
 * 收入记录：标题、金额、时间（毫秒）
 */
public class Income {

    private String title;
    private double income;
    private long addTime;

    public String getTitle() {
        return title;
    }

    public double getIncome() {
        return income;
    }

    public long getAddTime() {
        return addTime;
    }
}
