/*
 * Registers the app with the WeChat SDK and sends WeChat sign-in requests through the api it
 * keeps. initWx must run before getApi or loginWx, which use that stored api.
 */
package com.melreza.flycad.utils;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.widget.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录（微信开放平台 SDK）
 */
public class WxLogin {

	/** 微信开放平台分配的 AppID：不在本仓库中 */
	public static final String APP_ID = "";

	/** 微信开放平台分配的 AppSecret：也不在本仓库中 */
	public static final String APP_SECRET = "";

	private static IWXAPI api;

	public static void initWx(MyApp app) {
		api = WXAPIFactory.createWXAPI(app, APP_ID, true);
		api.registerApp(APP_ID);
	}

	/** 微信回调界面（wxapi.WXEntryActivity）把 Intent 交给 SDK 解析 */
	public static IWXAPI getApi() {
		return api;
	}

	public static void loginWx() {
		// Without the WeChat client installed, only a toast is shown and no request is sent.
		if (!api.isWXAppInstalled()) {
			MyToast.showMiddle("您还未安装微信客户端");
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "flycad_wx_login";
		api.sendReq(req);
	}
}
