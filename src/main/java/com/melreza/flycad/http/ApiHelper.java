/*
 * Sends two fixed requests, an activation report and a customer-service lookup, through
 * Api.client(). enqueue runs them asynchronously on OkHttp's threads and turns a non-2xx status or
 * a read error into onFailure. It trims the body and posts whichever callback applies to the main
 * thread through a Handler.
 */
package com.melreza.flycad.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 不经 Retrofit 的请求（直接用 Api 的 OkHttp 客户端，服务器设置同样生效）：返回体以文本交给 CallBack，回调在主线程执行
 */
public class ApiHelper {

    /** 应用激活统计 */
    private static final String APP_ACTIVE_URL = "http://tj.beta-cloud.example/stat/app_active.php";
    /** 在线客服的 QQ 号（返回体即号码） */
    private static final String CUSTOMER_URL = "http://www.alpha-soft.example/sendmsg/customer.php";

    /**
     * Exactly one of these two methods is called per request, and always on the main thread.
     */
    public interface CallBack {
        /** 请求失败，或服务器返回了错误码 */
        void onFailure(Call call, IOException e);

        /** 返回体文本（空时为 null） */
        void onResponse(Call call, String response);
    }

    /**
     * 上报一次应用启动：时间（毫秒）、MAC 地址、版本号
     */
    public static void appActiveCount(long time, String mac, int versionCode, CallBack callBack) {
        // FormBody sends the three values form-encoded, each converted to a string.
        RequestBody body = new FormBody.Builder()
                .add("time", String.valueOf(time))
                .add("mac", mac)
                .add("version", String.valueOf(versionCode))
                .build();
        enqueue(new Request.Builder().url(APP_ACTIVE_URL).post(body).build(), callBack);
    }

    /**
     * 取在线客服的 QQ 号
     */
    public static void customer(CallBack callBack) {
        enqueue(new Request.Builder().url(CUSTOMER_URL).get().build(), callBack);
    }

    private static void enqueue(Request request, final CallBack callBack) {
        // The handler is bound to the main looper, so callbacks arrive on the main thread no
        // matter which thread called enqueue.
        final Handler handler = new Handler(Looper.getMainLooper());
        Api.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String text;
                try {
                    if (!response.isSuccessful()) {
                        // This calls the enclosing Callback's own onFailure, so an error status
                        // such as 404 reaches the caller as an IOException with the message "HTTP
                        // 404", posted to the main thread.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    String body = response.body().string().trim();
                    // Bodies that are only whitespace count as empty, so a body of spaces and
                    // newlines is delivered as null.
                    text = body.isEmpty() ? null : body;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on every path, including both early returns, so the response is
                    // released whether or not its body was read.
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(call, text);
                    }
                });
            }
        });
    }
}
