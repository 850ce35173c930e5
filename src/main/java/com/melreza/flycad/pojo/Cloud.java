/*
 * Holds one cloud drive entry; only name has a setter, so the other fields cannot be changed from
 * code.
 */
package com.melreza.flycad.pojo;

/**
 * 云盘中的一个文件或文件夹（type "file"/"dir"，mtime 为秒数的字符串，size 字节）
 */
public class Cloud {

    private String name;
    private String type;
    private String mtime;
    /**
     * Boxed, so it can be null, and unboxing it without a check would throw.
     */
    private Long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getMtime() {
        return mtime;
    }

    public Long getSize() {
        return size;
    }
}
