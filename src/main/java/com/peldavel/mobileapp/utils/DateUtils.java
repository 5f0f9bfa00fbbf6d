/*
 * Produces timestamp strings: the current instant in ISO-8601, and a short relative label for a
 * stored timestamp.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;

import com.peldavel.mobileapp.R;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateUtils {

    /**
     * ISO_INSTANT renders the moment in UTC, ending in Z.
     */
    public static String getISO8601ForTheCurrentTime() {
        return ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT);
    }

    public static String getShortTimeStamp(Context context, String timeStamp) {

        ZonedDateTime parsedDate = ZonedDateTime.parse(timeStamp);
        ZonedDateTime currentDate = ZonedDateTime.now();

        // Compares year and day of year, each date in its own zone. With a gap of 3 days, the
        // days-ago string gets 3; from 8 days on, the day and short month are shown.
        if (currentDate.getYear() == parsedDate.getYear()) {
            int daysIn = currentDate.getDayOfYear() - parsedDate.getDayOfYear();
            // dates later in the current year also count as today
            if (daysIn <= 0) {
                return context.getResources().getString(R.string.short_time_stamp_today);
            } else if (daysIn == 1) {
                return context.getResources().getString(R.string.short_time_stamp_yesterday);
            } else if (daysIn <= 7) {
                return context.getResources().getString(R.string.short_time_stamp_days_ago, daysIn);
            }else{
                return DateTimeFormatter.ofPattern("d MMM").format(parsedDate);
            }
        }
        // Any other year, even one day back across New Year, gets the full date.
        return DateTimeFormatter.ofPattern("dd-MM-yyyy").format(parsedDate);
    }
}
