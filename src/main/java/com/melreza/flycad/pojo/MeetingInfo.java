package com.melreza.flycad.pojo;

/**
 * 云会议信息（ApiService 中的返回类型，本仓库无代码读取其内容）
 */
public class MeetingInfo {
}
