/*
 * Mutable pair of strings with no format checks; date is kept as text and never parsed here.
 */
package com.melreza.flycad.pojo;

/**
 * 本地保存的一条已发送反馈（TDevice 的 "custom_list"）：消息 id 与发送日期
 */
public class CustomHistory {

    private String msgid;
    private String date;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
