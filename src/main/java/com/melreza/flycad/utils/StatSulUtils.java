/*
 * Measures how long a span lasts and reports it. start() stores the current time in beginTimes,
 * and stop() turns the elapsed time into seconds and passes it to sendStat together with the given
 * state string. sendStat sends a request only when TDevice reports a network connection and a
 * non-empty MAC address. stop() ignores the outcome of the request.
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

public class StatSulUtils
{
	private static Timer timer;
	private static TimerTask task;
	private static final int STAT_DURATION = 1000*120;
	public static long beginTimes;
	
	
	/**
	 * Reads the current user's mobile, id and VIP flag, then enqueues the request, so it runs
	 * asynchronously and cb receives its result later. If there is no network or no MAC address,
	 * nothing is sent and cb is never called.
	 */
	private static void sendStat(String stat_state,long durationTimes,Callback<ResponseBody> cb) 
	{
		
		if(!TDevice.hasInternet())//没有网络，直接跳出
		{
			return;
		}
		
		String phoneNumber = MyApp.getApp().getUser_2().getMobile();
		long userId = MyApp.getApp().getUser_2().getId();
		int versionNumber = 3;
		int isVip = MyApp.getApp().getUser_2().isCadseeVip()?1:0;
		
		if(phoneNumber == null)
			phoneNumber = "";
		
		String mac = TDevice.getMacAddress();
		String versionName = TDevice.getVersionName();
		if(mac!=null && !mac.isEmpty())
		{
			Api.service().sendStat(stat_state, phoneNumber, versionName , mac, versionNumber, durationTimes, isVip, userId).enqueue(cb);
		}
	}
	
	public static void start()
	{
		beginTimes = System.currentTimeMillis();
	}
	
	public static void stop(String stat_state)
	{
		// Integer division drops the fraction, so 125,900 ms gives 125. If start() was never
		// called, beginTimes is still 0 and the result is the number of seconds since the epoch.
		long durationTimes = (System.currentTimeMillis() - beginTimes)/1000;
		sendStat(stat_state, durationTimes, new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call,Response<ResponseBody>response){
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call,Throwable t) {
			
			}
		});
	}
}
