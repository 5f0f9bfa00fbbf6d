/*
 * Records analytics events and media impressions, keeps them in an in-memory StatisticsCache and
 * the Room database, and sends them to PeldavelApi. Each tracked event runs on an io thread
 * through createTrackingObject, which attaches a session id, then fillTrackingData, which adds
 * episode and podcast state from Cache, then saveTrackingObject, which writes both stores and
 * tries a batch post. Batches are limited to one every ten seconds by isPostDue and hold at most
 * twenty objects. Callback objects pass post results back through the static helpers, which remove
 * finished items from both stores. Play, ad and download impressions are stored separately and
 * posted one at a time by postImpressions.
 */
package com.peldavel.mobileapp.trackers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;
import com.peldavel.mobileapp.models.tracking.TrackingData;
import com.peldavel.mobileapp.models.tracking.TrackingDevice;
import com.peldavel.mobileapp.models.tracking.TrackingObject;
import com.peldavel.mobileapp.models.tracking.TrackingRequestError;
import com.peldavel.mobileapp.models.tracking.TrackingRequestErrorData;
import com.peldavel.mobileapp.models.tracking.TrackingUser;
import com.peldavel.mobileapp.models.tracking.ValidationError;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject.StatisticsObjectBuilder;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.AdImpressionCallback;
import unnamed.EpisodeDownloadImpressionCallback;
import unnamed.EpisodeImpressionCallback;
import unnamed.TrackingObjectsCallback;

public class Statistics {
// ------------------------------ FIELDS ------------------------------

    // Section: PageNames
    public static final String PAGE_NAME_TOOLBAR = "toolbar";
    public static final String PAGE_NAME_BOTTOM_PLAYER = "bottomPlayer";
    public static final String PAGE_NAME_EXPLORE = "explore";
    public static final String PAGE_NAME_PROFILE = "profile";
    public static final String PAGE_NAME_FEED = "feed";
    public static final String PAGE_NAME_EXPLORE_CATEGORIES = "exploreCategories";
    public static final String PAGE_NAME_NOTIFICATION = "notification";
    public static final String PAGE_NAME_DOWNLOADS = "downloads";
    public static final String PAGE_NAME_FAVORITES = "favorites";
    public static final String PAGE_NAME_FOLLOWING = "following";
    public static final String PAGE_NAME_SEARCH = "search";
    public static final String PAGE_NAME_SEARCH_PODCASTS = "searchPodcasts";
    public static final String PAGE_NAME_SEARCH_EPISODES = "searchEpisodes";
    public static final String PAGE_NAME_SEARCH_CATEGORIES = "searchCategories";
    public static final String PAGE_NAME_SEARCH_COUNTRY = "searchCountry";
    public static final String PAGE_NAME_SETTINGS = "settings";
    public static final String PAGE_NAME_PLAYER = "player";
    public static final String PAGE_NAME_PODCAST = "podcast";
    public static final String PAGE_NAME_EPISODE = "episode";
    public static final String PAGE_NAME_AUTHOR = "author";
    public static final String PAGE_NAME_CATEGORY = "category";
    public static final String PAGE_NAME_FILTER = "filter";
    public static final String PAGE_NAME_UNDEFINED = "undefined";
    // End section: PageNames

    // Section: DataTypes
    public static final String DATA_TYPE_PLAYER = "player";
    public static final String DATA_TYPE_STREAM = "stream";
    public static final String DATA_TYPE_DOWNLOAD = "download";
    public static final String DATA_TYPE_EPISODE = "episode";
    public static final String DATA_TYPE_AUTHOR = "author";
    public static final String DATA_TYPE_CATEGORY = "category";
    public static final String DATA_TYPE_PODCAST = "podcast";
    public static final String DATA_TYPE_STREAMED_DURATION = "streamedDuration";
    public static final String DATA_TYPE_FOLLOW_UPDATE = "followUpdate";
    public static final String DATA_TYPE_FEEDBACK = "feedback";
    public static final String DATA_TYPE_SETTINGS = "settings";
    public static final String DATA_TYPE_DOWNLOAD_UPDATE = "downloadUpdate";
    public static final String DATA_TYPE_FAVORITE_UPDATE = "favoriteUpdate";
    public static final String DATA_TYPE_SETTINGS_UPDATE = "settingsUpdate";
    public static final String DATA_TYPE_NOTIFICATION = "notification";
    public static final String DATA_TYPE_ERROR = "error";
    public static final String DATA_TYPE_FOLLOW = "follow";
    public static final String DATA_TYPE_PLAY = "play";
    public static final String DATA_TYPE_PAUSE = "pause";
    public static final String DATA_TYPE_AD = "ad";
    public static final String DATA_TYPE_FILTER = "filter";
    public static final String DATA_TYPE_FILTER_LOCATION = "filterLocation";
    public static final String DATA_TYPE_REMOVE_FILTERED_LOCATION = "removeFilteredLocation";
    // End section: DataTypes

    // Section: ButtonNames
    public static final String BUTTON_PODCAST_ITEM = "podcastItem";
    public static final String BUTTON_EPISODE_ITEM = "episodeItem";
    public static final String BUTTON_EPISODE_AUTHOR = "episodeAuthor";
    public static final String BUTTON_EPISODE_CATEGORY = "episodeCategory";
    public static final String BUTTON_EPISODE_PODCAST = "episodePodcast";
    public static final String BUTTON_EPISODE_HEADER_IMAGE = "episodeHeaderImage";
    public static final String BUTTON_PODCAST_AUTHOR = "podcastAuthor";
    public static final String BUTTON_PODCAST_CATEGORY = "podcastCategory";
    public static final String BUTTON_CATEGORY_ITEM = "categoryItem";
    public static final String BUTTON_SHARE = "share";
    public static final String BUTTON_FILTER = "filter";
    public static final String BUTTON_GO_TO_FOLLOWED_PODCASTS = "followedPodcasts";
    public static final String BUTTON_EXPAND_MINI_PLAYER = "expandMiniPlayer";
    public static final String BUTTON_PLAYER_IMAGE = "playerImage";
    public static final String BUTTON_PLAYER_PREVIOUS = "playerPrevious";
    public static final String BUTTON_PLAYER_NEXT = "playerNext";
    public static final String BUTTON_PLAYER_VIEW_PAGER_NAVIGATION = "viewPagerNavigation";
    public static final String BUTTON_PLAYER_SHORT_FORWARD = "playerShortForward";
    public static final String BUTTON_PLAYER_SHORT_BACKWARD = "playerShortBack";
    public static final String BUTTON_PLAYER_SEEK = "playerSeek";
    public static final String BUTTON_PLAYER_PLAY = "playerPlay";
    public static final String BUTTON_PLAYER_PAUSE = "playerPause";
    public static final String BUTTON_EPISODE_FOLLOW = "episodeFollow";
    public static final String BUTTON_PODCAST_FOLLOW = "podcastFollow";
    public static final String BUTTON_DOWNLOAD_TOGGLE = "downloadToggle";
    public static final String BUTTON_EPISODE_FAVORITE = "episodeFavorite";
    public static final String BUTTON_EPISODE_DOWNLOAD = "episodeDownload";
    public static final String BUTTON_SETTINGS_DOWNLOAD_FEED_AUTOMATICALLY = "downloadFeedAuto";
    public static final String BUTTON_SETTINGS_DOWNLOAD_FAVORITES_AUTOMATICALLY = "downloadFavoritesAuto";
    public static final String BUTTON_SETTINGS_REMOVE_PLAYED_EPISODES = "downloadRemovePlayed";
    public static final String BUTTON_SETTINGS_REMOVE_OLD_EPISODES = "downloadRemoveOld";
    public static final String BUTTON_SETTINGS_STREAM_MOBILE = "streamMobile";
    public static final String BUTTON_SETTINGS_DOWNLOAD_MOBILE = "downloadMobile";
    public static final String BUTTON_SETTINGS_STREAM_ROAMING = "streamRoaming";
    public static final String BUTTON_SETTINGS_DOWNLOAD_ROAMING = "downloadRoaming";
    public static final String BUTTON_NOTIFICATION = "notification";
    public static final String BUTTON_DEEPLINK = "deeplink";
    public static final String BUTTON_LANGUAGE_SWAHILI = "swahiliCheckbox";
    public static final String BUTTON_LANGUAGE_ENGLISH = "englishCheckbox";
    public static final String BUTTON_LANGUAGE_FRENCH = "frenchCheckbox";
    public static final String BUTTON_UNDO = "undo";
    public static final String BUTTON_TRY_AGAIN = "tryAgain";
    public static final String BUTTON_FILTER_TOGGLE = "filterToggle";
    public static final String BUTTON_FILTER_LENGTH_MIN = "filterLengthMin";
    public static final String BUTTON_FILTER_LENGTH_MAX = "filterLengthMax";
    public static final String BUTTON_FILTER_CATEGORY = "filterCategory";
    public static final String BUTTON_FILTER_LOCATION_ADD = "filterLocationAdd";
    public static final String BUTTON_FILTER_LOCATION_CONTENT_ABOUT = "filterContentAboutToggle";
    public static final String BUTTON_FILTER_LOCATION_NATIONALITY = "filterNationalityToggle";
    public static final String BUTTON_FILTER_LOCATION_ORIGIN = "filterOriginToggle";
    // End section: ButtonNames

    // Section: ListNames
    public static final String LIST_NAME_FEATURED = "featured";
    public static final String LIST_NAME_RELATED = "related";
    public static final String LIST_NAME_TOP_EPISODES = "topEpisodes";
    public static final String LIST_NAME_POPULAR_CATEGORIES = "popularCategories";
    public static final String LIST_NAME_TRENDING = "trending";
    public static final String LIST_NAME_EPISODES = "episodes";
    public static final String LIST_NAME_PODCASTS = "podcasts";
    public static final String LIST_NAME_CATEGORIES = "categories";
    // End section: ListNames

    // Section: Type
    public static final String TYPE_CLICK = "click";
    /**
     * The TYPE values become the TrackingObject's own type through setObjectType, while page,
     * data-type, button and list names are copied into TrackingData fields by fillTrackingData.
     */
    public static final String TYPE_PAGE_VIEW = "pageView";
    public static final String TYPE_COMPLETE_IMPRESSION = "completeImpression";
    public static final String TYPE_PLAY_IMPRESSION = "playImpression";
    public static final String TYPE_DOWNLOAD_IMPRESSION = "downloadImpression";
    public static final String TYPE_STREAM_IMPRESSION = "streamImpression";
    // End section: Type

    // Section: ButtonState
    public static final String BUTTON_STATE_TRUE = "true";
    /**
     * Button states are sent as the strings "true" and "false", not as booleans, because
     * StatisticsObject carries the button state through as given.
     */
    public static final String BUTTON_STATE_FALSE = "false";
    public static final int SCHEME_VERSION = 1;
    // End section: ButtonState

    public static long TIME_IMPRESSIONS_OLD_DAYS = 20;

    /**
     * Computed once when the class is initialised: 20 days gives 20 × 86,400,000 = 1,728,000,000
     * ms. Assigning TIME_IMPRESSIONS_OLD_DAYS later does not change this value.
     */
    public static long TIME_IMPRESSIONS_OLD_MILLIS = TimeUnit.DAYS.toMillis(TIME_IMPRESSIONS_OLD_DAYS);
    /**
     * Starts at 0, so the first isPostDue call on a new instance is always due. After that it
     * holds the time of the last batch post that was allowed.
     */
    public long lastPostMillis;
    /**
     * 10,000 ms. A batch is allowed only when strictly more than this has passed since
     * lastPostMillis.
     */
    public static final long POST_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * 1,200,000 ms (20 minutes) of inactivity between tracked events starts a new session id in
     * getSessionId.
     */
    public static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(20);

    public final PeldavelApi service;
    public final SharedPrefsHandler appPrefs;
    /**
     * In-memory mirror of the stored impressions and tracking objects. Each add and remove in this
     * class writes both this cache and the database, and postImpressions and postTrackingObjects
     * read only from this cache.
     */
    public final StatisticsCache statisticsCache;
    public final Cache cache;
    public final RoomDatabaseHandler database;
    public final Context context;
    public final Gson gson;

    /**
     * Built once in the constructor from the persisted device id and A/B number. It reaches every
     * posted batch through the TrackingUser set up in postTrackingObjects.
     */
    public TrackingDevice trackingDevice;

    /**
     * Null until the first getSessionId call, which then creates it. It is replaced after a long
     * idle gap.
     */
    public String sessionId;
    public long lastActivityMillis;

// --------------------------- CONSTRUCTORS ---------------------------

    public Statistics(Context context, PeldavelApi service, RoomDatabaseHandler database,
                      SharedPrefsHandler appPrefs, Cache cache, Gson gson) {
        this.context = context;
        this.service = service;
        this.database = database;
        statisticsCache = new StatisticsCache();
        this.appPrefs = appPrefs;
        this.cache = cache;
        this.gson = gson;
        // The stored rows are loaded asynchronously: the reads run on io and the cache is filled
        // later on the main thread, so the constructor returns before the cache holds the saved
        // impressions and tracking objects.
        loadImpressions();
        // Must come after appPrefs is assigned, because getDeviceId and getAbTestNumber read and
        // write it.
        trackingDevice = new TrackingDevice(context, getDeviceId(), getAbTestNumber());
    }

    /**
     * Static accessor that gives callers outside the instance the shared cache.
     */
    public static StatisticsCache getStatisticsCache(Statistics statistics) {
        return statistics.statisticsCache;
    }

    public static RoomDatabaseHandler getDatabase(Statistics statistics) {
        return statistics.database;
    }

    /**
     * Get button name for button which selects given language.
     *
     * @param language language
     * @return button name
     */
    public static String getLanguageButtonNameFromLanguage(Language language) {
        String languageButtonName = null;

        // Maps language ids "0", "1" and "2" to the English, French and Swahili checkbox names.
        // Any other id leaves the result null, and a null id makes the String switch throw
        // NullPointerException.
        switch (language.getLanguageId()) {
            case "0":
                languageButtonName = BUTTON_LANGUAGE_ENGLISH;
                break;
            case "2":
                languageButtonName = BUTTON_LANGUAGE_SWAHILI;
                break;
            case "1":
                languageButtonName = BUTTON_LANGUAGE_FRENCH;
                break;
        }

        return languageButtonName;
    }

    /**
     * Reads the stored bucket, using -1 as the "unset" marker. On first use it stores a new one so
     * the same device stays in the same bucket across launches.
     */
    public final int getAbTestNumber() {
        int abTestNumber = appPrefs.getInt(
                "prefAbTestNumber", -1
        );
        if (abTestNumber == -1) {
            // nextInt(100) yields 0..99, so the bucket is 1..100. For example, 0 becomes 1 and 99
            // becomes 100, so it can never equal the -1 marker.
            abTestNumber = new Random().nextInt(100) + 1;
            appPrefs.setInt("prefAbTestNumber", abTestNumber);
        }

        return abTestNumber;
    }

    /**
     * Returns a random UUID created on first use and persisted, so every later call and launch
     * reuses the same id until the preference is cleared.
     */
    public final String getDeviceId() {
        String id = appPrefs.getString("prefDeviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();

            appPrefs.setString("prefDeviceId", id);
        }

        return id;
    }

    /**
     * Static entry point used by callback objects after a download impression post. It removes the
     * impression from both the cache and the database.
     */
    public static void dropEpisodeDownloadImpression(Statistics statistics,
                                                     EpisodeDownloadImpressionRoomORM episodeDownloadImpression) {
        statistics.removeEpisodeDownloadImpression(episodeDownloadImpression);
    }

    public static void dropEpisodeImpression(Statistics statistics, EpisodeImpressionRoomORM episodeImpression) {
        statistics.removeEpisodeImpression(episodeImpression);
    }

    public static void dropAdImpression(Statistics statistics, AdImpressionRoomORM adImpression) {
        statistics.removeAdImpression(adImpression);
    }

    /**
     * Static entry point for TrackingObjectsCallback. It forwards the raw response body and the
     * same list that was posted, so result indices line up with that list.
     */
    public static void processTrackingResults(Statistics statistics, String resultString, List<TrackingObject> objects) {
        statistics.handleTrackingResults(resultString, objects);
    }

    /**
     * Handle result from tracking request.
     *
     * @param resultString tracking result string
     * @param objects      list of tracking objects which were posted
     */
    public final void handleTrackingResults(@Nullable String resultString, List<TrackingObject> objects) {
        // observeOn(Schedulers.io()) moves the whole parsing and removal pass off the caller's
        // thread. Every exception in it, including JSON parse failures, is only logged by the
        // catch below.
        Single.just(objects).observeOn(Schedulers.io())
                .subscribe(trackingObjects -> {
                    try {
                        if (resultString != null) {
                            TrackingRequestError error = gson.fromJson(resultString, TrackingRequestError.class);
                            if (error != null) {
                                if (error.getData() != null) {
                                    // Result entries are matched to posted objects by position:
                                    // entry i describes trackingObjects.get(i), and entries past
                                    // the end of the list are ignored. For example, 3 objects
                                    // posted with data [success, failure] removes objects 0 and 1,
                                    // while object 2 stays in both stores and is sent again in a
                                    // later batch.
                                    for (int i = 0; i < error.getData().size(); i++) {
                                        TrackingRequestErrorData errorData = error.getData().get(i);
                                        if (trackingObjects.size() > i) {
                                            TrackingObject object = trackingObjects.get(i);
                                            if (object != null) {
                                                // Success and database-validation failure both
                                                // remove the object, so neither outcome is retried.
                                                // Only the log level differs.
                                                if (errorData.isSuccess()) {
                                                    // Tracking object was posted successfully.
                                                    removeTrackingObject(object);

                                                    Timber.d(
                                                            "Removed tracking object. Post succeeded. Index: %d, Id: %s",
                                                            i, object.getId()
                                                    );
                                                } else {
                                                    // Tracking object validation error occurred at tracking backend.
                                                    removeTrackingObject(object);

                                                    Timber.e(
                                                            "Removed tracking object. Post failed due to database validation error. " +
                                                                    "Index: %d, Id: %s",
                                                            i, object.getId()
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }

                                // Backend validation errors name the failed object by position.
                                // Position -1 is skipped, and other positions index straight into
                                // the posted list.
                                if (error.getValidationErrors() != null) {
                                    for (ValidationError validationError : error.getValidationErrors()) {
                                        int position = validationError.getPosition();
                                        if (position != -1) {
                                            TrackingObject object = trackingObjects.get(position);
                                            if (object != null) {
                                                // Tracking object validation error occurred at tracking backend before
                                                // database validation.
                                                removeTrackingObject(object);

                                                Timber.e(
                                                        "Removed tracking object. Post failed due to backend validation error. " +
                                                                "Index: %d, Id: %s",
                                                        position, object.getId()
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Remove tracking objects that are too old.
                        for (TrackingObject object : trackingObjects) {
                            // This age pass runs even when resultString is null or has no data, so
                            // objects whose post never produced a usable result are still dropped
                            // once timeToDelete reports them as due.
                            if (object.timeToDelete()) {
                                removeTrackingObject(object);

                                Timber.e(
                                        "Removed tracking object. Post failed due to time limit. Id: %s",
                                        object.getId()
                                );
                            }
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                });
    }

    /**
     * Track completed ad impression.
     *
     * @param statistics statistics object for builder
     */
    public void adCompleteImpression(StatisticsObjectBuilder statistics) {
        // Complete ad impressions produce only a tracking object. No separate AdImpressionRoomORM
        // is stored for them.
        trackAdImpression(statistics, true);
    }

    /**
     * Track ad play impression.
     *
     * @param statistics statistics object for builder
     */
    public void adPlayImpression(StatisticsObjectBuilder statistics) {
        trackAdImpression(statistics, false);
    }

    public final void postImpressions() {
        // Post ad impressions.
        Observable.just(statisticsCache.getAdImpressions(true)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMapIterable(adImpressions -> adImpressions).map(impression -> {
            // map is used only to run this side effect for each item. The returned true is never
            // read.
            service.postAdImpression(impression, new AdImpressionCallback(this, impression));

            return true;
        }).subscribe();

        // Post episode impressions.
        Observable.just(statisticsCache.getEpisodeImpressions(true)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMapIterable(episodeImpressions -> episodeImpressions).map(impression -> {
            service.postEpisodeImpression(impression, new EpisodeImpressionCallback(this, impression));

            return true;
        }).subscribe();

        // Post episode download impressions.
        Observable.just(statisticsCache.getEpisodeDownloadImpressions(true)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMapIterable(episodeDownloadImpressions -> episodeDownloadImpressions).map(impression -> {
            service.postEpisodeDownloadImpression(impression, new EpisodeDownloadImpressionCallback(this, impression));

            return true;
        }).subscribe();
    }

    public final void loadImpressions() {
        // Four independent reads with no ordering between them. Each result is handed to the
        // matching cache setter on the main thread.
        Single.fromCallable(database::getAdImpressions).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(statisticsCache::setAdImpressions);
        Single.fromCallable(database::getEpisodeImpressions).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(statisticsCache::setEpisodeImpressions);
        Single.fromCallable(database::getEpisodeDownloadImpressions).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(statisticsCache::setEpisodeDownloadImpressions);
        Single.fromCallable(database::getTrackingObjects).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(statisticsCache::setTrackingObjects);
    }

    /**
     * Track completed episode impression.
     *
     * @param statistics statistics object for builder
     */
    public void episodeCompleteImpression(StatisticsObjectBuilder statistics) {
        trackEpisodeImpression(statistics, true);
    }

    /**
     * Track episode download impression.
     *
     * @param episode episode
     */
    public void episodeDownloadImpression(Episode episode) {
        // A download produces two records: a downloadImpression tracking object through onTrack,
        // and a separate stored download impression posted by postImpressions.
        onTrack(new StatisticsObjectBuilder()
                .statisticsType(TYPE_DOWNLOAD_IMPRESSION)
                .dataType(DATA_TYPE_EPISODE)
                .episodeId(episode.getId())
                .podcastId(episode.getPodcastId()));

        // Order within the io callback: cache first, then database, then the post attempt. The
        // post reads only from the cache, so the new impression must be in the cache before
        // postImpressions runs.
        Single.just(episode.getId()).observeOn(Schedulers.io())
                .subscribe(episodeId -> {
                    // Add impression to cache.
                    EpisodeDownloadImpressionRoomORM impression = new EpisodeDownloadImpressionRoomORM(episodeId, System.currentTimeMillis());
                    statisticsCache.addEpisodeDownloadImpression(impression);

                    // Add impression to database.
                    database.addEpisodeDownloadImpression(impression);

                    // Post pending impressions.
                    postImpressions();
                });
    }

    /**
     * Track played episode impression.
     *
     * @param statistics statistics object for builder
     */
    public void episodePlayImpression(StatisticsObjectBuilder statistics) {
        trackEpisodeImpression(statistics, false);
    }

    /**
     * Determine if it's time to post tracking objects to webservice.
     *
     * @return is post due
     */
    public final boolean isPostDue() {
        boolean isDue;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastPostMillis > POST_INTERVAL_MILLIS) {
            isDue = true;
            lastPostMillis = currentTime;
        } else {
            isDue = false;
        }

        return isDue;
    }

    public final void postTrackingObjects() {
        // When not due, queued objects simply stay in the cache and database. The next
        // saveTrackingObject call after the interval posts them, because this class has no timer
        // of its own.
        if (!isPostDue()) {
            return;
        }

        final TrackingUser user = new TrackingUser();
        user.setDevice(trackingDevice);

        // take(20) limits a request to the first twenty cached objects. The rest wait for later
        // batches.
        Observable.just(statisticsCache.getTrackingObjects(true)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMapIterable(trackingObjects -> trackingObjects).take(20)
                .map(trackingObject -> Statistics.fillWithUser(user, trackingObject)).toList().map(objectList -> {
            service.postTrackingObjects(objectList, new TrackingObjectsCallback(this, objectList));

            return true;
        }).subscribe();
    }

    /**
     * Tracks feedback button click.
     */
    public void onFeedbackClick() {
        // Toolbar click with no button name. The data type alone tells feedback apart from
        // settings.
        onTrack(new StatisticsObjectBuilder()
                .statisticsType(TYPE_CLICK)
                .pageName(PAGE_NAME_TOOLBAR)
                .dataType(DATA_TYPE_FEEDBACK));
    }

    /**
     * Tracks settings button click.
     */
    public void onSettingsClick() {
        onTrack(new StatisticsObjectBuilder()
                .statisticsType(TYPE_CLICK)
                .pageName(PAGE_NAME_TOOLBAR)
                .dataType(DATA_TYPE_SETTINGS));
    }

    /**
     * Track episode share.
     *
     * @param id episode id
     */
    public void onShareClick(String id) {
        // Share by bare episode id sends no podcast id. fillTrackingData may still find one
        // through the cached episode.
        StatisticsObjectBuilder statistics = new StatisticsObjectBuilder()
                .episodeId(id).dataType(DATA_TYPE_EPISODE);

        trackShare(statistics);
    }

    /**
     * Add StatisticsObjectBuilder to tracking request object.
     *
     * @param builder StatisticsObjectBuilder instance
     */
    public void onTrack(final StatisticsObjectBuilder builder) {
        // The builder is built on the io thread, not at call time. The steps then match the
        // impression paths: new object with session id, data filled from the built object, type
        // set, and the object saved, which may trigger a batch post.
        Single.just(builder).observeOn(Schedulers.io())
                .subscribe(innerBuilder -> {
                    TrackingObject object = createTrackingObject();

                    TrackingData data = new TrackingData();
                    StatisticsObject statistics = innerBuilder.build();
                    fillTrackingData(data, statistics);

                    setObjectType(object, statistics);

                    object.setData(data);

                    saveTrackingObject(object);
                });
    }

    /**
     * Creates a new UUID when none exists or when more than 20 minutes passed since the previous
     * call. For example, calls at t and t+19 min share an id, while a call at t+21 min gets a new
     * one. Every call updates lastActivityMillis, so each tracked event extends the session.
     */
    public final String getSessionId() {
        long currentTime = System.currentTimeMillis();
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        } else if (currentTime - lastActivityMillis > SESSION_TIMEOUT_MILLIS) {
            sessionId = UUID.randomUUID().toString();
        }

        lastActivityMillis = currentTime;

        return sessionId;
    }

    /**
     * Every tracking object gets its session id here, and each call counts as activity for the
     * session timeout.
     */
    public final TrackingObject createTrackingObject() {
        TrackingObject object = new TrackingObject(context);

        object.setSessionId(getSessionId());

        return object;
    }

    /**
     * Track episode share.
     *
     * @param episode episode
     */
    public void onShareClick(@NonNull Episode episode) {
        // Unlike the id-only overload, this one passes the podcast id explicitly. Because an
        // episode id is present, fillTrackingData still leaves it out of the data unless a
        // notification id is set.
        StatisticsObjectBuilder statistics = new StatisticsObjectBuilder()
                .episodeId(episode.getId())
                .podcastId(episode.getPodcastId())
                .dataType(DATA_TYPE_EPISODE);

        trackShare(statistics);
    }

    /**
     * The cache entry is removed at once on the calling thread, while the database row is deleted
     * by id on an io thread afterwards.
     */
    public final void removeTrackingObject(TrackingObject object) {
        statisticsCache.removeTrackingObject(object);

        Single.just(object.getId()).observeOn(Schedulers.io())
                .subscribe(database::removeTrackingObject);
    }

    /**
     * Same two-step removal for an ad impression: cache now, database row by id on io.
     */
    public final void removeAdImpression(AdImpressionRoomORM adImpression) {
        statisticsCache.removeAdImpression(adImpression);

        Single.just(adImpression.getId()).observeOn(Schedulers.io())
                .subscribe(database::removeAdImpression);
    }

    /**
     * Same two-step removal for an episode play impression.
     */
    public final void removeEpisodeImpression(EpisodeImpressionRoomORM episodeImpression) {
        statisticsCache.removeEpisodeImpression(episodeImpression);

        Single.just(episodeImpression.getId()).observeOn(Schedulers.io())
                .subscribe(database::removeEpisodeImpression);
    }

    /**
     * Same two-step removal for an episode download impression.
     */
    public final void removeEpisodeDownloadImpression(EpisodeDownloadImpressionRoomORM episodeDownloadImpression) {
        statisticsCache.removeEpisodeDownloadImpression(episodeDownloadImpression);

        Single.just(episodeDownloadImpression.getId()).observeOn(Schedulers.io())
                .subscribe(database::removeEpisodeDownloadImpression);
    }

    /**
     * Track podcast share.
     *
     * @param podcast podcast
     */
    public void onShareClick(@NonNull Podcast podcast) {
        // Podcast share carries only the podcast id. The following flag comes from the cached
        // podcast, or is false if the podcast is not cached.
        StatisticsObjectBuilder statistics = new StatisticsObjectBuilder()
                .podcastId(podcast.getId()).dataType(DATA_TYPE_PODCAST);

        trackShare(statistics);
    }

    /**
     * The data type and impression type set here replace any the caller set on the builder.
     */
    public final void trackEpisodeImpression(final StatisticsObjectBuilder statistics, final boolean completeImpression) {
        Timber.d("Track impression: episode, isComplete: %s", completeImpression);

        Single.just(statistics).observeOn(Schedulers.io())
                .subscribe(innerStatistics -> {
                    // Set data type and impression type.
                    innerStatistics.dataType(DATA_TYPE_EPISODE);
                    innerStatistics.statisticsType(completeImpression ? TYPE_COMPLETE_IMPRESSION : TYPE_PLAY_IMPRESSION);

                    TrackingObject object = createTrackingObject();

                    TrackingData data = new TrackingData();
                    StatisticsObject statisticsObject = innerStatistics.build();
                    fillTrackingData(data, statisticsObject);

                    setObjectType(object, statisticsObject);

                    object.setData(data);

                    saveTrackingObject(object);

                    // Complete impressions end after the tracking object. Only play impressions
                    // also store an EpisodeImpressionRoomORM for postImpressions.
                    if (completeImpression) {
                        return;
                    }

                    // Add impression to cache.
                    EpisodeImpressionRoomORM impression = new EpisodeImpressionRoomORM(innerStatistics.build().getEpisodeId(), System.currentTimeMillis());
                    statisticsCache.addEpisodeImpression(impression);

                    // Add impression to database.
                    database.addEpisodeImpression(impression);

                    // Post pending impressions.
                    postImpressions();
                });
    }

    /**
     * Both stores are written before the post attempt, so an object is persisted even when the
     * batch is not yet due or the post fails.
     */
    public final void saveTrackingObject(TrackingObject trackingObject) {
        // Add tracking object to cache.
        statisticsCache.addTrackingObject(trackingObject);

        // Add tracking object on disk.
        database.addTrackingObject(trackingObject);

        // If last batch was posted long enough ago - post new one.
        postTrackingObjects();
    }

    public final void setObjectType(TrackingObject object, StatisticsObject statistics) {
        object.setType(statistics.getStatisticsType());
    }

    /**
     * Forces the click type, share button and toolbar page name, replacing whatever the caller put
     * on the builder for these three fields.
     */
    public final void trackShare(StatisticsObjectBuilder statistics) {
        statistics.statisticsType(TYPE_CLICK).buttonName(BUTTON_SHARE)
                .pageName(PAGE_NAME_TOOLBAR);

        onTrack(statistics);
    }

    /**
     * Same pattern as trackEpisodeImpression, but with the ad data type. Play impressions also
     * store the scheduled ad id and episode id.
     */
    public final void trackAdImpression(final StatisticsObjectBuilder statistics, final boolean completeImpression) {
        Timber.d("Track impression: ad, isComplete: %s", completeImpression);

        Single.just(statistics).observeOn(Schedulers.io())
                .subscribe(builder -> {
                    // Set data type and impression type.
                    builder.dataType(DATA_TYPE_AD);
                    builder.statisticsType(completeImpression ? TYPE_COMPLETE_IMPRESSION : TYPE_PLAY_IMPRESSION);

                    TrackingObject object = createTrackingObject();

                    TrackingData data = new TrackingData();
                    StatisticsObject statisticsObject = builder.build();
                    fillTrackingData(data, statisticsObject);

                    setObjectType(object, statisticsObject);

                    object.setData(data);

                    saveTrackingObject(object);

                    if (completeImpression) {
                        return;
                    }

                    // Add impression to cache.
                    StatisticsObject impressionObject = builder.build();
                    AdImpressionRoomORM impression = new AdImpressionRoomORM(
                            impressionObject.getScheduledAdId(),
                            impressionObject.getEpisodeId(),
                            System.currentTimeMillis()
                    );
                    statisticsCache.addAdImpression(impression);

                    // Add impression to database.
                    database.addAdImpression(impression);

                    // Post pending impressions.
                    postImpressions();
                });
    }

    /**
     * Adds episode and podcast state from Cache to the builder's values. The podcast id comes from
     * the builder, or from the cached episode when the builder has none.
     */
    public final void fillTrackingData(@NonNull final TrackingData data, StatisticsObject statisticsObject) {
        Episode episode = cache.getSavedEpisode(statisticsObject.getEpisodeId());
        String podcastId = statisticsObject.getPodcastId();
        if (episode != null && statisticsObject.getPodcastId() == null) {
            podcastId = episode.getPodcastId();
        }

        Podcast podcast = cache.getSavedPodcast(podcastId);

        // If an episode id was given but the episode is not cached, both flags are sent as false
        // rather than left unset.
        if (episode != null) {
            data.setEpisodeDownloaded(episode.getDownloadStatus() != DownloadStatus.NOT_DOWNLOADED);
            data.setEpisodeFavoriteMarked(episode.isFavoriteMarked());
        } else if (statisticsObject.getEpisodeId() != null) {
            data.setEpisodeDownloaded(false);
            data.setEpisodeFavoriteMarked(false);
        }

        // Following is forced to false only when the builder itself supplied a podcast id. If the
        // id came only from the cached episode and that podcast is not cached, the flag stays
        // unset.
        if (podcast != null) {
            data.setFollowingPodcast(podcast.getIsFollowing());
        } else if (statisticsObject.getPodcastId() != null) {
            data.setFollowingPodcast(false);
        }

        data.setEpisodeId(statisticsObject.getEpisodeId());

        // Podcast id is sent only for events with no episode id. For example, an episode share
        // with podcast id "p" sends episodeId but no podcastId.
        if (statisticsObject.getEpisodeId() == null) {
            data.setPodcastId(podcastId);
        }

        data.setAuthorId(statisticsObject.getAuthorId());
        data.setCategoryId(statisticsObject.getCategoryId());
        data.setDataType(statisticsObject.getDataType());
        data.setButtonName(statisticsObject.getButtonName());
        data.setButtonState(statisticsObject.getButtonState());
        data.setAdId(statisticsObject.getScheduledAdId());
        data.setListName(statisticsObject.getListName());
        data.setItemNumber(statisticsObject.getItemNumber());
        data.setPageName(statisticsObject.getPageName());
        data.setIsUsingFilter(statisticsObject.getIsUsingFilter());
        data.setNotificationId(statisticsObject.getNotificationId());
        data.setStartTimeMinutes(statisticsObject.getStartTimeMinutes());
        data.setEndTimeMinutes(statisticsObject.getEndTimeMinutes());

        // Notification events override that rule: both ids are set exactly as the builder gave
        // them. Here the podcast id is the builder's own value, not the one taken from the cached
        // episode.
        if (statisticsObject.getNotificationId() != null) {
            data.setPodcastId(statisticsObject.getPodcastId());
            data.setEpisodeId(statisticsObject.getEpisodeId());
        }
    }

    /**
     * Returns the same object so it can serve as an Rx map step. An exception from fillWithData is
     * passed into the stream in postTrackingObjects.
     */
    public static TrackingObject fillWithUser(TrackingUser user, TrackingObject object) throws Exception {
        object.fillWithData(user);

        return object;
    }
}
