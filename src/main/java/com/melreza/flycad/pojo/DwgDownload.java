/*
 * Holds the path of one downloaded drawing and turns the record into a JSON string with Gson, such
 * as {"path":"..."}.
 */
package com.melreza.flycad.pojo;

import com.google.gson.Gson;

/**
 * 已下载图纸的记录（保存在 SharedPreferences 中）
 */
public class DwgDownload {

	private String path;

	public DwgDownload(String path) {
		this.path = path;
	}

	public String getPath() { return path; }

	public String toJSON() {
		return new Gson().toJson(this);
	}
}
