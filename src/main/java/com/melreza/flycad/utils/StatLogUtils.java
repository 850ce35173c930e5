/*
 * Sends usage timings to the server through Api.service().sendAction, each measured in seconds
 * from a shared start time set by start or startDwg. onStart and onStop count the onStart calls
 * not yet matched by onStop. The first onStart schedules a report every two minutes, and the
 * onStop that brings the count back to zero cancels it. stop sends one closing report, while
 * endDwg sends a drawing report through a callback the caller supplies.
 */
package com.melreza.flycad.utils;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatLogUtils {

    /**
     * Shared start time in milliseconds; startDwg overwrites the same field as start, so later
     * periodic and stop reports also measure from that point.
     */
    private static long beginTimes;

    private static int activityCount;

    private static Timer timer;

    private static TimerTask task;

    /**
     * 120000 ms: the first periodic report fires two minutes after the count leaves zero, then
     * every two minutes.
     */
    private static final int STAT_DURATION = 1000 * 120;

    private static void sendAction(String action, long duration, Callback<ResponseBody> callback) {
        // With no connection the report is dropped and the callback is never invoked.
        if (!TDevice.hasInternet()) {
            return;
        }
        String user = MyApp.getApp().getUser_2().getMobile();
        // A null mobile number is sent as an empty string.
        if(user == null){
            user = "";
        }
        Api.service().sendAction(action,user,TDevice.getVersionName(),TDevice.getUUID(),3,duration).enqueue(callback);
    }

    public static void start() {
        beginTimes = System.currentTimeMillis();
    }

    public static void onStart() {
        if (activityCount == 0) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Elapsed milliseconds are divided by 1000 as integers, so 125400 ms is sent
                    // as 125.
                    sendAction("2:1", (System.currentTimeMillis() - beginTimes) / 1000, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                }
            };
            timer = new Timer();
            timer.schedule(task,STAT_DURATION,STAT_DURATION);
        }
        activityCount++;
    }


    public static void onStop() {
        // Must pair with an earlier onStart. At zero the timer is cancelled, and a cancelled Timer
        // cannot be rescheduled, so the next onStart builds a new timer and task.
        activityCount--;
        if (activityCount == 0) {
            timer.cancel();
            task.cancel();
        }
    }

    public static void stop(){
        sendAction("3:1", (System.currentTimeMillis() - beginTimes) / 1000, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static void startDwg() {
        beginTimes = System.currentTimeMillis();
    }

    public static void endDwg(Callback<ResponseBody> callback) {
        sendAction("4:1", (System.currentTimeMillis() - beginTimes) / 1000, callback);
    }


}
