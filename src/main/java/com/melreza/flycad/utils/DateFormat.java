package com.melreza.flycad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats times for display.
 */
public class DateFormat {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
