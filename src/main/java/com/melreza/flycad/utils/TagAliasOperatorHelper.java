/*
 * Receives the results of JPush tag, tag-check, alias and mobile-number operations and logs each
 * one. Only one result triggers further work: when setting the alias fails with error code 6027,
 * it asks the server through Api.service().clearAllalias to clear the aliases of the current user
 * id. If that request succeeds, it sets the alias to that id again. A lazily created singleton
 * holds the application context, and every callback refreshes it through init.
 */
package com.melreza.flycad.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;

import okhttp3.ResponseBody;

public class TagAliasOperatorHelper
{
    private Context context;
    private static TagAliasOperatorHelper mInstance;
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private TagAliasOperatorHelper()
    {
    }

    /**
     * Creates the single instance on the first call. The second check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static TagAliasOperatorHelper getInstance()
    {
        if (mInstance == null)
        {
            synchronized (TagAliasOperatorHelper.class)
            {
                if (mInstance == null)
                {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context)
    {
        if (context != null)
        {
            // Keeps the application context rather than the one passed in, so an activity or
            // receiver is not held after it ends. A null argument leaves the stored context
            // unchanged.
            this.context = context.getApplicationContext();
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        // A result with no tag set (a clean or a failure) logs size 0.
        Log.i(TAG, "tags size:" +(jPushMessage.getTags() == null ? 0 : jPushMessage.getTags().size()) );
        init(context);

        // An error code of 0 is treated as success. Any other value is logged as a failure.
        if (jPushMessage.getErrorCode() == 0)
        {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
        }
        else
        {
            String logs = "Failed to modify tags";
            if (jPushMessage.getErrorCode() == 6018)
            {
                //tag数量超过限制,需要先清除一部分再add
                logs += ", tags is exceed limit need to clean";
            }

            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + jPushMessage.getSequence() + ",checktag:" + jPushMessage.getCheckTag());
        init(context);

        if (jPushMessage.getErrorCode() == 0)
        {
            Log.i(TAG, "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult());
        }
        else
        {
            Log.e(TAG, "Failed to modify tags" + ", errorCode:" + jPushMessage.getErrorCode());
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
    {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        init(context);

        if (jPushMessage.getErrorCode() == 0)
        {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
        }
        else
        {
        	if(jPushMessage.getErrorCode() == 6027)
        	{
            	
            	// The user id is sent as a decimal string, and the same string becomes the alias
            	// on success. For example, user id 42 gives the alias "42".
            	Api.service().clearAllalias(String.valueOf(MyApp.getApp().getUser_2().getId())).enqueue(new CB<ResponseBody>()
            	{
            		@Override
            		public void success(ResponseBody body)
            		{
            		  	// Uses the context passed to this callback, not the stored one. The 1 is
            		  	// the sequence number, and the result of this call comes back to this same
            		  	// method.
            		  	JPushInterface.setAlias(context,1,String.valueOf(MyApp.getApp().getUser_2().getId()));
            		 	
            		}
            	
            		// If the clear request fails, the alias is not set again.
            		@Override
            		public void error(AppError error)
            		{
            		
            		}
            	});
        	}
            Log.e(TAG, "Failed to modify alias" + ", errorCode:" + jPushMessage.getErrorCode());
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage)
    {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());
        init(context);

        if (jPushMessage.getErrorCode() == 0)
        {
            Log.i(TAG, "action - set mobile number Success,sequence:" + sequence);
        }
        else
        {
            Log.e(TAG, "Failed to set mobile number" + ", errorCode:" + jPushMessage.getErrorCode());
        }
    }
}
