package com.melreza.flycad.utils;

import android.os.SystemClock;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime = -DOUBLE_CLICK_MS;

    /**
     * True when called again within 500 ms of the last call that was let through, so a double tap
     * starts an action once.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
