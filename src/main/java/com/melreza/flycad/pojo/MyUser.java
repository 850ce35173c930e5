/*
 * Holds the login response: a result code and a nested DataBean with the account's profile, token,
 * membership level and end time. Both classes are Serializable, so the record can be stored or
 * passed whole. Every profile field has a setter, so edits such as a new name can be applied to
 * the held copy.
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;

/**
 * 新账号记录（flycadlogin）：登录接口的返回
 */
public class MyUser implements Serializable {

	private int code;
	private DataBean data;

	public int getCode() { return code; }
	public DataBean getData() { return data; }
	/**
	 * Replacing data swaps the whole profile at once, while the code from the original response is
	 * kept.
	 */
	public void setData(DataBean data) { this.data = data; }

	/**
	 * AccountSettingActivity reads getName and getAccount from the copy that MyApp holds, so
	 * changes made here show up on that screen's next resume.
	 */
	public static class DataBean implements Serializable {
		private String account;
		private int haspwd;
		private String password;
		private String name;
		private String job;
		private String token;
		private String avatar;
		/** 0 非会员，1 付费会员，2 企业会员 */
		private int isVip;
		private long endTime;

		public String getAccount() { return account; }
		public void setAccount(String account) { this.account = account; }
		public int getHaspwd() { return haspwd; }
		public void setHaspwd(int haspwd) { this.haspwd = haspwd; }
		public String getPassword() { return password; }
		public void setPassword(String password) { this.password = password; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getJob() { return job; }
		public void setJob(String job) { this.job = job; }
		public String getToken() { return token; }
		public void setToken(String token) { this.token = token; }
		public String getAvatar() { return avatar; }
		public void setAvatar(String avatar) { this.avatar = avatar; }
		public int getIsVip() { return isVip; }
		public void setIsVip(int isVip) { this.isVip = isVip; }
		public long getEndTime() { return endTime; }
		public void setEndTime(long endTime) { this.endTime = endTime; }
	}
}
