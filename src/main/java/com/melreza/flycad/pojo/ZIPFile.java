/*
 * Builds a tree of ZIP entries. The root starts as an unnamed directory, and each addFile call
 * walks the path segments. At each segment it reuses a child with the same name and kind or
 * creates one, then attaches the header to the final node. Parent links let a browser move back up
 * through getParentZIP.
 */
package com.melreza.flycad.pojo;

import net.lingala.zip4j.model.FileHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * ZIP 包内的目录树：根节点由 new ZIPFile() 建立，addFile 按条目路径（如 "a/b/c.dwg"）逐级加入子节点
 */
public class ZIPFile {

    /** 本级名称（路径的最后一段） */
    public String name;
    public boolean isDir;
    /** 包内条目；只由目录部分推出来的目录为 null */
    public FileHeader entity;
    public List<ZIPFile> children = new ArrayList<>();

    /**
     * Null only for the root, which is how a caller can tell it has reached the top.
     */
    private ZIPFile parent;

    /**
     * The root has a null name and parent and counts as a directory.
     */
    public ZIPFile() {
        this.isDir = true;
    }

    private ZIPFile(ZIPFile parent, String name, boolean isDir) {
        this.parent = parent;
        this.name = name;
        this.isDir = isDir;
    }

    public ZIPFile getParentZIP() {
        return parent;
    }

    /**
     * 以 "/" 结尾的路径是目录；路径中的上级目录不存在时一并建立
     */
    public void addFile(String path, FileHeader header) {
        // Java's split drops trailing empty strings, so "a/b/" gives [a, b] and a bare "/" gives
        // no segments at all, which means nothing is added.
        String[] names = path.split("/");
        ZIPFile node = this;
        int last = names.length - 1;
        for (int i = 0; i <= last; i++) {
            // Empty segments from a leading or doubled slash are skipped; for example, "/a//b"
            // gives [, a, , b] and only a and b become nodes.
            if (names[i].isEmpty()) {
                continue;
            }
            // Every segment except the last is a directory, and the last is one only when the path
            // ends in "/". For example, "a/b/c.dwg" gives directories a and b and the file c.dwg.
            boolean isDir = i < last || path.endsWith("/");
            // Matching on both name and kind lets a file and a directory with the same name sit
            // side by side.
            ZIPFile child = node.child(names[i], isDir);
            if (child == null) {
                child = new ZIPFile(node, names[i], isDir);
                node.children.add(child);
            }
            // Only the final node receives the header; directories created along the way keep
            // entity null until their own entry is added.
            if (i == last) {
                child.entity = header;
            }
            node = child;
        }
    }

    /**
     * This is a linear scan, so adding n entries to one folder costs on the order of n squared
     * comparisons.
     */
    private ZIPFile child(String name, boolean isDir) {
        for (ZIPFile file : children) {
            if (file.isDir == isDir && file.name.equals(name)) {
                return file;
            }
        }
        return null;
    }
}
