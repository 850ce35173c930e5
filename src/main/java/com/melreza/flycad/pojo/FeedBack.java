/*
 * Wraps the feedback message list returned by a reply query; there is no setter, so only
 * deserialization fills the list.
 */
package com.melreza.flycad.pojo;

import java.util.List;

/**
 * 查询反馈答复的返回
 */
public class FeedBack {

    private List<FeedbackMessage> list;

    public List<FeedbackMessage> getList() {
        return list;
    }
}
