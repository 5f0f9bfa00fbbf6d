/*
 * Keeps the app's in-memory state: browse lists, the current theme, named playlists, player
 * position, and maps of saved podcasts and episodes keyed by id. The saved maps are created lazily
 * by their getters and replaced wholesale by the bulk setters. Most update methods look up the
 * saved copy by id, change it if present, and otherwise store the passed object, so later lookups
 * find it. The updateAndGet methods go the other way: they copy user data from the saved copy onto
 * a freshly loaded object and put that object in its place. Follows known only by podcast id sit
 * in a separate map until updateAndGetSavedPodcast folds them into the matching podcast.
 */
package com.peldavel.mobileapp.storage;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cache {

    /**
     * Starts as EXPLORE, but the field is public and its setter accepts null; getCurrentTheme puts
     * EXPLORE back in that case.
     */
    public Theme currentTheme = Theme.EXPLORE;
    public List<Podcast> featuredPodcasts;
    public List<Podcast> trendingPodcasts;

    public List<Category> topCategories;
    public List<Country> allCountries;
    public List<Category> categories;

    /**
     * Stays null until getSavedPodcasts or setSavedPodcasts creates it, so code should go through
     * the getter.
     */
    public HashMap<String, Podcast> savedPodcasts;
    public HashMap<String, Episode> savedEpisodes;
    //follow ids fetched without data
    public Map<String, PodcastIdHolder> savedFollowedPodcastIdHolders;


    public List<Episode> topEpisodes;
    public Podcast examplePodcast;
    public List<Episode> latestRelatedEpisodes;
    /**
     * Keyed by playlist name, as getEpisodeFromPlayList passes its playListName here.
     */
    public Map<String, List<Episode>> playListItems = new HashMap<>();
    public String currentPlayingEpisodeId;
    public int currentPlayerPosition;

    /**
     * A non-empty set means the category filter is on, as isCategoryFilterActive checks.
     */
    public Set<Category> categoriesInCategoryFilter = new HashSet<>();

    public List<Category> getTopCategories() {
        return topCategories;
    }

    public void setTopCategories(List<Category> topCategories) {
        this.topCategories = topCategories;
    }

    public List<Episode> getTopEpisodes() {
        return topEpisodes;
    }

    public void setTopEpisodes(List<Episode> topEpisodes) {
        this.topEpisodes = topEpisodes;
    }

    public Theme getCurrentTheme() {
        if (currentTheme == null) {
            currentTheme = Theme.EXPLORE;
        }
        return currentTheme;
    }

    public Set<Category> getCategoriesInCategoryFilter() {

        return categoriesInCategoryFilter;
    }

    public boolean isCategoryFilterActive() {
        return !categoriesInCategoryFilter.isEmpty();
    }

    public void setCurrentTheme(Theme theme) {
        this.currentTheme = theme;
    }

    public List<Podcast> getFeaturedPodcasts() {
        return featuredPodcasts;
    }

    public void setFeaturedPodcasts(List<Podcast> featuredPodcasts) {
        this.featuredPodcasts = featuredPodcasts;
    }

    public List<Podcast> getTrendingPodcasts() {
        return trendingPodcasts;
    }

    public void setTrendingPodcasts(List<Podcast> trendingPodcasts) {
        this.trendingPodcasts = trendingPodcasts;
    }

    public List<Country> getAllCountries() {
        // With no list assigned, builds a list of three default-constructed Country objects once
        // and keeps it, so later calls return the same list.
        if (allCountries == null) {
            allCountries = new ArrayList<>();
            allCountries.add(new Country());
            allCountries.add(new Country());
            allCountries.add(new Country());
        }

        return allCountries;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public final Episode findSavedEpisode(Episode episode) {
        return getSavedEpisodes().get(episode.getId());
    }

    /**
     * Has a side effect: an episode not yet saved is put into the saved map, so later update calls
     * change this same object.
     */
    public long getListenPosition(Episode episode) {

        Episode savedEpisode = findSavedEpisode(episode);

        if (savedEpisode != null) {
            return savedEpisode.getListenPosition();
        }
        getSavedEpisodes().put(episode.getId(), episode);
        return episode.getListenPosition();
    }

    public void setExamplePodcast(Podcast examplePodcast) {
        this.examplePodcast = examplePodcast;
    }

    public Podcast getExamplePodcast() {
        return this.examplePodcast;
    }

    public void latestRelatedEpisodes(List<Episode> episodes) {
        this.latestRelatedEpisodes = episodes;
    }

    public List<Episode> getLatestRelatedEpisodes() {
        return this.latestRelatedEpisodes;
    }

    public void putPlayListForKey(String key, List<Episode> episodes){
        playListItems.put(key, episodes);
    }

    public List<Episode> getPlayListItemsFromKey(String key){
        return playListItems.get(key);
    }


    /**
     * Scans the playlist in order and returns the first match, or null if the playlist or id is
     * absent; episode ids must be non-null since equals is called on them.
     */
    public Episode getEpisodeFromPlayList(String playListName, String episodeId){
        List<Episode> episodeList = getPlayListItemsFromKey(playListName);
        if(episodeList != null){
            for(Episode episode : episodeList){
                if(episode.getId().equals(episodeId)){
                    return episode;
                }
            }
        }
        return null;
    }

    public void setCurrentPlayingEpisodeId(String currentPlayingEpisodeId) {
        this.currentPlayingEpisodeId = currentPlayingEpisodeId;
    }

    public String getCurrentPlayingEpisodeId() {
        // Returns an empty string instead of null so callers can compare ids without a null check.
        return currentPlayingEpisodeId == null? "" :currentPlayingEpisodeId;
    }

    public void setCurrentPlayerPosition(int currentPlayerPosition) {
        this.currentPlayerPosition = currentPlayerPosition;
    }

    public int getCurrentPlayerPosition() {
        return currentPlayerPosition;
    }

    /**
     * Any status other than NOT_DOWNLOADED counts; the list is rebuilt on each call and follows
     * the map's iteration order.
     */
    @NonNull
    public List<Episode> getDownloadedEpisodes() {

        final ArrayList<Episode> episodes = new ArrayList<>();
        for (Episode episode : getSavedEpisodes().values()) {
            if (episode.getDownloadStatus() != DownloadStatus.NOT_DOWNLOADED) {
                episodes.add(episode);
            }
        }
        return episodes;
    }

    @NonNull
    public List<Episode> getFavoriteEpisodes() {

        final ArrayList<Episode> episodes = new ArrayList<>();
        for (Episode episode : getSavedEpisodes().values()) {
            if (episode.isFavoriteMarked()) {
                episodes.add(episode);
            }
        }
        return episodes;
    }

    public boolean isFavorite(Episode episode) {
        final Episode savedEpisode = findSavedEpisode(episode);

        return savedEpisode != null && savedEpisode.isFavoriteMarked();
    }

    public Podcast getSavedPodcast(String id) {
        if (id == null) {
            return null;
        }
        return getSavedPodcasts().get(id);
    }

    @NonNull
    public Map<String, Podcast> getSavedPodcasts() {
        if (this.savedPodcasts == null) {
            this.savedPodcasts = new HashMap<>();
        }
        return this.savedPodcasts;
    }

    /**
     * copyLatestFields receives the entry already in the new map under the same id, which is null
     * for the first occurrence; for a duplicate id it is the earlier podcast, and the later one
     * ends up stored.
     */
    public synchronized void setSavedPodcasts(List<Podcast> savedPodcasts) {
        this.savedPodcasts = new HashMap<>();
        if (savedPodcasts != null) {
            for (Podcast podcast : savedPodcasts) {
                podcast.copyLatestFields(this.savedPodcasts.get(podcast.getId()));
                this.savedPodcasts.put(podcast.getId(), podcast);
            }
        }
    }

    public Episode getSavedEpisode(String id) {

        if (id == null) {
            return null;
        }
        return getSavedEpisodes().get(id);
    }

    @NonNull
    public Map<String, Episode> getSavedEpisodes() {
        if (this.savedEpisodes == null) {
            this.savedEpisodes = new HashMap<>();
        }
        return this.savedEpisodes;
    }

    /**
     * For duplicate ids in the list, the later episode replaces the earlier one.
     */
    public synchronized void setSavedEpisodes(List<Episode> savedEpisodes) {
        this.savedEpisodes = new HashMap<>();
        if (savedEpisodes != null) {
            for (Episode episode : savedEpisodes) {
                this.savedEpisodes.put(episode.getId(), episode);
            }
        }
    }


    /**
     * Returns the saved copy when one exists, so callers should keep using the returned object,
     * not the one they passed in.
     */
    public Episode updateFavorite(Episode bundledEpisode, boolean isFavorite) {

        final Episode savedEpisode = findSavedEpisode(bundledEpisode);

        if (savedEpisode != null) {
            savedEpisode.setIsFavorite(isFavorite);
            return savedEpisode;
        }
        bundledEpisode.setIsFavorite(isFavorite);
        getSavedEpisodes().put(bundledEpisode.getId(), bundledEpisode);
        return bundledEpisode;
    }

    /**
     * Reads only the saved podcast map; a follow stored only as an id holder is seen by
     * isFollowing(String) instead.
     */
    public boolean isFollowing(Podcast bundledPodcast) {

        final Podcast savedPodcast = getSavedPodcasts().get(bundledPodcast.getId());

        return savedPodcast != null && savedPodcast.getIsFollowing();
    }

    /**
     * Same pattern as updateFavorite: changes the saved podcast if present, otherwise saves the
     * passed one with the new flag.
     */
    public Podcast updateFollowStatus(Podcast bundledPodcast, boolean isFollowing) {

        final Podcast savedPodcast = getSavedPodcasts().get(bundledPodcast.getId());

        if (savedPodcast != null) {

            savedPodcast.setIsFollowing(isFollowing);
            return savedPodcast;
        }
        bundledPodcast.setIsFollowing(isFollowing);
        getSavedPodcasts().put(bundledPodcast.getId(), bundledPodcast);
        return bundledPodcast;
    }

    public Episode updateListenPosition(Episode bundledEpisode, long listenPosition) {

        final Episode savedEpisode = findSavedEpisode(bundledEpisode);

        if (savedEpisode != null) {

            savedEpisode.setListenPosition(listenPosition);
            return savedEpisode;
        }
        bundledEpisode.setListenPosition(listenPosition);
        getSavedEpisodes().put(bundledEpisode.getId(), bundledEpisode);
        return bundledEpisode;
    }

    public Episode updateDownloadStatus(Episode bundledEpisode, int downloadStatus) {

        final Episode savedEpisode = findSavedEpisode(bundledEpisode);

        if (savedEpisode != null) {

            savedEpisode.setDownloadStatus(downloadStatus);
            return savedEpisode;
        }
        bundledEpisode.setDownloadStatus(downloadStatus);
        getSavedEpisodes().put(bundledEpisode.getId(), bundledEpisode);
        return bundledEpisode;
    }


    /**
     * Also copies the saved download status onto the passed episode, so that object reflects local
     * state after a true result.
     */
    public boolean shouldBeDownloaded(Episode episode) {


        final Episode savedEpisode = findSavedEpisode(episode);

        if (savedEpisode != null && savedEpisode.getDownloadStatus() != DownloadStatus.NOT_DOWNLOADED) {
            episode.setDownloadStatus(savedEpisode.getDownloadStatus());
            return true;
        }


        return false;
    }

    /**
     * Returns the removed saved copy if there was one, otherwise the argument, so the result is
     * never null for a non-null argument.
     */
    public synchronized Episode removeAndGetSavedEpisode(Episode episode) {
        Episode savedEpisode = getSavedEpisodes().remove(episode.getId());
        return savedEpisode == null ? episode : savedEpisode;
    }

    public synchronized Podcast removeAndGetSavedPodcast(Podcast podcast) {
        Podcast savedPodcast = getSavedPodcasts().remove(podcast.getId());
        return savedPodcast == null ? podcast : savedPodcast;
    }

    /**
     * Returns null when the podcast is neither saved nor pending as an id holder, so podcasts the
     * user never saved or followed stay out of the map.
     */
    public Podcast updateAndGetSavedPodcast(Podcast podcast) {


        final PodcastIdHolder savedFollowedPodcastIdHolder = getSavedFollowedPodcastIdHolders().get(podcast.getId());
        // Consumes the id holder by storing null, so it is applied only once and later calls go by
        // the saved podcast alone.
        getSavedFollowedPodcastIdHolders().put(podcast.getId(), null);
        // Stamped before the lookup, so it is set even when the method returns null.
        podcast.setTimeUpdated(System.currentTimeMillis());
        final Podcast savedPodcast = getSavedPodcasts().get(podcast.getId());

        if (savedPodcast != null) {

            if (savedFollowedPodcastIdHolder != null) {
                //id holder's follow status at or after the saved podcast's should supersede
                final long savedFollowedTime = savedPodcast.getTimeFollowed();

                // Example: holder followed at 200 and saved podcast at 150 takes the holder's flag
                // and time; with the saved podcast at 250 its own values stay. Equal times favour
                // the holder.
                if (savedFollowedPodcastIdHolder.getTimeFollowed() >= savedFollowedTime) {

                    savedPodcast.setIsFollowing(savedFollowedPodcastIdHolder.getIsFollowing());
                    savedPodcast.setTimeFollowed(savedFollowedPodcastIdHolder.getTimeFollowed());
                }
            }
            // Carries the saved follow state and local save time onto the fresh object, which then
            // replaces the saved one in the map.
            copyPodcastUserData(podcast, savedPodcast);
            // The map is non-null here because getSavedPodcasts created it in the lookup above.
            this.savedPodcasts.put(podcast.getId(), podcast);
        } else if (savedFollowedPodcastIdHolder != null) {

            podcast.setIsFollowing(savedFollowedPodcastIdHolder.getIsFollowing());
            podcast.setTimeFollowed(savedFollowedPodcastIdHolder.getTimeFollowed());
            this.savedPodcasts.put(podcast.getId(), podcast);
        } else {
            return null;
        }

        return podcast;
    }

    /**
     * Only podcasts that updateAndGetSavedPodcast kept come back, in input order; the rest are
     * dropped.
     */
    public List<Podcast> updateAndGetSavedPodcasts(List<Podcast> podcasts) {

        List<Podcast> newSavedPodcast = new ArrayList<>();
        for (Podcast podcast : podcasts) {

            final Podcast savedPodcast = updateAndGetSavedPodcast(podcast);
            if (savedPodcast != null) {
                newSavedPodcast.add(savedPodcast);
            }
        }
        return newSavedPodcast;
    }

    /**
     * Unlike podcasts, only episodes already in the saved map are refreshed; others return null
     * and are not added.
     */
    public Episode updateAndGetSavedEpisode(Episode episode) {

        episode.setTimeUpdated(System.currentTimeMillis());

        Episode oldEpisode = getSavedEpisodes().get(episode.getId());

        if (oldEpisode != null) {
            copyEpisodeUserData(episode, oldEpisode);
            this.savedEpisodes.put(episode.getId(), episode);
            return episode;
        }
        return null;
    }

    public List<Episode> updateAndGetSavedEpisodes(List<Episode> episodes) {

        List<Episode> newSavedEpisodes = new ArrayList<>();
        for (Episode episode : episodes) {
            Episode savedEpisode = updateAndGetSavedEpisode(episode);
            if (savedEpisode != null) {
                newSavedEpisodes.add(savedEpisode);
            }
        }
        return newSavedEpisodes;
    }


    /**
     * Fields not listed keep the values already on dstEpisode, so its other content comes from the
     * fresh object.
     */
    public final void copyEpisodeUserData(Episode dstEpisode, Episode srcEpisode) {
        dstEpisode.setDownloadStatus(srcEpisode.getDownloadStatus());
        dstEpisode.setTimeListenedTo(srcEpisode.getTimeListenedTo());
        dstEpisode.setIsFavorite(srcEpisode.isFavoriteMarked());
        dstEpisode.setTimeSavedLocal(srcEpisode.getTimeSavedLocal());
        dstEpisode.setTimeFavoriteMarked(srcEpisode.getTimeFavoriteMarked());
        dstEpisode.setTimeDownloaded(srcEpisode.getTimeDownloaded());
        dstEpisode.setListenPosition(srcEpisode.getListenPosition());
    }

    /**
     * Only follow state and local save time move across; everything else stays as on dstPodcast.
     */
    public final void copyPodcastUserData(Podcast dstPodcast, Podcast srcPodcast) {
        dstPodcast.setIsFollowing(srcPodcast.getIsFollowing());
        dstPodcast.setTimeFollowed(srcPodcast.getTimeFollowed());
        dstPodcast.setTimeSavedLocal(srcPodcast.getTimeSavedLocal());
    }

    /**
     * Call order matters: holders whose podcast is already in savedPodcasts are merged straight
     * into it and not kept, while the rest, or all of them if no podcasts are loaded yet, wait for
     * updateAndGetSavedPodcast.
     */
    public synchronized void setSavedPodcastIdHolder(List<PodcastIdHolder> savedPodcastIdHolders) {

        // Replaces any pending holders, including follows recorded by updateFollowStatus(String,
        // boolean).
        this.savedFollowedPodcastIdHolders = new HashMap<>();
        if (savedPodcastIdHolders != null) {
            for (PodcastIdHolder idHolder : savedPodcastIdHolders) {

                if (this.savedPodcasts != null) {

                    Podcast podcast = this.savedPodcasts.get(idHolder.getPodcastId());
                    if (podcast != null) {
                        podcast.copyLatestFields(idHolder);
                    } else {
                        this.savedFollowedPodcastIdHolders.put(idHolder.getPodcastId(), idHolder);
                    }
                } else {
                    this.savedFollowedPodcastIdHolders.put(idHolder.getPodcastId(), idHolder);
                }
            }
        }
    }

    @NonNull
    public Map<String, PodcastIdHolder> getSavedFollowedPodcastIdHolders() {
        if (this.savedFollowedPodcastIdHolders == null) {
            this.savedFollowedPodcastIdHolders = new HashMap<>();
        }
        return this.savedFollowedPodcastIdHolders;
    }

    /**
     * Checks only pending id holders, so a podcast whose holder was merged into savedPodcasts
     * answers false here; isFollowing(Podcast) covers those.
     */
    public boolean isFollowing(String podcastId) {

        PodcastIdHolder podcastIdHolder = getSavedFollowedPodcastIdHolders().get(podcastId);

        return podcastIdHolder != null && podcastIdHolder.getIsFollowing();
    }

    /**
     * Unfollowing stores null instead of removing the key, which isFollowing and
     * updateAndGetSavedPodcast both treat as no holder.
     */
    public PodcastIdHolder updateFollowStatus(String podcastId, boolean isFollowing) {

        if (isFollowing) {

            PodcastIdHolder idHolder = new PodcastIdHolder(podcastId);
            idHolder.setIsFollowing(true);
            getSavedFollowedPodcastIdHolders().put(podcastId, idHolder);
            return idHolder;

        } else {
            getSavedFollowedPodcastIdHolders().put(podcastId, null);
            return null;
        }
    }

    /**
     * Holds only podcasts in the saved map; follows still waiting as id holders are not included.
     */
    @NonNull
    public ArrayList<Podcast> getFollowedPodcasts() {

        final ArrayList<Podcast> followedPodcasts = new ArrayList<>();

        for (Podcast podcast : getSavedPodcasts().values()) {

            if (podcast.getIsFollowing()) {

                followedPodcasts.add(podcast);
            }
        }
        return followedPodcasts;
    }

}
