/*
 * Builds and searches MediaSession queues of episodes. getPlayingQueue splits a hierarchical media
 * id, loads the matching episodes from PodcastProvider and passes them to createQueue. createQueue
 * rewrites each track's media id to include the categories and numbers the queue ids from 0. The
 * two getMusicIndexOnQueue overloads find a list position by media id or by queue id, and
 * isIndexPlayable checks that position against the list bounds.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to help on queue related tasks.
 */
public class QueueHelper {

    /**
     * Works on a copy of each track, so the provider's cached metadata keeps its plain id. Queue
     * ids follow iteration order, so three tracks get ids 0, 1 and 2, equal to their indexes.
     */
    public static List<QueueItem> createQueue(Iterable<MediaMetadataCompat> tracks, String... aCategories) {
        String[] categories = aCategories;
        List<QueueItem> queue = new ArrayList<>();
        int count = 0;
        for (MediaMetadataCompat track : tracks) {
            String id = MediaIDHelper.createMediaID(track.getDescription().getMediaId(), categories);
            MediaMetadataCompat trackCopy = new MediaMetadataCompat.Builder(track)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                    .build();
            QueueItem item = new QueueItem(
                    trackCopy.getDescription(), count++);
            queue.add(item);
        }
        return queue;
    }

    /**
     * Returns the first match or -1; mediaId must not be null, since equals is called on it.
     */
    public static int getMusicIndexOnQueue(Iterable<QueueItem> queue, String mediaId) {
        int index = 0;
        for (QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns the list position of the first item with this queue id, or -1 if none matches.
     */
    public static int getMusicIndexOnQueue(Iterable<QueueItem> queue, long queueId) {
        int index = 0;
        for (QueueItem item : queue) {
            if (queueId == item.getQueueId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns null unless the id splits into exactly two parts and the first is __BY_KEY__. The
     * second part is the DataHandler key, and both parts become categories in the new queue ids.
     */
    public static List<QueueItem> getPlayingQueue(String mediaId, PodcastProvider podcastProvider) {

        String[] categories = MediaIDHelper.getHierarchy(mediaId);
        if (categories.length != 2) {
            return null;
        }
        Iterable<MediaMetadataCompat> tracks = null;
        String category = categories[0];
        String extra = categories[1];
        if (category.equals("__BY_KEY__")) {
            tracks = podcastProvider.getEpisodesByDataHandlerKey(extra);
        }
        if (tracks == null) {
            return null;
        }
        return QueueHelper.createQueue(tracks, category, extra);
    }

    /**
     * A -1 from the index lookups and a null queue both count as not playable.
     */
    public static boolean isIndexPlayable(int index, List<QueueItem> queue) {
        return (queue != null && index >= 0 && index < queue.size());
    }
}
