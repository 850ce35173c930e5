/*
 * Runs a chain of three asynchronous calls, each started from the previous one's success callback.
 * The code is traded for a token, the token for the profile, and the profile for an app login.
 * Every failure, empty result or error along the way ends in fail, which shows a centred toast and
 * closes the activity. The activity therefore stays open only while a step is pending.
 */
package com.melreza.flycad.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AccessToken;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.pojo.WXUserMsg;
import com.melreza.flycad.utils.WxLogin;
import com.melreza.flycad.widget.MyToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调界面：微信授权后由 SDK 按此固定类名启动。授权成功时用 code 换 access_token，
 * 取微信用户信息，再以 unionid 登录本应用（wxLogin）；登录后通知各界面（RLOGIN、UPRADIOGROUP、WXLOGIN）并关闭。
 * 取消、拒绝或被服务端拒绝时提示，不登录，关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxLogin.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest delivery before it
        // is dispatched again.
        setIntent(intent);
        WxLogin.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response goes on. A successful response of another type takes
        // the "authorization failed" branch, the same as a refusal.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            fail(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败");
        }
    }

    //用 code 换 access_token 与 openid
    private void getAccessToken(String code) {
        Api.service().getAccessToken(WxLogin.APP_ID, WxLogin.APP_SECRET, code, "authorization_code").enqueue(new CB<AccessToken>() {
            @Override
            public void success(AccessToken token) {
                // An empty access token is treated as failure even when the request itself
                // succeeded.
                if (TextUtils.isEmpty(token.getAccess_token())) {
                    fail("微信登录失败");
                } else {
                    getUserMsg(token.getAccess_token(), token.getOpenid());
                }
            }

            @Override
            public void error(AppError error) {
                fail(error.getMessage());
            }
        });
    }

    //取微信用户信息
    private void getUserMsg(String accessToken, String openid) {
        Api.service().getUserMsg(accessToken, openid).enqueue(new CB<WXUserMsg>() {
            @Override
            public void success(WXUserMsg msg) {
                // The unionid is required because wxLogin sends it as the identity for the app
                // account.
                if (TextUtils.isEmpty(msg.getUnionid())) {
                    fail("微信登录失败");
                } else {
                    wxLogin(msg);
                }
            }

            @Override
            public void error(AppError error) {
                fail(error.getMessage());
            }
        });
    }

    //以微信身份登录本应用
    private void wxLogin(WXUserMsg msg) {
        Api.service().wxLogin(msg.getUnionid(), msg.getOpenid(), msg.getNickname(), msg.getHeadimgurl()).enqueue(new CB<MyUser>() {
            @Override
            public void success(MyUser myUser) {
                // The server reports success with code 1; any other code stops here without
                // logging in.
                if (myUser.getCode() != 1) {
                    fail("登录失败");
                    return;
                }
                MyToast.showMiddle("登录成功");
                // The user is stored before the broadcasts, so receivers that react to them
                // already see the logged-in state.
                MyApp.getApp().login(myUser);
                //更新头像，昵称
                MyApp.getApp().sendBroadcast(new Intent("RLOGIN"));
                //更新tabbel
                MyApp.getApp().sendBroadcast(new Intent("UPRADIOGROUP"));
                //关闭登录界面
                MyApp.getApp().sendBroadcast(new Intent("WXLOGIN"));
                finish();
            }

            @Override
            public void error(AppError error) {
                fail(error.getMessage());
            }
        });
    }

    private void fail(String message) {
        // Every path that gives up ends here, so the user always sees a reason before the activity
        // closes.
        MyToast.showMiddle(message);
        finish();
    }
}
