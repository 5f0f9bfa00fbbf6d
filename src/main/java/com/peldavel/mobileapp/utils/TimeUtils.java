/*
 * Turns a number of seconds into a clock-style duration string, adding an hour field only when at
 * least one full hour is present.
 */
package com.peldavel.mobileapp.utils;

public class TimeUtils {

    /**
     * Duration in seconds formatted as [H:]MM:SS
     */
    public static String getDuration(long timeInSeconds) {
        String durationStr = "";
        // Zero and negative inputs both give "00:00".
        if (timeInSeconds <= 0)
        {
            return "00:00";
        }

        // Example: 3725 gives 1 hour with 125 seconds left, then 2 minutes and 5 seconds, so
        // "1:02:05"; the hour field is never zero-padded.
        long hours = timeInSeconds / 3600;
        if (hours > 0) {
            timeInSeconds = timeInSeconds - hours * 3600;
            durationStr += String.valueOf(hours);
        }
        long minutes = timeInSeconds / 60;
        if (!durationStr.isEmpty()) {
            durationStr += ":";
        }
        if (minutes < 10) {
            durationStr += "0";
        }
        durationStr += String.valueOf(minutes);
        long seconds = timeInSeconds - minutes * 60;
        durationStr += ":";
        if (seconds < 10) {
            durationStr += "0";
        }
        durationStr += String.valueOf(seconds);
        return durationStr;
    }
}
