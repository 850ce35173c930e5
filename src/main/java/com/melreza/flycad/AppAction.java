package com.melreza.flycad;

/**
 * 应用内广播的动作名（MyApp.sendBroadcast 发出、BaseActivity.onBroadcastReceive 收到）的比较
 */
public class AppAction {

    /**
     * 两个动作名相同（都为 null 也算相同）
     */
    public static boolean equ(String action1, String action2) {
        return action1 == null ? action2 == null : action1.equals(action2);
    }
}
