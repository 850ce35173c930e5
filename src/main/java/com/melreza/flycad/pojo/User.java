/*
 * Holds the legacy account record: identity, contact details, token, avatar, membership flags and
 * end date, and cloud-drive usage. Everything is Serializable and every field has a setter, so the
 * record can be built up, stored and passed between screens.
 */
package com.melreza.flycad.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 旧账号记录（minicadlogin）：云盘、图库、统计与推送使用其 token 与 id
 */
public class User implements Serializable {

	private long id;
	private String name;
	private String mobile;
	private String password;
	private String mail;
	private String token;
	private String avatar;
	private boolean qycloud;
	private boolean cadseeVip;
	private boolean beforeVip;
	/**
	 * The end time is a java.util.Date rather than a millisecond long, which is unlike MyUser's
	 * endTime.
	 */
	private Date cadseeEndTime;
	/**
	 * Cloud is a non-static inner class, so each instance holds a hidden reference to its
	 * enclosing User, and serializing a Cloud also serializes that User.
	 */
	private Cloud cloud;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getMail() { return mail; }
	public void setMail(String mail) { this.mail = mail; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public boolean isQycloud() { return qycloud; }
	public void setQycloud(boolean qycloud) { this.qycloud = qycloud; }
	public boolean isCadseeVip() { return cadseeVip; }
	public void setCadseeVip(boolean cadseeVip) { this.cadseeVip = cadseeVip; }
	public boolean isBeforeVip() { return beforeVip; }
	public void setBeforeVip(boolean beforeVip) { this.beforeVip = beforeVip; }
	public Date getCadseeEndTime() { return cadseeEndTime; }
	public void setCadseeEndTime(Date cadseeEndTime) { this.cadseeEndTime = cadseeEndTime; }
	public Cloud getCloud() { return cloud; }
	public void setCloud(Cloud cloud) { this.cloud = cloud; }

	/** 云盘用量（字节） */
	public class Cloud implements Serializable {
		/**
		 * The byte counts are ints, so each can hold at most 2147483647, which is just under 2
		 * GiB.
		 */
		private int usage;
		private int total;

		public int getUsage() { return usage; }
		public void setUsage(int usage) { this.usage = usage; }
		public int getTotal() { return total; }
		public void setTotal(int total) { this.total = total; }
	}
}
