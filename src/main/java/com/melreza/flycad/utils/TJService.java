/*
 * Runs a background thread that wakes every two minutes and reads 71 integer counters from the
 * "stat" shared preferences, stored under the keys "1" to "71". If any counter is positive, it
 * uploads all of them in one string. The upload also carries the user's mobile, id and VIP flag,
 * the app version, the MAC address and the seconds elapsed since StatSulUtils.beginTimes. Once the
 * request ends, whether it succeeded or failed, the preferences are cleared so counting restarts
 * from zero. The thread starts in onStart and is interrupted in onDestroy.
 */
package com.melreza.flycad.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;

import okhttp3.ResponseBody;

/**
 * Implements Runnable itself, so the service object is the body of its own polling thread. This
 * lets the loop call getSharedPreferences on it directly.
 */
public class TJService extends Service implements Runnable
{
	private Thread mThread;
	String mac = null;
	String versionName = "";
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service cannot be bound. Clients can only start it.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	
		// onStart runs on every start command. The null check keeps one polling thread per service
		// instance, however often the service is started.
		if(mThread == null)
		{
			mThread = new Thread(this);
			mThread.start();
		}	
		
		
	}
	
	@Override
	@SuppressLint("WrongConstant")
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The default onStartCommand calls onStart, and onStart is where the polling thread is
		// created.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Ends the polling thread; a new start of the service starts a new one.
		if(mThread != null)
		{
			mThread.interrupt();
		}
	}
	
	@Override
	public void run()
	{
		// The loop ends when onDestroy interrupts the thread; the pending or next sleep then throws.
		while(true)
		{
			// The 71 locals hold one snapshot of the counters for this pass. They are declared
			// inside the loop, so each pass reads fresh values, including counts added during the
			// previous sleep.
			int count_1;
			int count_2;
			int count_3;
			int count_4;
			int count_5;
			int count_6;
			int count_7;
			int count_8;
			int count_9;
			int count_10;
			int count_11;
			int count_12;
			int count_13;
			int count_14;
			int count_15;
			int count_16;
			int count_17;
			int count_18;
			int count_19;
			int count_20;
			int count_21;
			int count_22;
			int count_23;
			int count_24;
			int count_25;
			int count_26;
			int count_27;
			int count_28;
			int count_29;
			int count_30;
			int count_31;
			int count_32;
			int count_33;
			int count_34;
			int count_35;
			int count_36;
			int count_37;
			int count_38;
			int count_39;
			int count_40;
			int count_41;
			int count_42;
			int count_43;
			int count_44;
			int count_45;
			int count_46;
			int count_47;
			int count_48;
			int count_49;
			int count_50;
			int count_51;
			int count_52;
			int count_53;
			int count_54;
			int count_55;
			int count_56;
			int count_57;
			int count_58;
			int count_59;
			int count_60;
			int count_61;
			int count_62;
			int count_63;
			int count_64;
			int count_65;
			int count_66;
			int count_67;
			int count_68;
			int count_69;
			int count_70;
			int count_71;
		
			
			// A key missing from the file reads as 0, so an empty or freshly cleared file gives
			// all zeros.
			SharedPreferences mSharedPreferences = getSharedPreferences("stat", Context.MODE_PRIVATE);
			
			count_1 = mSharedPreferences.getInt("1", 0);
			count_2 = mSharedPreferences.getInt("2", 0);
			count_3 = mSharedPreferences.getInt("3", 0);
			count_4 = mSharedPreferences.getInt("4", 0);
			count_5 = mSharedPreferences.getInt("5", 0);
			count_6 = mSharedPreferences.getInt("6", 0);
			count_7 = mSharedPreferences.getInt("7", 0);
			count_8 = mSharedPreferences.getInt("8", 0);
			count_9 = mSharedPreferences.getInt("9", 0);
			count_10 = mSharedPreferences.getInt("10", 0);
			count_11 = mSharedPreferences.getInt("11", 0);
			count_12 = mSharedPreferences.getInt("12", 0);
			count_13 = mSharedPreferences.getInt("13", 0);
			count_14 = mSharedPreferences.getInt("14", 0);
			count_15 = mSharedPreferences.getInt("15", 0);
			count_16 = mSharedPreferences.getInt("16", 0);
			count_17 = mSharedPreferences.getInt("17", 0);
			count_18 = mSharedPreferences.getInt("18", 0);
			count_19 = mSharedPreferences.getInt("19", 0);
			count_20 = mSharedPreferences.getInt("20", 0);
			count_21 = mSharedPreferences.getInt("21", 0);
			count_22 = mSharedPreferences.getInt("22", 0);
			count_23 = mSharedPreferences.getInt("23", 0);
			count_24 = mSharedPreferences.getInt("24", 0);
			count_25 = mSharedPreferences.getInt("25", 0);
			count_26 = mSharedPreferences.getInt("26", 0);
			count_27 = mSharedPreferences.getInt("27", 0);
			count_28 = mSharedPreferences.getInt("28", 0);
			count_29 = mSharedPreferences.getInt("29", 0);
			count_30 = mSharedPreferences.getInt("30", 0);
			count_31 = mSharedPreferences.getInt("31", 0);
			count_32 = mSharedPreferences.getInt("32", 0);
			count_33 = mSharedPreferences.getInt("33", 0);
			count_34 = mSharedPreferences.getInt("34", 0);
			count_35 = mSharedPreferences.getInt("35", 0);
			count_36 = mSharedPreferences.getInt("36", 0);
			count_37 = mSharedPreferences.getInt("37", 0);
			count_38 = mSharedPreferences.getInt("38", 0);
			count_39 = mSharedPreferences.getInt("39", 0);
			count_40 = mSharedPreferences.getInt("40", 0);
			count_41 = mSharedPreferences.getInt("41", 0);
			count_42 = mSharedPreferences.getInt("42", 0);
			count_43 = mSharedPreferences.getInt("43", 0);
			count_44 = mSharedPreferences.getInt("44", 0);
			count_45 = mSharedPreferences.getInt("45", 0);
			count_46 = mSharedPreferences.getInt("46", 0);
			count_47 = mSharedPreferences.getInt("47", 0);
			count_48 = mSharedPreferences.getInt("48", 0);
			count_49 = mSharedPreferences.getInt("49", 0);
			count_50 = mSharedPreferences.getInt("50", 0);
			count_51 = mSharedPreferences.getInt("51", 0);
			count_52 = mSharedPreferences.getInt("52", 0);
			count_53 = mSharedPreferences.getInt("53", 0);
			count_54 = mSharedPreferences.getInt("54", 0);
			count_55 = mSharedPreferences.getInt("55", 0);
			count_56 = mSharedPreferences.getInt("56", 0);
			count_57 = mSharedPreferences.getInt("57", 0);
			count_58 = mSharedPreferences.getInt("58", 0);
			count_59 = mSharedPreferences.getInt("59", 0);
			count_60 = mSharedPreferences.getInt("60", 0);
			count_61 = mSharedPreferences.getInt("61", 0);
			count_62 = mSharedPreferences.getInt("62", 0);
			count_63 = mSharedPreferences.getInt("63", 0);
			count_64 = mSharedPreferences.getInt("64", 0);
			count_65 = mSharedPreferences.getInt("65", 0);
			count_66 = mSharedPreferences.getInt("66", 0);
			count_67 = mSharedPreferences.getInt("67", 0);
			count_68 = mSharedPreferences.getInt("68", 0);
			count_69 = mSharedPreferences.getInt("69", 0);
			count_70 = mSharedPreferences.getInt("70", 0);
			count_71 = mSharedPreferences.getInt("71", 0);
			// The upload happens only when at least one counter is positive. When all counters are
			// 0, the pass goes straight to the sleep.
			if(count_1 >0 ||
			   count_2 >0 ||
			   count_3 >0 ||
			   count_4 >0 ||
			   count_5 >0 ||
			   count_6 >0 ||
			   count_7 >0 ||
			   count_8 >0 ||
			   count_9 >0 ||
			   count_10 >0 ||
			   count_11 >0 ||
			   count_12 >0 ||
			   count_13 >0 ||
			   count_14 >0 ||
			   count_15 >0 ||
			   count_16 >0 ||
			   count_17 >0 ||
			   count_18 >0 ||
			   count_19 >0 ||
			   count_20 >0 ||
			   count_21 >0 ||
			   count_22 >0 ||
			   count_23 >0 ||
			   count_24 >0 ||
			   count_25 >0 ||
			   count_26 >0 ||
			   count_27 >0 ||
			   count_28 >0 ||
			   count_29 >0 ||
			   count_30 >0 ||
			   count_31 >0 ||
			   count_32 >0 ||
			   count_33 >0 ||
			   count_34 >0 ||
			   count_35 >0 ||
			   count_36 >0 ||
			   count_37 >0 ||
			   count_38 >0 ||
			   count_39 >0 ||
			   count_40 >0 ||
			   count_41 >0 ||
			   count_42 >0 ||
			   count_43 >0 ||
			   count_44 >0 ||
			   count_45 >0 ||
			   count_46 >0 ||
			   count_47 >0 ||
			   count_48 >0 ||
			   count_49 >0 ||
			   count_50 >0 ||
			   count_51 >0 ||
			   count_52 >0 ||
			   count_53 >0 ||
			   count_54 >0 ||
			   count_55 >0 ||
			   count_56 >0 ||
			   count_57 >0 ||
			   count_58 >0 ||
			   count_59 >0 ||
			   count_60 >0 ||
			   count_61 >0 ||
			   count_62 >0 ||
			   count_63 >0 ||
			   count_64 >0 ||
			   count_65 >0 ||
			   count_66 >0 ||
			   count_67 >0 ||
			   count_68 >0 ||
			   count_69 >0 ||
			   count_70 >0 ||
			   count_71 >0
			   )
			{
				// Every entry is always written, zeros included. For example, "1" = 2 and "3" = 5
				// give "1:2$2:0$3:5$4:0$...$71:0".
				
				// 统计串格式：编号:次数，以 $ 分隔
				String stat_state = "1:"+count_1+"$"+"2:"+count_2+"$"+"3:"+count_3+"$"+"4:"+count_4+"$"+"5:"+count_5+"$"+"6:"+count_6+"$"
						+"7:"+count_7+"$"+"8:"+count_8+"$"+"9:"+count_9+"$"+"10:"+count_10+"$"+"11:"+count_11+"$"+"12:"+count_12+"$"
						+"13:"+count_13+"$"+"14:"+count_14+"$"+"15:"+count_15+"$"+"16:"+count_16+"$"+"17:"+count_17+"$"+"18:"+count_18+"$"
						+"19:"+count_19+"$"+"20:"+count_20+"$"+"21:"+count_21+"$"+"22:"+count_22+"$"+"23:"+count_23+"$"+"24:"+count_24+"$"
						+"25:"+count_25+"$"+"26:"+count_26+"$"+"27:"+count_27+"$"+"28:"+count_28+"$"+"29:"+count_29+"$"+"30:"+count_30+"$"
						+"31:"+count_31+"$"+"32:"+count_32+"$"+"33:"+count_33+"$"+"34:"+count_34+"$"+"35:"+count_35+"$"+"36:"+count_36+"$"
						+"37:"+count_37+"$"+"38:"+count_38+"$"+"39:"+count_39+"$"+"40:"+count_40+"$"+"41:"+count_41+"$"+"42:"+count_42+"$"
						+"43:"+count_43+"$"+"44:"+count_44+"$"+"45:"+count_45+"$"+"46:"+count_46+"$"+"47:"+count_47+"$"+"48:"+count_48+"$"
						+"49:"+count_49+"$"+"50:"+count_50+"$"+"51:"+count_51+"$"+"52:"+count_52+"$"+"53:"+count_53+"$"+"54:"+count_54+"$"
						+"55:"+count_55+"$"+"56:"+count_56+"$"+"57:"+count_57+"$"+"58:"+count_58+"$"+"59:"+count_59+"$"+"60:"+count_60+"$"
						+"61:"+count_61+"$"+"62:"+count_62+"$"+"63:"+count_63+"$"+"64:"+count_64+"$"+"65:"+count_65+"$"+"66:"+count_66+"$"
						+"67:"+count_67+"$"+"68:"+count_68+"$"+"69:"+count_69+"$"+"70:"+count_70+"$"+"71:"+count_71;
				
				
				// The user fields are gathered the same way as in StatSulUtils.sendStat, and a
				// null mobile is sent as an empty string.
				String phoneNumber = MyApp.getApp().getUser_2().getMobile();
				long userId = MyApp.getApp().getUser_2().getId();
				int versionNumber = 3;
				int isVip = MyApp.getApp().getUser_2().isCadseeVip()?1:0;
		
				if(phoneNumber == null)
					phoneNumber = "";
				
				// Elapsed time is counted in whole seconds from the shared
				// StatSulUtils.beginTimes. This loop never resets it; start() is the only shown
				// code that sets it, so the value grows from pass to pass.
				long durationTimes = (System.currentTimeMillis() - StatSulUtils.beginTimes)/1000;

				String mac = TDevice.getMacAddress();
				String versionName = TDevice.getVersionName();
				// Without a MAC address nothing is sent and the counters stay in place, so they
				// are read again and retried on the next pass.
				if(mac!=null && !mac.isEmpty())
				{
					// enqueue returns at once, so the callback may run after this thread has
					// already gone back to sleep.
					Api.service().sendStat(stat_state, phoneNumber, versionName , mac, versionNumber, durationTimes, isVip, userId).enqueue(new CB<ResponseBody>()
					{
						@Override
						public void success(ResponseBody body)
						{
							// clear removes every key in the "stat" file, so all 71 counters read
							// as 0 on the next pass. commit writes the change to disk before
							// returning.
							SharedPreferences.Editor editor = mSharedPreferences.edit();
							editor.clear();
							editor.commit();
						}
						
						@Override
						public void error(AppError error)
						{
							// The error path clears the counters too, so counts from a failed
							// upload are not sent again on the next pass.
							SharedPreferences.Editor editor = mSharedPreferences.edit();
							editor.clear();
							editor.commit();
							
						}
					});
				}
			}
			
			try
			{
				// 120000 ms is two minutes, the same span as StatSulUtils.STAT_DURATION
				// (1000*120).
				Thread.sleep(120000L);
			}
			catch (InterruptedException e)
			{
				// Apart from an uncaught exception, this return is the loop's only way out, and it
				// also ends the thread.
				return;
			}
		}
	}
	
	
	
}
