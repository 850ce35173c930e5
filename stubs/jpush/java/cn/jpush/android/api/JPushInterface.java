package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melreza.flycad.utils.TagAliasOperatorHelper;

/**
 * Stand-in for the JPush client's JPushInterface (the JPush Android SDK is not served by any Maven
 * registry). There is no push service behind it: setAlias keeps the alias on this device and
 * answers success on the main thread, handing the result to the app's TagAliasOperatorHelper
 * (the SDK would pass it through the app's push message receiver, which this app lacks).
 */
public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, final int sequence, final String alias) {
        JPushInterface.alias = alias;
        final Context appContext = context == null ? null : context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TagAliasOperatorHelper.getInstance().onAliasOperatorResult(appContext,
                        new JPushMessage(sequence, 0, alias));
            }
        });
    }
}
