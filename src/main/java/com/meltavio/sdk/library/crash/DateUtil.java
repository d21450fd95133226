/*
 * Formats the current date in the device's default locale and time zone.
 */
package com.meltavio.sdk.library.crash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 当天日期,格式yyyy-MM-dd
     */
    public static String getToday() {
        // Creates a new formatter per call, so no SimpleDateFormat is shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
