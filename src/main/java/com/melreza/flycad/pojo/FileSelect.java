/*
 * Holds the selection flag for one file list item; the flag starts false until setSelect changes
 * it.
 */
package com.melreza.flycad.pojo;

/**
 * 文件列表中一项的选中状态
 */
public class FileSelect {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
