/*
 * Models the support page text as lines, each a list of word fragments; callers walk getLine and
 * then getWord to rebuild each line.
 */
package com.melreza.flycad.pojo;

import java.util.List;

/**
 * 客服页的说明文字：每行由若干段文字组成
 */
public class MyCustom {

    private List<LineBean> line;

    public List<LineBean> getLine() {
        return line;
    }

    public static class LineBean {

        private List<String> word;

        public List<String> getWord() {
            return word;
        }
    }
}
