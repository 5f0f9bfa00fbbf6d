/*
 * Keeps four in-memory lists of pending statistics records, one per record kind. Producers add
 * records as they occur. A reader takes them through a getter, either as a snapshot copy or as the
 * cache's own list, then removes the ones it has handled, matched by equals. The records stay here
 * until removed, or until a setter swaps or extends a list.
 */
package com.peldavel.mobileapp.trackers;

import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;
import com.peldavel.mobileapp.models.tracking.TrackingObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds pending ad, episode, download and tracking records in memory. Adds, removes, list getters and
 * the ad and tracking setters lock on this instance; the episode setters do not.
 */
public class StatisticsCache {



    /**
     * Each list starts empty. Being public, the lists can also be read or reassigned directly,
     * outside the lock the methods take.
     */
    public List<AdImpressionRoomORM> adImpressions = new ArrayList<>();
    public List<EpisodeImpressionRoomORM> episodeImpressions = new ArrayList<>();
    public List<EpisodeDownloadImpressionRoomORM> episodeDownloadImpressions = new ArrayList<>();
    public List<TrackingObject> trackingObjects = new ArrayList<>();

    /**
     * Appends without a duplicate check, so a record added twice is held twice.
     */
    public synchronized void addAdImpression(AdImpressionRoomORM adImpression) {

        this.adImpressions.add(adImpression);
    }

    public synchronized void addEpisodeDownloadImpression(EpisodeDownloadImpressionRoomORM episodeDownloadImpression) {

        this.episodeDownloadImpressions.add(episodeDownloadImpression);
    }

    public synchronized void addEpisodeImpression(EpisodeImpressionRoomORM episodeImpression) {
        this.episodeImpressions.add(episodeImpression);
    }

    public synchronized void addTrackingObject(TrackingObject trackingObject) {
        this.trackingObjects.add(trackingObject);
    }

    /**
     * Drops only the first element equal to the argument and does nothing when none matches, as
     * the other single-record removes do.
     */
    public synchronized void removeAdImpression(AdImpressionRoomORM adImpression) {
        this.adImpressions.remove(adImpression);

    }

    /**
     * With true, the copy is filled under the lock, so later adds and removes leave it unchanged.
     * With false, the cache's own list comes back, and changes made through it reach the cache.
     */
    public synchronized List<AdImpressionRoomORM> getAdImpressions(boolean shouldCopy) {


        if (shouldCopy) {
            return new ArrayList<>(adImpressions);
        }
        return adImpressions;
    }

    public synchronized List<EpisodeImpressionRoomORM> getEpisodeImpressions(boolean shouldCopy) {
        if (shouldCopy) {
            return new ArrayList<>(episodeImpressions);
        }
        return episodeImpressions;
    }

    public synchronized List<EpisodeDownloadImpressionRoomORM> getEpisodeDownloadImpressions(boolean shouldCopy) {
        if (shouldCopy) {
            return new ArrayList<>(episodeDownloadImpressions);
        }

        return episodeDownloadImpressions;
    }

    public synchronized List<TrackingObject> getTrackingObjects(boolean shouldCopy) {
        if (shouldCopy) {
            return new ArrayList<>(trackingObjects);
        }

        return trackingObjects;
    }

    public synchronized void removeEpisodeDownloadImpression(EpisodeDownloadImpressionRoomORM episodeDownloadImpression) {
        this.episodeDownloadImpressions.remove(episodeDownloadImpression);
    }

    public synchronized void removeEpisodeImpression(EpisodeImpressionRoomORM episodeImpression) {
        this.episodeImpressions.remove(episodeImpression);
    }

    public synchronized void removeTrackingObject(TrackingObject trackingObject) {
        this.trackingObjects.remove(trackingObject);

    }

    /**
     * removeAll drops every element equal to any listed one, duplicates included.
     */
    public synchronized void removeTrackingObjects(List<TrackingObject> trackingObjects) {

        this.trackingObjects.removeAll(trackingObjects);

    }

    /**
     * Keeps the caller's list itself rather than a copy, as the two episode setters below also do.
     */
    public synchronized void setAdImpressions(List<AdImpressionRoomORM> adImpressions) {

        this.adImpressions = adImpressions;
    }

    public void setEpisodeDownloadImpressions(List<EpisodeDownloadImpressionRoomORM> episodeDownloadImpressions) {
        this.episodeDownloadImpressions = episodeDownloadImpressions;
    }

    public void setEpisodeImpressions(List<EpisodeImpressionRoomORM> episodeImpressions) {
        this.episodeImpressions = episodeImpressions;
    }

    /**
     * Appends to the current list instead of replacing it, so records already held remain.
     */
    public synchronized void setTrackingObjects(List<TrackingObject> trackingObjects) {
        this.trackingObjects.addAll(trackingObjects);
    }
}
