package com.dorlerex.jhbz.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * Epoch millis of the server's "yyyy-MM-dd HH:mm:ss" text. No date, or one that can't be
     * read, gives 0, which is always in the past.
     */
    public static long getDate(String date) {
        if (StringUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. The text is
            // read in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
