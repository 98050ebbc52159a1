/*
 * Formats a date for lists as year-month-day and hours:minutes in the default locale.
 */
package com.dorrodor.chudian.module.message.libs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as lists show them.
 */
public class DateUtils {

    public static String formatDate(Date date) {
        // HH gives a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
