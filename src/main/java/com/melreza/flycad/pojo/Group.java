/*
 * Pairs a task-list group's name with a state code that decides its header button; both are fixed
 * at construction and have no setters.
 */
package com.melreza.flycad.pojo;

/**
 * 转换任务列表的分组：名称与状态（1 “清空”，-1 不显示按钮，其他 “全部取消”）
 */
public class Group {

    private String gName;
    private int gState;

    public Group(String gName, int gState) {
        this.gName = gName;
        this.gState = gState;
    }

    public String getgName() {
        return gName;
    }

    public int getgState() {
        return gState;
    }
}
