/*
 * Read-only code and message; the code is the HTTP status, or -1 when no usable response was
 * obtained.
 */
package com.melreza.flycad.pojo;

/**
 * 网络请求的错误（HTTP 错误码或请求失败），由 CB.error 交给界面
 */
public class AppError {

	private int code;
	private String message;

	public AppError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() { return code; }
	public String getMessage() { return message; }
}
