/*
 * Gathers podcast, episode and category data from three layers, an in-memory Cache, a Room-backed
 * RoomDatabaseHandler and a remote PeldavelApi, and hands it to callers. The list getters read the
 * cache first, then JSON saved in shared preferences, then a bundled asset file, and store what
 * they parse back in the cache. downloadLatestData starts the background sync methods, which write
 * fresh server JSON to those same preference keys, then the cleanup and refresh passes over saved
 * data. Changes to favorites, follows, downloads and listen positions go to the cache at once,
 * then to the database on an RxJava io thread, often followed by an EventBus event.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.dataholders.ExploreTrendingData;
import com.peldavel.mobileapp.di.InjectionContainer;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.peldavel.mobileapp.models.eventbus.EpisodeDownloadProgressUpdate;
import com.peldavel.mobileapp.models.eventbus.FavoriteUpdate;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.models.responses.AdsResponse;
import com.peldavel.mobileapp.models.responses.CategoriesResponse;
import com.peldavel.mobileapp.models.responses.EpisodeResponse;
import com.peldavel.mobileapp.models.responses.EpisodesResponse;
import com.peldavel.mobileapp.models.responses.FeedResponse;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.NetworkUtils;
import com.peldavel.mobileapp.utils.StorageUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import unnamed.EpisodeRefreshCallback;
import unnamed.FollowedPodcastRefreshCallback;
import unnamed.PodcastRefreshCallback;

/**
 * Most writes follow one order: change the cache synchronously, schedule the database write on
 * Schedulers.io(), then post an EventBus update. Callers see the new state in memory before it is
 * on disk.
 */
public class DataHandler {
    /**
     * Every injected field stays null until container.inject runs in the constructor, so no method
     * may be called on an instance built any other way.
     */
    @Inject
    public Cache cache;
    @Inject
    public Context context;
    @Inject
    public Gson gson;
    @Inject
    public PeldavelApi api;
    @Inject
    public PeldavelDownloadApi downloadApi;
    @Inject
    public RoomDatabaseHandler database;
    @Inject
    public SharedPrefsHandler sharedPrefsHandler;
    @Inject
    public EventBus eventBus;
    @Inject
    public Statistics statistics;
    @Inject
    public LocationHandler locationHandler;
    @Inject
    public ConfigHandler configHandler;
    @Inject
    public LanguageHandler languageHandler;
    @Inject
    public DebugHelper debugHelper;
    @Inject
    public FilterHandler filterHandler;


    /**
     * Age after which refreshOldEpisodes and refreshOldPodcasts treat an item as stale: its
     * timeUpdated plus three days must be before now.
     */
    public static final long STALE_AGE_MILLIS = TimeUnit.DAYS.toMillis(3);
    /**
     * Minimum gap used by isRefreshDue between two refreshes of saved episodes or podcasts.
     */
    public static final long REFRESH_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Not read anywhere in this class; it is only exposed through getRetentionMillis.
     */
    public static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(10);

    public static long getRetentionMillis() {
        return RETENTION_MILLIS;
    }


    /**
     * Injection must come first because loadSavedData reads the database and writes the cache.
     */
    public DataHandler(InjectionContainer container) {
        container.inject(this);
        loadSavedData();
    }

    /**
     * Stops the download in the download API and tells listeners the episode is NOT_DOWNLOADED
     * with progress 0; the cached and stored download status are not changed here.
     */
    public void cancelDownloading(Episode episode) {
        downloadApi.cancelDownload(episode);
        eventBus.post(new EpisodeDownloadProgressUpdate(episode.getId(), 0F, DownloadStatus.NOT_DOWNLOADED));
    }

    public void downloadEpisode(Episode episode) {
        boolean downloading = downloadApi.downloadFile(episode);

        // The status is set to DOWNLOAD_REQUEST and saved whether or not downloadFile started, but the progress
        // event is only posted when the download actually started.
        Episode downloadingEpisode = cache.updateDownloadStatus(episode, DownloadStatus.DOWNLOAD_REQUEST);
        // Both timestamps are set on the object returned by the cache, and the database write is
        // scheduled after them, so the saved row carries them.
        downloadingEpisode.setTimeDownloaded(System.currentTimeMillis());
        downloadingEpisode.setTimeSavedLocal(System.currentTimeMillis());
        // Single.just emits at once, and observeOn moves the database write onto an io thread so
        // the caller does not block on Room.
        Single.just(downloadingEpisode).observeOn(Schedulers.io()).subscribe(database::updateSavedEpisode);

        if (downloading) {
            eventBus.post(new EpisodeDownloadProgressUpdate(downloadingEpisode.getId(), 0F, DownloadStatus.DOWNLOAD_REQUEST));
        }
    }

    /**
     * Each sync call checks its own interval through isSyncDue, so calling this often starts
     * network requests only when an interval has passed. Without a usable network, only the config
     * update runs, and only when checkRecentSync is true.
     */
    public void downloadLatestData(boolean checkRecentSync) {
        if (NetworkUtils.hasNetworkToUpdateLocalData(context)){
            syncAllCategories();
            syncTopEpisodes();
            syncTrendingPodcasts();
            syncFeaturedPodcasts();
            configHandler.tryUpdateConfig(checkRecentSync);
            cleanUpDownloads();
            refreshSavedEpisodes();
            refreshSavedPodcasts();
            refreshFollowedPodcasts();
            noOp();
        } else if (checkRecentSync) {
            configHandler.tryUpdateConfig(checkRecentSync);
        }
    }

    /**
     * Looks for data in three places in order: the cache, the JSON that syncFeaturedPodcasts saved
     * under "prefFeaturedPodcasts", then the bundled featuredPodcasts.json. The parsed list is put
     * in the cache, so later calls skip parsing until the cache is cleared or replaced.
     */
    public final List<Podcast> loadFeaturedPodcasts() {
        List<Podcast> featuredPodcasts = cache.getFeaturedPodcasts();

        if (featuredPodcasts == null) {

            // A TypeToken is needed because List<Podcast> loses its element type at runtime, and
            // Gson would otherwise not build Podcast objects.
            Type podcastListType = new TypeToken<List<Podcast>>() {}.getType();

            String featuredPodcastsString = sharedPrefsHandler.getString("prefFeaturedPodcasts", null);

            String jsonPodcasts = featuredPodcastsString != null ? featuredPodcastsString : AppUtils.loadJSONFromAsset(context, "featuredPodcasts.json");

            featuredPodcasts = gson.fromJson(jsonPodcasts, podcastListType);

            cache.setFeaturedPodcasts(featuredPodcasts);
        }

        return featuredPodcasts;
    }

    /**
     * Starts three independent database reads that finish later, so the cache may not yet hold
     * saved data when the constructor returns. Saved episodes reach the cache on an io thread,
     * while podcasts and podcast id holders reach it on the main thread.
     */
    public final void loadSavedData() {
        //Load saved episodes data
        Single.fromCallable(() -> database.getSavedEpisodes()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(episodes -> cache.setSavedEpisodes(episodes));


        //Load saved podcasts data
        Single.fromCallable(() -> database.getSavedPodcasts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(podcasts -> cache.setSavedPodcasts(podcasts));

        //Load saved podcast id holders
        Single.fromCallable(() -> database.getSavedPodcastIdHolders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(idHolders -> cache.setSavedPodcastIdHolder(idHolders));
    }

    public void getAdsForEpisode(String episodeId, Callback<AdsResponse> callback) {
        api.getAdsForEpisode(episodeId, callback);
    }

    public List<Country> getAllAfricanCountries(boolean includeWorld) {
        return locationHandler.getAllAfricanCountries(includeWorld);
    }

    public List<Country> getAllCountries(boolean includeWorld) {
        return locationHandler.getAllCountries(includeWorld);
    }

    /**
     * Uses the same fallback as loadFeaturedPodcasts: cache, then the "prefCategories" JSON
     * written by syncAllCategories, then categories.json from assets.
     */
    public List<Category> getCategories() {
        List<Category> categories = cache.getCategories();

        if (categories == null) {
            Type categoryListType = new TypeToken<List<Category>>() {}.getType();

            String sharedPrefCategories = sharedPrefsHandler.getString("prefCategories", null);

            String jsonCategories = sharedPrefCategories != null ? sharedPrefCategories : AppUtils.loadJSONFromAsset(context, "categories.json");

            categories = gson.fromJson(jsonCategories, categoryListType);

            cache.setCategories(categories);
        }

        return categories;
    }

    public Set<Category> getCategoriesInCategoryFilter() {
        return cache.getCategoriesInCategoryFilter();
    }

    public String getCurrentPlayingEpisodeId() {
        return cache.getCurrentPlayingEpisodeId();
    }

    public List<Episode> getDownloadedEpisodes() {
        return cache.getDownloadedEpisodes();
    }

    public void getEpisode(String episodeId, Callback<EpisodeResponse> callback) {
        api.getEpisode(episodeId, callback);
    }

    public Episode getEpisodeFromPlayList(String key, String episodeId) {
        return cache.getEpisodeFromPlayList(key, episodeId);
    }

    public void getEpisodesForPodcast(String podcastId, boolean offsetOldData, Callback<EpisodesResponse> callback) {
        api.getEpisodesForPodcast(podcastId, offsetOldData, callback);
    }

    /**
     * Reads and parses the asset on every call; the result is not cached.
     */
    public AdsResponse getExampleAds() {
        String jsonAds = AppUtils.loadJSONFromAsset(context, "adsExample.json");

        return gson.fromJson(jsonAds, AdsResponse.class);
    }

    /**
     * Each of the four getters may fall back to preferences or assets when the cache is empty, so
     * the first call can parse up to four JSON sources on the calling thread.
     */
    public List<BaseModel> getExploreTrendingData() {

        List<Category> categoryList = getCategories();

        List<Episode> episodeList = getTopEpisodes();

        List<Podcast> popularPodcasts = getTrendingPodcasts();

        List<Podcast> featuredPodcasts = loadFeaturedPodcasts();

        ExploreTrendingData content = new ExploreTrendingData();
        content.setFeaturedPodcasts(featuredPodcasts);
        content.setTopCategories(categoryList);
        content.setTopEpisodes(episodeList);
        content.setTrendingPodcasts(popularPodcasts);

        return content.build(context);
    }

    @NonNull
    public List<Episode> getFavoriteEpisodes() {
        return cache.getFavoriteEpisodes();
    }

    /**
     * Joins the followed podcast ids with "|" to form a single request value: ids a, b, c become
     * "a|b|c", one id gives just that id, and an empty list gives an empty string.
     */
    public void getFeed(List<Podcast> followedPodcasts, int pageNumber, int pageSize, Callback<FeedResponse> callback) {
        StringBuilder followedPodcastsFormatted = new StringBuilder();

        // index is only used to skip the separator before the first id.
        int index = 0;
        for (Podcast podcast : followedPodcasts) {
            if (index != 0) {
                followedPodcastsFormatted.append("|");
            }

            followedPodcastsFormatted.append(podcast.getId());
            index++;
        }

        // With the feed filter on, both episode length bounds are multiplied by 60 before sending,
        // so a range of 5 to 30 goes out as 300 to 1800.
        if (filterHandler.isFeedFilterEnabled()) {
            api.getFeed(
                    followedPodcastsFormatted.toString(),
                    filterHandler.getFilteredCategories(),
                    filterHandler.getEpisodeLengthFrom() * 60,
                    filterHandler.getEpisodeLengthTo() * 60,
                    filterHandler.getFilteredPodcastOrigins(),
                    filterHandler.getFilteredEpisodeLocations(),
                    filterHandler.getFilteredPodcasterNationalites(),
                    filterHandler.getFilteredLanguages(),
                    pageNumber,
                    pageSize,
                    callback
            );
        } else {
            api.getFeed(followedPodcastsFormatted.toString(), pageNumber, pageSize, callback);
        }
    }

    public List<Podcast> getFollowedPodcasts() {
        return cache.getFollowedPodcasts();
    }

    public long getListenPosition(Episode episode) {
        return cache.getListenPosition(episode);
    }

    public List<Episode> getPlayListItemsFromKey(String key) {
        return cache.getPlayListItemsFromKey(key);
    }

    public void getPodcast(String podcastId, Callback<PodcastResponse> callback) {
        api.getPodcast(podcastId, callback);
    }

    public void getPodcastsForAuthor(String authorId, Callback<PodcastsResponse> callback) {
        api.getPodcastsForAuthor(authorId, callback);
    }

    public void getPodcastsForCategory(String categoryId, Callback<PodcastsResponse> callback) {
        api.getPodcastsForCategory(categoryId, callback);
    }

    public void getRelatedPodcastsForPodcast(String podcastId, Callback<PodcastsResponse> callback) {
        api.getRelatedPodcastsForPodcast(podcastId, callback);
    }

    /**
     * Same fallback order as getCategories, using "prefTopEpisodes" (written by syncTopEpisodes)
     * and topEpisodes.json.
     */
    public List<Episode> getTopEpisodes() {
        List<Episode> topEpisodes = cache.getTopEpisodes();

        if (topEpisodes == null) {
            Type podcastListType = new TypeToken<List<Episode>>() {}.getType();

            String sharedPrefTopEpisodes = sharedPrefsHandler.getString("prefTopEpisodes", null);

            String jsonTopEpisodes = sharedPrefTopEpisodes != null ? sharedPrefTopEpisodes : AppUtils.loadJSONFromAsset(context, "topEpisodes.json");

            topEpisodes = gson.fromJson(jsonTopEpisodes, podcastListType);

            cache.setTopEpisodes(topEpisodes);
        }

        return topEpisodes;
    }

    /**
     * Same fallback order, using "prefTrendingPodcasts" (written by syncTrendingPodcasts) and
     * trendingPodcasts.json.
     */
    public List<Podcast> getTrendingPodcasts() {
        List<Podcast> trendingPodcasts = cache.getTrendingPodcasts();

        if (trendingPodcasts == null) {
            Type podcastListType = new TypeToken<List<Podcast>>() {}.getType();

            String trendingPodcastsString = sharedPrefsHandler.getString("prefTrendingPodcasts", null);

            String jsonPodcasts = trendingPodcastsString != null ? trendingPodcastsString : AppUtils.loadJSONFromAsset(context, "trendingPodcasts.json");

            trendingPodcasts = gson.fromJson(jsonPodcasts, podcastListType);

            cache.setTrendingPodcasts(trendingPodcasts);
        }

        return trendingPodcasts;
    }

    public boolean isAutoFavoriteDownloadEnabled() {
        return sharedPrefsHandler.getSettingsBoolean("pref_download_favorite_automatically", false);
    }

    public boolean isCategoryFilterActive() {
        return cache.isCategoryFilterActive();
    }

    /**
     * Scans the cached downloaded episodes in order, and the first one with a matching id decides
     * the answer. An unknown id gives false.
     */
    public boolean isDownloaded(String episodeId) {
        for (Episode episode : cache.getDownloadedEpisodes()) {
            if (episode.getId().equals(episodeId)) {
                // Only DOWNLOADED counts; an episode found with another status (such as
                // DOWNLOAD_REQUEST, set when a download starts) returns false.
                return episode.getDownloadStatus() == DownloadStatus.DOWNLOADED;
            }
        }

        // No episode downloaded
        return false;
    }

    public boolean isFavorite(Episode episode) {
        return cache.isFavorite(episode);
    }

    public boolean isFollowing(Podcast podcast) {
        return cache.isFollowing(podcast);
    }

    public boolean isFollowing(String podcastId) {
        return cache.isFollowing(podcastId);
    }

    /**
     * Runs two passes over the downloaded episodes, each switched on by its own setting, and both
     * default to off. An episode that fits both rules can be removed in the first pass and met
     * again in the second.
     */
    public final void cleanUpDownloads() {
        if (sharedPrefsHandler.getSettingsBoolean("pref_download_remove_old", false)) {
            long nowMillis = System.currentTimeMillis();

            // Downloads older than 30 days
            for (Episode episode : cache.getDownloadedEpisodes()) {
                // Example: an episode downloaded at time T is removed on the first cleanup after T
                // plus 2592000000 ms.
                if (episode.getTimeDownloaded() + 2592000000L < nowMillis) {
                    removeDownloadedEpisode(episode);
                }
            }
        }
        if (sharedPrefsHandler.getSettingsBoolean("pref_download_delete_played", false)) {
            long nowMillis = System.currentTimeMillis();

            // Episodes played more than a day ago
            for (Episode episode : cache.getDownloadedEpisodes()) {
                // A timeListenedTo of 0 means setEpisodePlayed never stamped it, so such episodes
                // are kept. Example: played at T, removed on the first cleanup after T plus
                // 86400000 ms. The stamp is cleared before removal.
                if (episode.getTimeListenedTo() != 0 && (episode.getTimeListenedTo() + 86400000L) < nowMillis) {
                    episode.setTimeListenedTo(0L);
                    removeDownloadedEpisode(episode);
                }
            }
        }

    }

    /**
     * Reads the followed id holders on an io thread, then works on the main thread.
     */
    public final void refreshFollowedPodcasts() {
        Single.fromCallable(() -> cache.getSavedFollowedPodcastIdHolders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(podcastIdHoldersMap -> {

                    // A copy is iterated so that changes to the cache's map during the loop do not
                    // affect it.
                    Map<String, PodcastIdHolder> currentPodcasts = new HashMap<>(podcastIdHoldersMap);

                    if (currentPodcasts.isEmpty()) {
                        return;
                    }
                    // Leaves without touching any holder when there is no Wi-Fi, so the whole pass
                    // waits for the next call.
                    if (!NetworkUtils.hasWifiConnection(context)) {
                        return; // No Wi-Fi connection, try again next time
                    }

                    for (Map.Entry<String, PodcastIdHolder> entry : currentPodcasts.entrySet()) {
                        PodcastIdHolder podcastIdHolder = entry.getValue();
                        if (podcastIdHolder == null) {
                            continue;
                        }

                        // A podcast already saved locally is written again through
                        // updateSavedPodcastData. Only podcasts not held locally are fetched from
                        // the server, one request per entry.
                        if (!refreshFollowedPodcast(podcastIdHolder)) {
                            api.getPodcast(entry.getKey(), new FollowedPodcastRefreshCallback(this, entry));
                        }
                    }
                });
    }

    /**
     * Runs at most once per REFRESH_INTERVAL_MILLIS, as decided by isRefreshDue. The very first
     * due check only records the time, so nothing is refreshed on that call.
     */
    public final void refreshSavedEpisodes() {
        Map<String, Episode> savedEpisodes = cache.getSavedEpisodes();

        if (!savedEpisodes.isEmpty()) {
            if (isRefreshDue("updateSavedEpisodes")) {
                Timber.d("Refreshing old episodes");
                // A copied map is passed because refreshOldEpisodes iterates it later on an io
                // thread, while the cache may change.
                refreshOldEpisodes(new HashMap<>(savedEpisodes).entrySet());
            }
        }
    }

    /**
     * Same gate and copying as refreshSavedEpisodes, with its own "updateSavedPodcasts" timestamp
     * key.
     */
    public final void refreshSavedPodcasts() {
        Map<String, Podcast> savedPodcasts = cache.getSavedPodcasts();

        if (!savedPodcasts.isEmpty()) {
            if (isRefreshDue("updateSavedPodcasts")) {
                Timber.d("Refreshing old podcasts");
                refreshOldPodcasts(new HashMap<>(savedPodcasts).entrySet());
            }
        }
    }

    /**
     * Only reacts to favorites. Turning the setting on does not download favorites already at
     * DOWNLOAD_REQUEST again, and turning it off does not delete downloaded files.
     */
    public void onAutoFavoriteDownloadStateChanged(boolean nowEnabled) {
        for (Episode episode : cache.getFavoriteEpisodes()) {
            if (nowEnabled) {
                // Enabling starts downloads only for favorites NOT_DOWNLOADED; disabling cancels
                // only those at DOWNLOAD_REQUEST, so episodes already DOWNLOADED are kept.
                if (episode.getDownloadStatus() == DownloadStatus.NOT_DOWNLOADED) {
                    downloadEpisode(episode);
                }
            } else {
                if (episode.getDownloadStatus() == DownloadStatus.DOWNLOAD_REQUEST) {
                    cancelDownloading(episode);
                }
            }
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the cached playlist.
     */
    public void putPlaylist(String key, @NonNull List<Episode> playList) {
        ArrayList<Episode> listToCache = new ArrayList<>(playList);

        cache.putPlayListForKey(key, listToCache);
    }

    /**
     * Marks the episode NOT_DOWNLOADED in the cache, deletes the file named after its id, and only
     * logs whether the deletion worked. The status change is saved and announced either way.
     */
    public void removeDownloadedEpisode(Episode episode) {
        Episode removedEpisode = cache.updateDownloadStatus(episode, DownloadStatus.NOT_DOWNLOADED);

        File fileToRemove = StorageUtils.getFile(context, removedEpisode.getId());

        boolean deleted = fileToRemove.delete();

        Timber.d("File removed from external directory: %s succeeded: %s", fileToRemove.getAbsoluteFile(), deleted);

        Single.just(removedEpisode).observeOn(Schedulers.io()).subscribe(database::updateSavedEpisode);

        // The NOT_DOWNLOADED event is posted from an io thread about 100 ms after this call
        // returns, not at once.
        Single.just(removedEpisode).delay(100, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(e -> eventBus.post(new EpisodeDownloadProgressUpdate(e.getId(), 0F, DownloadStatus.NOT_DOWNLOADED)));
    }

    public void setAutoFavoriteDownloadStatus(boolean downloadAutomatically) {
        sharedPrefsHandler.setSettingsBoolean("pref_download_favorite_automatically", downloadAutomatically);
    }

    public void setCurrentPlayerPosition(int lastPosition) {
        cache.setCurrentPlayerPosition(lastPosition);
    }

    public void setCurrentPlayingEpisodeId(String episodeId) {
        cache.setCurrentPlayingEpisodeId(episodeId);
    }

    /**
     * Only downloaded episodes are stamped; the stamp is what the delete-played rule in
     * cleanUpDownloads checks. An id not found among downloads changes nothing.
     */
    public void setEpisodePlayed(String episodeId) {
        if(episodeId == null) {
            return;
        }

        Episode foundEpisode = getDownloadedEpisodes().stream()
                .filter(episode -> episode.getId().equals(episodeId))
                .findFirst()
                .orElse(null);

        if (foundEpisode != null) {
            foundEpisode.setTimeListenedTo(System.currentTimeMillis());
            Single.just(foundEpisode).observeOn(Schedulers.io()).subscribe(database::updateSavedEpisode);
        }

    }

    public boolean shouldBeDownloaded(Episode episode) {
        return cache.shouldBeDownloaded(episode);
    }

    /**
     * Each followed podcast's id is used directly as the messaging topic name, so this turns
     * notifications on or off for all followed podcasts at once.
     */
    public void subscribeToEpisodesNotifications(boolean subscribe) {
        List<Podcast> podcasts = cache.getFollowedPodcasts();

        for (Podcast podcast : podcasts) {
            subscribeToTopic(podcast.getId(), subscribe);
        }
    }

    /**
     * Does nothing when the "pref_following_episodes" setting is off. The setting counts as on
     * when it has never been set.
     */
    public void subscribeToFollowingEpisodes(String followedPodcastId, boolean follow) {
        if (sharedPrefsHandler.getSettingsBoolean("pref_following_episodes", true)) {
            subscribeToTopic(followedPodcastId, follow);
        }
    }

    public void subscribeToTopic(String topic, boolean subscribe) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    public Episode tryGetEpisodeFromMemory(String episodeId) {
        return cache.getSavedEpisode(episodeId);
    }

    public Podcast tryGetPodcastFromMemory(String podcastId) {
        return cache.getSavedPodcast(podcastId);
    }

    /**
     * The auto-download check looks at the status of the episode passed in, not the one the cache
     * returns. timeSavedLocal is stamped only when favoriting, before the database write is
     * scheduled.
     */
    public void updateFavorite(Episode episode, boolean follow, StatisticsObject.StatisticsObjectBuilder statisticsEventBuilder) {
        Episode updatedEpisode = cache.updateFavorite(episode, follow);

        if (follow) {
            if (episode.getDownloadStatus() == DownloadStatus.NOT_DOWNLOADED && isAutoFavoriteDownloadEnabled()) {
                downloadEpisode(episode);
            }

            updatedEpisode.setTimeSavedLocal(System.currentTimeMillis());
        }

        statistics.onTrack(statisticsEventBuilder.dataType("favoriteUpdate").episodeId(episode.getId()).podcastId(episode.getPodcastId()).buttonState(follow ? "true" : "false"));
        eventBus.post(new FavoriteUpdate(updatedEpisode, follow));

        Single.just(updatedEpisode).observeOn(Schedulers.io()).subscribe(e -> database.updateSavedEpisode(e));
    }

    /**
     * The event is tracked before the cache changes. Following stamps timeFollowed and saves the
     * id holder, while unfollowing deletes the stored holder by podcast id.
     */
    public void updateFollowedPodcast(String podcastId, boolean follow, StatisticsObject.StatisticsObjectBuilder statisticsEventBuilder) {
        trackFollowUpdate(statisticsEventBuilder, follow, podcastId);

        PodcastIdHolder podcastIdHolder = cache.updateFollowStatus(podcastId, follow);

        if (follow) {
            podcastIdHolder.setTimeFollowed(System.currentTimeMillis());

            Single.just(podcastIdHolder).observeOn(Schedulers.io()).subscribe(database::updateSavedPodcastIdHolder);
        } else {
            Single.just(podcastId).observeOn(Schedulers.io()).subscribe(database::removeSavedPodcastIdHolder);
        }
        eventBus.post(new FollowedPodcastUpdate(podcastId, follow));
    }

    /**
     * Unlike the id-based overload, timeFollowed is stamped for both follow and unfollow, and the
     * whole podcast is saved rather than an id holder.
     */
    public void updateFollowedPodcast(Podcast podcast, boolean follow, StatisticsObject.StatisticsObjectBuilder statisticsEventBuilder) {
        Podcast updatedPodcast = cache.updateFollowStatus(podcast, follow);

        updatedPodcast.setTimeFollowed(System.currentTimeMillis());
        Single.just(updatedPodcast).observeOn(Schedulers.io()).subscribe(p -> database.updateSavedPodcast(p));
        if (follow) {
            updatedPodcast.setTimeSavedLocal(System.currentTimeMillis());
        }

        trackFollowUpdate(statisticsEventBuilder, follow, updatedPodcast.getId());
        eventBus.post(new FollowedPodcastUpdate(updatedPodcast.getId(), follow));
    }

    /**
     * Uses forceSilent false, so the position is also written to preferences and the database.
     */
    public void updateListenPosition(Episode episode, long position) {
        updateListenPosition(episode, position, false);
    }

    /**
     * The cache merge and the database write both run on an io thread. The database is written
     * only when the cache returns an episode.
     */
    public void updateSavedEpisodeData(Episode episode) {
        Single.just(episode).observeOn(Schedulers.io()).subscribe(e -> {
            Episode updatedEpisode = cache.updateAndGetSavedEpisode(e);

            if (updatedEpisode != null) {
                database.updateSavedEpisode(updatedEpisode);
            }
        });
    }

    /**
     * Update multiple episodes at once, refreshing the data of
     * the episodes that are already saved.
     *
     * @param episodes The episodes to update.
     */
    public void updateSavedEpisodesData(List<Episode> episodes) {
        // A null list is ignored, and the database is only written when the cache returns at least
        // one updated episode.
        if (episodes == null) return;
        Single.just(episodes).observeOn(Schedulers.io()).subscribe(eps -> {
            List<Episode> updatedEpisodeList = cache.updateAndGetSavedEpisodes(eps);

            if (updatedEpisodeList != null && !updatedEpisodeList.isEmpty()) {
                database.updateSavedEpisodes(updatedEpisodeList);
            }
        });
    }

    /**
     * Same pattern as updateSavedEpisodeData: the database is written only for a non-null cache
     * result.
     */
    public void updateSavedPodcastData(Podcast podcast) {
        Single.just(podcast).observeOn(Schedulers.io()).subscribe(p -> {
            Podcast updatedPodcast = cache.updateAndGetSavedPodcast(p);

            if (updatedPodcast != null) {
                database.updateSavedPodcast(updatedPodcast);
            }
        });
    }

    /**
     * Update multiple podcasts at once, refreshing the data of
     * the podcasts that are already saved.
     *
     * @param podcasts The podcasts to update.
     */
    public void updateSavedPodcastData(List<Podcast> podcasts) {
        // A null list is ignored; the trending and featured syncs call this to merge fresh server
        // data into podcasts already saved.
        if (podcasts == null) return;
        Single.just(podcasts).observeOn(Schedulers.io()).subscribe(pods -> {
            List<Podcast> updatedPodcasts = cache.updateAndGetSavedPodcasts(pods);

            if (updatedPodcasts != null && !updatedPodcasts.isEmpty()) {
                database.updateSavedPodcasts(updatedPodcasts);
            }
        });
    }

    /**
     * The cache is always updated. With forceSilent true the new position stays in memory only,
     * and neither the last played id nor the database is written.
     */
    public void updateListenPosition(Episode episode, long position, boolean forceSilent) {
        Episode updatedEpisode = cache.updateListenPosition(episode, position);

        if (forceSilent) return;

        sharedPrefsHandler.setString("prefLastPlayedEpisodeId", updatedEpisode.getId());
        updatedEpisode.setTimeSavedLocal(System.currentTimeMillis());

        Single.just(updatedEpisode).observeOn(Schedulers.io()).subscribe(e -> database.updateSavedEpisode(e));
    }

    /**
     * The database row is removed only when the cache returned the episode it removed.
     */
    public final void removeSavedEpisodeData(Episode episode) {
        Single.just(episode).observeOn(Schedulers.io()).subscribe(e -> {
            Episode removedEpisode = cache.removeAndGetSavedEpisode(e);

            if (removedEpisode != null) {
                database.removeSavedEpisode(removedEpisode);
            }
        });
    }

    public final void removeSavedPodcastData(Podcast podcast) {
        Single.just(podcast).observeOn(Schedulers.io()).subscribe(p -> {
            Podcast removedPodcast = cache.removeAndGetSavedPodcast(p);

            if (removedPodcast != null) {
                database.removeSavedPodcast(removedPodcast);
            }
        });
    }

    /**
     * size counts every entry passed in, not only the stale ones. Example: with 150 saved
     * episodes, a stale one whose shouldRemoveLocal is true is deleted. With 80 saved, the same
     * episode is fetched again instead. Every stale episode that is not deleted causes its own
     * getEpisode request.
     */
    public final void refreshOldEpisodes(Set<Map.Entry<String, Episode>> episodes) {
        int size = episodes.size();

        Observable.fromIterable(episodes)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(entry -> entry.getValue().getTimeUpdated() + STALE_AGE_MILLIS < System.currentTimeMillis())
                .map(Map.Entry::getValue)
                .subscribe(episode -> {
                    if (size > 100 && episode.shouldRemoveLocal()) {
                        Timber.d("Removing old episode: %s", episode);
                        removeSavedEpisodeData(episode);
                    } else {
                        api.getEpisode(episode.getId(), new EpisodeRefreshCallback(this));
                    }
                });
    }

    /**
     * Same as refreshOldEpisodes with a limit of 20: removal needs more than 20 podcasts passed in
     * and shouldRemoveLocal true; otherwise the stale podcast is fetched again.
     */
    public final void refreshOldPodcasts(Set<Map.Entry<String, Podcast>> podcasts) {
        int size = podcasts.size();

        Observable.fromIterable(podcasts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(entry -> entry.getValue().getTimeUpdated() + STALE_AGE_MILLIS < System.currentTimeMillis())
                .map(Map.Entry::getValue)
                .subscribe(podcast -> {
                    if (size > 20 && podcast.shouldRemoveLocal()) {
                        Timber.d("Removing old podcast: %s", podcast);
                        removeSavedPodcastData(podcast);
                    } else {
                        api.getPodcast(podcast.getId(), new PodcastRefreshCallback(this));
                    }
                });
    }

    /**
     * Uses -1 to mark a key never written. The first call only stores the time and returns false.
     */
    public final boolean isRefreshDue(String key) {
        long lastRefreshTime = sharedPrefsHandler.getLong(key, -1);
        long now = System.currentTimeMillis();

        if (lastRefreshTime == -1) {
            // first time refresh
            sharedPrefsHandler.setLong(key, now);
            return false;
        } else if (lastRefreshTime + REFRESH_INTERVAL_MILLIS < now){
            sharedPrefsHandler.setLong(key, now);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updates the saved data of a followed podcast if it is already stored locally.
     *
     * @return true if the podcast was found locally.
     */
    public final boolean refreshFollowedPodcast(PodcastIdHolder podcastIdHolder) {
        // Looks the podcast up in the saved podcasts map by the holder's podcast id; the object
        // passed on is the one already held in memory.
        Podcast podcast = cache.getSavedPodcasts().get(podcastIdHolder.getPodcastId());

        if (podcast == null) {
            return false;
        }

        updateSavedPodcastData(podcast);
        return true;
    }

    /**
     * isSyncDue stores the time before the request is sent, so another call within 1200000 ms (20
     * minutes) sends nothing even while this one is in flight.
     */
    public final void syncTopEpisodes(){
        String cacheKey = "syncTopEpisodes";
        if (isSyncDue(cacheKey, 1200000L)) {
            api.getTopEpisodes(new Callback<EpisodesResponse>() {
                @Override
                public void onFailure(@NonNull ApiResponse<EpisodesResponse> response) {
                    Timber.e(response.getThrowable(), "Sync failed: topEpisodes");
                    // Setting the key to 0 makes the next isSyncDue check pass, because now minus
                    // 0 is at least the interval, so a failure is retried on the next call.
                    sharedPrefsHandler.setLong(cacheKey, 0L);
                }

                @Override
                public void onSuccess(@NonNull ApiResponse<EpisodesResponse> response) {
                    EpisodesResponse episodesResponse = response.getContent();
                    // An empty list counts as a failure, so the last good list in preferences and
                    // cache is kept rather than replaced with nothing.
                    if (episodesResponse != null && !episodesResponse.getEpisodes().isEmpty()) {
                        List<Episode> topEpisodes = episodesResponse.getEpisodes();

                        String topEpisodesString = gson.toJson(topEpisodes);

                        sharedPrefsHandler.setString("prefTopEpisodes", topEpisodesString);
                        cache.setTopEpisodes(topEpisodes);
                        Timber.d("Sync: topEpisodes");
                    } else {
                        Timber.e("Sync failed: topEpisodes");
                        sharedPrefsHandler.setLong(cacheKey, 0L);
                    }
                }
            });
        }
    }

    /**
     * Same timing and retry rules as syncTopEpisodes. On success the podcasts are also merged into
     * saved data through updateSavedPodcastData.
     */
    public final void syncTrendingPodcasts(){
        String cacheKey = "syncTrendingPodcasts";
        if (isSyncDue(cacheKey, 1200000L)) {
            api.getTrendingPodcasts(new Callback<PodcastsResponse>() {
                @Override
                public void onFailure(@NonNull ApiResponse<PodcastsResponse> response) {
                    Timber.e(response.getThrowable(), "Sync failed: trendingPodcasts");
                    sharedPrefsHandler.setLong(cacheKey, 0L);
                }

                @Override
                public void onSuccess(@NonNull ApiResponse<PodcastsResponse> response) {
                    PodcastsResponse podcastsResponse = response.getContent();
                    if (podcastsResponse != null && !podcastsResponse.getPodcasts().isEmpty()) {
                        List<Podcast> trendingPodcasts = podcastsResponse.getPodcasts();

                        updateSavedPodcastData(trendingPodcasts);

                        String trendingPodcastsString = gson.toJson(trendingPodcasts);

                        sharedPrefsHandler.setString("prefTrendingPodcasts", trendingPodcastsString);
                        cache.setTrendingPodcasts(trendingPodcasts);
                        Timber.d("Sync: trendingPodcasts");
                    } else {
                        Timber.e("Sync failed: trendingPodcasts");
                        sharedPrefsHandler.setLong(cacheKey, 0L);
                    }
                }
            });
        }
    }

    /**
     * Same timing, retry and saved-data merge as syncTrendingPodcasts, writing to
     * "prefFeaturedPodcasts" and the featured list in the cache.
     */
    public final void syncFeaturedPodcasts(){
        String cacheKey = "syncFeaturedPodcasts";
        if (isSyncDue(cacheKey, 1200000L)) {
            api.getFeaturedPodcasts(new Callback<PodcastsResponse>() {
                @Override
                public void onFailure(@NonNull ApiResponse<PodcastsResponse> response) {
                    Timber.e(response.getThrowable(), "Sync failed: featuredPodcasts");
                    sharedPrefsHandler.setLong(cacheKey, 0L);
                }

                @Override
                public void onSuccess(@NonNull ApiResponse<PodcastsResponse> response) {
                    PodcastsResponse podcastsResponse = response.getContent();
                    if (podcastsResponse != null && !podcastsResponse.getPodcasts().isEmpty()) {
                        List<Podcast> featuredPodcasts = podcastsResponse.getPodcasts();

                        updateSavedPodcastData(featuredPodcasts);

                        String featuredPodcastsString = gson.toJson(featuredPodcasts);

                        sharedPrefsHandler.setString("prefFeaturedPodcasts", featuredPodcastsString);
                        cache.setFeaturedPodcasts(featuredPodcasts);
                        Timber.d("Sync: featuredPodcasts");
                    } else {
                        Timber.e("Sync failed: featuredPodcasts");
                        sharedPrefsHandler.setLong(cacheKey, 0L);
                    }
                }
            });
        }
    }

    /**
     * Same timing and retry rules as syncTopEpisodes, but with a 3600000 ms (one hour) interval.
     */
    public final void syncAllCategories(){
        String cacheKey = "syncAllCategories";
        if (isSyncDue(cacheKey, 3600000L)) {
            api.getAllCategories(new Callback<CategoriesResponse>() {
                @Override
                public void onFailure(@NonNull ApiResponse<CategoriesResponse> response) {
                    Timber.e(response.getThrowable(), "Sync failed: categories");
                    sharedPrefsHandler.setLong(cacheKey, 0L);
                }

                @Override
                public void onSuccess(@NonNull ApiResponse<CategoriesResponse> response) {
                    CategoriesResponse categoriesResponse = response.getContent();
                    if (categoriesResponse != null && !categoriesResponse.getCategories().isEmpty()) {
                        List<Category> categories = categoriesResponse.getCategories();

                        String categoriesString = gson.toJson(categories);

                        sharedPrefsHandler.setString("prefCategories", categoriesString);
                        cache.setCategories(categories);
                        Timber.d("Sync: categories");
                    } else {
                        Timber.e("Sync failed: categories");
                        sharedPrefsHandler.setLong(cacheKey, 0L);
                    }
                }
            });
        }
    }


    /**
     * Completes the caller's statistics builder with the follow fields and hands it to
     * statistics.onTrack; the builder passed in is changed.
     */
    public final void trackFollowUpdate(StatisticsObject.StatisticsObjectBuilder statisticsEventBuilder, boolean follow, String followedPodcastId) {
        statistics.onTrack(statisticsEventBuilder.dataType("followUpdate")
                .podcastId(followedPodcastId)
                .buttonState(follow ? "true" : "false"));
    }

    /**
     * Checks whether the given interval has passed since the last sync stored under the key.
     * If so, the current time is stored under the key.
     *
     * @param key The preference key holding the last sync time.
     * @param interval The minimum time between two syncs in milliseconds.
     * @return true if a sync should be done.
     */
    public final boolean isSyncDue(String key, long interval) {
        long now = System.currentTimeMillis();
        long lastSuccessfulSync = sharedPrefsHandler.getLong(key, 0);

        if (now - lastSuccessfulSync >= interval) {
            sharedPrefsHandler.setLong(key, now);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has no body; downloadLatestData calls it last.
     */
    public final void noOp() {
    }
}
