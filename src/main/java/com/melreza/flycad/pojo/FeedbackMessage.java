/*
 * Carries one feedback item. The server supplies the code, id and reply text, while the time,
 * phone and question text are filled in locally through setters. It is Serializable so it can
 * travel in Intent extras, as CustomerQuestionActivity does under "data".
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;

/**
 * 一条反馈及其答复：code 1 有答复，2 答复是链接，4 已删除；time/phone/qcon 由客户端填写
 */
public class FeedbackMessage implements Serializable {

    private int code;
    private String msgid;
    private String msg;
    private String time;
    private String phone;
    private String qcon;

    public int getCode() {
        return code;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQcon() {
        return qcon;
    }

    public void setQcon(String qcon) {
        this.qcon = qcon;
    }
}
