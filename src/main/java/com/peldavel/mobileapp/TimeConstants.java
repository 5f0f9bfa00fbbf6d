/*
 * Sync intervals in milliseconds, each a count of minutes times 60000: 60 × 60000 = 3,600,000 for
 * categories and 20 × 60000 = 1,200,000 for the others.
 */
package com.peldavel.mobileapp;

public class TimeConstants {
    public static final long SYNC_TIME_ALL_CATEGORIES = 60 * TimeConstants.MILLIS_TO_MINUTES;
    public static final long SYNC_TIME_FEATURED_PODCASTS = 20 * TimeConstants.MILLIS_TO_MINUTES;
    public static final long SYNC_TIME_TRENDING_PODCASTS = 20 * TimeConstants.MILLIS_TO_MINUTES;
    public static final long SYNC_TIME_TOP_EPISODES = 20 * TimeConstants.MILLIS_TO_MINUTES;

    /**
     * This is declared after its uses, but it is a constant expression, so the compiler puts in
     * 60000 instead of a default zero.
     */
    public static final long MILLIS_TO_MINUTES = 60000L;
}
