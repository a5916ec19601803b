package com.cyralio.buibui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's epoch-second times for display.
 */
public class DateSm {

    /** mode "1": the date ("2021-03-05"); any other mode: the time of day ("14:07"). */
    public static String getDateAndMin(long seconds, String mode) {
        return format(seconds, "1".equals(mode) ? "yyyy-MM-dd" : "HH:mm");
    }

    /** mode "1": the full date ("2021-03-05"); any other mode: month and day ("03-05"). */
    public static String getDateAndMon(long seconds, String mode) {
        return format(seconds, "1".equals(mode) ? "yyyy-MM-dd" : "MM-dd");
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
