/*
 * Turns Episode and AdRoll models into MediaMetadataCompat records and caches episode records by
 * episode id. getEpisodesByDataHandlerKey loads a playlist from DataHandler, builds metadata for
 * each episode and fills tracksById; getTrack reads only from that cache, so a track is found only
 * after a list containing it has been loaded. Ad metadata is built on demand and not cached. The
 * constructor gets DataHandler and Context from the app's Dagger component.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.AdRoll;
import com.peldavel.mobileapp.models.Episode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PodcastProvider {
    /**
     * Custom metadata keys stored next to the standard MediaMetadataCompat keys; Playback reads
     * CUSTOM_EPISODE_ID and CUSTOM_PODCAST_ID from cached tracks.
     */
    public static final String CUSTOM_PODCAST_ID = "metadataPodcastId";
    public static final String CUSTOM_EPISODE_ID = "metadataEpisodeId";
    public static final String CUSTOM_PODCAST_IMAGE_URL = "metadataPodcastImageUrl";
    public static final String CUSTOM_METADATA_TRACK_SOURCE = "metadataTrackSource";
    public static final String CUSTOM_SCHEDULING_AD_ID = "metadataSchedulingAdId";
    public static final String CUSTOM_METADATA_IS_AD = "metadataIsAd";
    public static final String SHORT_DESCRIPTION = "metadataShortDescription";
    /**
     * Value stored under CUSTOM_METADATA_IS_AD for ads; episode metadata never sets that key.
     */
    public static final String AD_STRING_TRUE = "true";

    @Inject
    public DataHandler dataHandler;
    @Inject
    public Context context;

    /**
     * Grows with every loaded list; loading the same episode again overwrites its entry with
     * freshly built metadata.
     */
    public HashMap<String, MediaMetadataCompat> tracksById;

    public PodcastProvider(Context context) {
        // Injection runs first, so dataHandler and context are set before any method can use them.
        DaggerUtils.getComponent(context).inject(this);
        tracksById = new HashMap<>();
    }

    /**
     * Both the media id and the episode id hold the episode id, which QueueHelper later rewrites
     * in its copies. The duration is multiplied by 1000, so 1800 is stored as 1800000.
     */
    public final MediaMetadataCompat buildEpisodeMetadata(Episode episode) {
        return new MediaMetadataCompat.Builder()
                .putString(CUSTOM_METADATA_TRACK_SOURCE, episode.getStreamUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.getTitle())
                .putString(SHORT_DESCRIPTION, episode.getShortDescription())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.getId())
                .putString(CUSTOM_EPISODE_ID, episode.getId())
                .putString(CUSTOM_PODCAST_ID, episode.getPodcastId())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episode.getPodcastTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.getAuthor().getName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.getDuration() * 1000)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.getImageUrl(false))
                .putString(CUSTOM_PODCAST_IMAGE_URL, episode.getPodcastCoverImageUrl(false))
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, episode.getEpisodeNumber())
                .build();
    }

    /**
     * The media id is the ad id, and the episode and podcast ids come from the caller. The
     * localized ad label fills the description, album and artist, and one image URL serves as both
     * artwork keys.
     */
    public MediaMetadataCompat getAdMetaData(AdRoll adRoll, String episodeId, String podcastId) {
        String adString = context.getString(R.string.ad_uppercase);
        return new MediaMetadataCompat.Builder()
                .putString(CUSTOM_METADATA_TRACK_SOURCE, adRoll.getMediaFile())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, adRoll.getTitle())
                .putString(SHORT_DESCRIPTION, adString)
                .putString(CUSTOM_EPISODE_ID, episodeId)
                .putString(CUSTOM_PODCAST_ID, podcastId)
                .putString(CUSTOM_SCHEDULING_AD_ID, adRoll.getScheduledAdId())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, adRoll.getAdId())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, adString)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, adString)
                .putString(CUSTOM_METADATA_IS_AD, AD_STRING_TRUE)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, adRoll.getDuration() * 1000L)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, adRoll.getImageUrl(false))
                .putString(CUSTOM_PODCAST_IMAGE_URL, adRoll.getImageUrl(false))
                .build();
    }


    /**
     * Rebuilds metadata for every item on each call and keeps the playlist order in the result.
     */
    public Iterable<MediaMetadataCompat> getEpisodesByDataHandlerKey(String key) {
        List<MediaMetadataCompat> result = new ArrayList<>();
        List<Episode> items = dataHandler.getPlayListItemsFromKey(key);
        for (int i = 0; i < items.size(); i++) {
            Episode episode = items.get(i);
            MediaMetadataCompat metaData = buildEpisodeMetadata(episode);
            tracksById.put(episode.getId(), metaData);
            result.add(metaData);
        }
        return result;
    }

    public MediaMetadataCompat getTrack(String musicId) {
        // A null id returns null without a lookup; an id that is not cached also returns null.
        return musicId == null ? null : tracksById.get(musicId);
    }
}
