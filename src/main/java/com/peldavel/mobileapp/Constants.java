/*
 * Holds compile-time values shared across the app: the database name, server and media base URLs,
 * default image locations, asset file names, preference keys, URL regexes, feature flags, and
 * Firebase messaging topic, channel and notification key names. All of them are constant
 * expressions, including the concatenated URLs, so the compiler copies their values into each
 * class that uses them. A changed value only reaches classes that are compiled again.
 */
package com.peldavel.mobileapp;

public class Constants {

    // General
    public static final boolean STAGE = false;
    public static final String DATABASE_NAME = "peldavelDatabase";
    /**
     * SPLASH_TIME is a bare count with no unit stated here, so check how the splash code uses it
     * before changing it.
     */
    public static final int SPLASH_TIME = 700;

    // Debug specific
    public static final boolean DEBUG_FORCE_UPDATE = false;

    // Room
    public static final int ROOM_DATABASE_VERSION = 13;

    // WebServer
    public static final String API_PELDAVEL_BASE_URL = "https://api.podcasts.example";
    public static final String PELDAVEL_MEDIA_URL = "https://media.podcasts.example";
    public static final String AMAZON_S3_URL = "https://data.podcasts.example/";
    /**
     * The three default image URLs are the storage base plus a relative path. The base already
     * ends with a slash, so these paths must not start with one, or the URL gets a double slash.
     */
    public static final String DEFAULT_COVER_IMAGE_URL =  AMAZON_S3_URL + "upload/podcast/default/default_cover.png";
    public static final String DEFAULT_EPISODE_IMAGE_URL =  AMAZON_S3_URL + "upload/episode/default/default_episode.png";
    public static final String DEFAULT_PODCAST_IMAGE_URL =  AMAZON_S3_URL + "upload/podcast/default/default_podcast.png";

    public static final String LISTENER_ID_PARAMETER = "listenerId";

    // Assets
    public static final String ASSET_APP_CONFIG = "app-config.json";
    public static final String ASSET_CATEGORIES = "categories.json";
    public static final String ASSET_FEATURED_PODCASTS = "featuredPodcasts.json";
    public static final String ASSET_TOP_EPISODES = "topEpisodes.json";
    public static final String ASSET_TRENDING_PODCASTS = "trendingPodcasts.json";
    public static final String ASSET_LANGUAGES = "languages.json";
    public static final String ASSET_LOCATIONS = "locations.json";
    public static final String ASSET_EXAMPLE_ADS = "adsExample.json";

    // Shared preferences
    public static final String PREF_CATEGORIES = "prefCategories";
    public static final String PREF_FEATURED_PODCASTS = "prefFeaturedPodcasts";
    public static final String PREF_TOP_EPISODES = "prefTopEpisodes";
    public static final String PREF_TRENDING_PODCASTS = "prefTrendingPodcasts";

    // Pattern
    public static final String PODCAST_PATTERN = ".*\\/podcast\\/.*\\/([^\\/\\?]*).*";
    /**
     * Both patterns must match the whole string. They need "/podcast/" or "/episode/", then at
     * least one more slash later on. Group 1 is the text after the last slash, up to a question
     * mark or the end. For example, "a/episode/show/abc?x=1" gives "abc", a trailing slash gives
     * an empty group, and "a/episode/abc" does not match at all.
     */
    public static final String EPISODE_PATTERN = ".*\\/episode\\/.*\\/([^\\/\\?]*).*";

    // Progress Bar
    public static final int PROGRESS_BAR_MAX_VALUE = 100;

    public static final String PLAYLIST_CURRENT = "xcurrentlyPlayingx";

    // Feature flags
    public static final boolean ENABLE_OFFLINE_ADS = false;
    /**
     * The feature flags are constant booleans, so code inside an if on one of them can be dropped
     * at compile time. Flipping a flag means every class that reads it must be compiled again.
     */
    public static final boolean ENABLE_CLIENT_SIDE_AD_INSERTION = false;

    public static final boolean ENABLE_SPLASH_LOGIN_ON_BOARDING = false;
    public static final boolean ENABLE_SPLASH_ON_BOARDING = false;
    public static final boolean ENABLE_FEED_FILTER = true;
    public static final boolean ENABLE_EPISODE_CONTENT_LOCATION = false;
    public static final boolean ENABLE_AUTO_FEED_DOWNLOAD = false;
    public static final boolean ENABLE_PROFILE_PAGE = false;
    public static final boolean ENABLE_NEW_STATISTICS = true;

    public static final boolean ENABLE_SEARCH_FILTER = true;

    // Firebase Cloud Messaging - Topics
    public static final String FCM_TOPIC_GENERAL = "general";
    /**
     * Topic names are matched as exact strings, so subscribe and send calls must use the same
     * constant.
     */
    public static final String FCM_TOPIC_EPISODES_NEWS = "episodeNews";
    public static final String FCM_TOPIC_PODCASTS_NEWS = "podcastNews";
    // Firebase Cloud Messaging - Notifications
    public static final String FCM_GENERAL_NOTIFICATION_CHANNEL_ID = "generalChannel";
    public static final String FCM_EPISODE_NOTIFICATION_CHANNEL_ID = "episodeChannel";
    public static final String FCM_PODCAST_NOTIFICATION_CHANNEL_ID = "podcastChannel";
    // Firebase Cloud Messaging - Notifications intent sending
    public static final String FCM_NOTIFICATION_TITLE = "fcmNotificationTitleKey";
    /**
     * These strings are keys for values put into and read back out of notification data. The code
     * that writes a value and the code that reads it must use the same constant.
     */
    public static final String FCM_NOTIFICATION_CONTENT = "fcmNotificationContentKey";
    public static final String FCM_NOTIFICATION_EPISODE_ID = "fcmNotificationEpisodeKey";
    public static final String FCM_NOTIFICATION_PODCAST_ID = "fcmNotificationPodcastKey";
    public static final String FCM_NOTIFICATION_ID = "fcmNotificationDbIdKey";
    public static final String NOTIFICATION_EPISODE_ID = "notificationEpisodeKey";

}
