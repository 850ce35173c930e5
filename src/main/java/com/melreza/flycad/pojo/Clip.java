/*
 * Values are fixed by the constructor and there are no setters, so a change in progress or state
 * means building a new Clip.
 */
package com.melreza.flycad.pojo;

/**
 * 转换任务列表中的一项：图标、文件名、进度（0..10，负数为失败码）、状态文字
 */
public class Clip {

    private int iId;
    private String iName;
    private int iProgress;
    private String iState;

    /**
     * Arguments are stored as given, with no range check on progress.
     */
    public Clip(int iId, String iName, int iProgress, String iState) {
        this.iId = iId;
        this.iName = iName;
        this.iProgress = iProgress;
        this.iState = iState;
    }

    public int getiId() {
        return iId;
    }

    public String getiName() {
        return iName;
    }

    public int getiProgress() {
        return iProgress;
    }

    public String getiState() {
        return iState;
    }
}
