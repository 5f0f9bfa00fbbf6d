/*
 * A thin front over the app's Room database that forwards each call to one DAO: statistics
 * impressions (ad, episode, episode download), tracking objects, saved episodes, saved podcasts
 * and saved podcast id holders. Statistics rows go through an add, read, remove cycle: add writes
 * the insert result back as the row's id, get returns every row of that kind, and remove deletes
 * by that id. Saved items have no separate add, since the update methods call the DAO inserts, and
 * removing an episode or podcast is keyed by the model's getId(). The injected database is the
 * only state held.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.database.RoomAppDatabase;
import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.peldavel.mobileapp.models.tracking.TrackingObject;

import java.util.List;

import javax.inject.Inject;

public class RoomDatabaseHandler {

    /**
     * The field is public, so callers can reach it directly. Every method gets its DAO through
     * this field at call time, so the handler keeps no DAO references of its own.
     */
    public final RoomAppDatabase database;

    @Inject
    public RoomDatabaseHandler(RoomAppDatabase database) {
        this.database = database;
    }

    public void addAdImpression(AdImpressionRoomORM adImpressionRoomORM) {
        // The value returned by the statistics DAO insert becomes this object's id, changing the
        // caller's instance in place. That id is the long that removeAdImpression later expects.
        adImpressionRoomORM.setId(database.getStatisticsRoomDAO().insert(adImpressionRoomORM));
    }

    public void addEpisodeDownloadImpression(EpisodeDownloadImpressionRoomORM episodeImpressionRoomORM) {
        // This is the same write-back of the insert result as for ad impressions. It gives the
        // caller the id that removeEpisodeDownloadImpression takes.
        episodeImpressionRoomORM.setId(database.getStatisticsRoomDAO().insert(episodeImpressionRoomORM));
    }

    public void addEpisodeImpression(EpisodeImpressionRoomORM episodeImpressionRoomORM) {
        episodeImpressionRoomORM.setId(database.getStatisticsRoomDAO().insert(episodeImpressionRoomORM));
    }

    public void addTrackingObject(TrackingObject trackingObject) {
        // Unlike the impression adds, the insert result is not stored on the object. Tracking
        // objects are later removed by their string id or by passing the objects themselves.
        database.getTrackingRoomDAO().insert(trackingObject);
    }

    public List<AdImpressionRoomORM> getAdImpressions() {
        return database.getStatisticsRoomDAO().getAllAdImpressions();
    }

    public List<EpisodeDownloadImpressionRoomORM> getEpisodeDownloadImpressions() {
        return database.getStatisticsRoomDAO().getAllEpisodeDownloadImpressions();
    }

    public List<EpisodeImpressionRoomORM> getEpisodeImpressions() {
        return database.getStatisticsRoomDAO().getAllEpisodeImpressions();
    }

    public List<Episode> getSavedEpisodes() {
        return database.getSavedEpisodesRoomDAO().getAll();
    }

    public List<PodcastIdHolder> getSavedPodcastIdHolders() {
        return database.getSavedPodcastIdHolderRoomDAO().getAll();
    }

    public List<Podcast> getSavedPodcasts() {
        return database.getPodcastsRoomDAO().getAll();
    }

    public List<TrackingObject> getTrackingObjects() {
        return database.getTrackingRoomDAO().getAllTrackingObjects();
    }

    public void removeAdImpression(long adImpressionId) {
        database.getStatisticsRoomDAO().deleteAdImpression(adImpressionId);
    }

    public void removeEpisodeDownloadImpression(long episodeDownloadImpressionId) {
        database.getStatisticsRoomDAO().deleteEpisodeDownloadImpression(episodeDownloadImpressionId);
    }

    public void removeEpisodeImpression(long episodeImpressionId) {
        database.getStatisticsRoomDAO().deleteEpisodeImpression(episodeImpressionId);
    }

    public void removeSavedEpisode(Episode episode) {
        // Only the episode's id reaches the DAO, so any Episode instance with a matching id
        // removes the saved row.
        database.getSavedEpisodesRoomDAO().delete(episode.getId());
    }

    public void removeSavedPodcast(Podcast podcast) {
        database.getPodcastsRoomDAO().delete(podcast.getId());
    }

    public void removeSavedPodcastIdHolder(String podcastIdHolderId) {
        database.getSavedPodcastIdHolderRoomDAO().delete(podcastIdHolderId);
    }

    public void removeTrackingObject(String trackingObjectId) {
        database.getTrackingRoomDAO().deleteTrackingObject(trackingObjectId);
    }

    public void removeTrackingObjects(List<TrackingObject> trackingObjects) {
        database.getTrackingRoomDAO().deleteTrackingObjects(trackingObjects);
    }

    public void updateSavedEpisode(Episode episode) {
        // Saving and updating share the DAO insert call; this handler has no separate path for a
        // first save.
        database.getSavedEpisodesRoomDAO().insert(episode);
    }

    public void updateSavedEpisodes(List<Episode> episodes) {
        database.getSavedEpisodesRoomDAO().insertAll(episodes);
    }

    public void updateSavedPodcast(Podcast podcast) {
        database.getPodcastsRoomDAO().insert(podcast);
    }

    public void updateSavedPodcastIdHolder(PodcastIdHolder podcastIdHolder) {
        database.getSavedPodcastIdHolderRoomDAO().insert(podcastIdHolder);
    }

    public void updateSavedPodcasts(List<Podcast> podcasts) {
        database.getPodcastsRoomDAO().insertAll(podcasts);
    }
}
