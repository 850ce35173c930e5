/*
 * Runs one query per start. It reads a stored message id, asks the server through Api, and sorts
 * the reply into pending and finished messages. It then broadcasts the pending list and its count
 * and stops the start with the matching id. Without a stored id it stops at once. START_NOT_STICKY
 * means the system does not restart it after killing it.
 */
package com.melreza.flycad.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.FeedBack;
import com.melreza.flycad.pojo.FeedbackMessage;

import java.util.ArrayList;

/**
 * 反馈回复查询服务：“我的”页在登录状态下启动它。它按本机保存的反馈消息号向服务器取回复，
 * 把待读回复（code 1、2）用 "FEEDBACKNUM"（"feedlist"）告诉“我的”页，用 "FEEDMAINNUM"（"numText"）
 * 告诉主页底栏的红点；已结束的消息（code 4）从本机记录删除。查完即停止。
 */
public class CustomService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String msgid = TDevice.readCustomMsg(this, "7");
        // With no stored id there is nothing to ask about, so the service stops without sending a
        // request.
        if (msgid == null) {
            // stopSelf(startId) stops the service only if no later start has arrived. Overlapping
            // starts therefore do not cut each other off.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Api.service().getMessage(msgid).enqueue(new CB<FeedBack>() {
            @Override
            public void success(FeedBack feedBack) {
                if (feedBack != null && feedBack.getList() != null) {
                    ArrayList<FeedbackMessage> feedList = new ArrayList<>();
                    for (FeedbackMessage message : feedBack.getList()) {
                        // Codes 1 and 2 count as pending. Messages with any other code are left
                        // out of the list.
                        if (message.getCode() == 1 || message.getCode() == 2) {
                            feedList.add(message);
                        }
                        // A message with code 4 is removed from local storage through TDevice.
                        if (message.getCode() == 4) {
                            TDevice.deleteCustomMsg(CustomService.this, message.getMsgid());
                        }
                    }
                    Intent feedIntent = new Intent("FEEDBACKNUM");
                    // The ArrayList goes in as a Serializable extra, so its elements must be
                    // serializable when the intent is sent.
                    feedIntent.putExtra("feedlist", feedList);
                    MyApp.getApp().sendBroadcast(feedIntent);
                    Intent mainIntent = new Intent("FEEDMAINNUM");
                    // Sent as an int count, which is 0 when no message is pending.
                    mainIntent.putExtra("numText", feedList.size());
                    MyApp.getApp().sendBroadcast(mainIntent);
                }
                // The success callback stops the service whether or not the reply had a list, and
                // the error callback does the same.
                stopSelf(startId);
            }

            @Override
            public void error(AppError error) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
