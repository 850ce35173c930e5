/*
 * Stores a static context set by initContext and shows toasts through MyToast.showMiddle. The
 * toast call does not use the stored context.
 */
package com.melreza.flycad.utils;

import android.content.Context;

import com.melreza.flycad.widget.MyToast;

public class UIUtils
{

    private static Context mContext;

    public static void initContext(Context context)
    {
        mContext = context;
    }


    public static void runOnUIToast(String string)
    {
        MyToast.showMiddle(string);
    }



}
