/*
 * Formats the current moment as text.
 */
package com.solletor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * @return now as "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        // A new formatter on each call avoids sharing a SimpleDateFormat across threads. Locale.US
        // keeps the digits ASCII on any device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
