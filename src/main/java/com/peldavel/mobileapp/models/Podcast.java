/*
 * Describes a podcast both as a Gson payload and as a row of the Room table podcasts, with images,
 * category, statistics and author flattened into that row through embedded objects. Identity is
 * the id alone, so equals and hashCode ignore every other field. Follow state is merged from other
 * copies by timestamp. Getters for embedded objects create empty instances when the field is null.
 * shouldRemoveLocal uses the local save time to decide when an unfollowed entry expires.
 */
package com.peldavel.mobileapp.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Entity(tableName = Podcast.TABLE_NAME)
public class Podcast implements Serializable {
    public static final String TABLE_NAME = "podcasts";

    /**
     * Primary key and the only field used by equals and hashCode; it must be non-null, since both
     * dereference it.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    @NonNull
    public String mId;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String mTitle;

    @SerializedName("description")
    @ColumnInfo(name = "description")
    public String description;

    @SerializedName("short_description")
    @ColumnInfo(name = "short_description")
    public String mShortDescription;

    @SerializedName("color")
    @ColumnInfo(name = "color")
    public String mColor;

    @SerializedName("episode_count")
    @ColumnInfo(name = "episode_count")
    public int mEpisodeCount;

    @SerializedName("images")
    @Embedded
    public PodcastImages mPodcastImages;

    @SerializedName("category")
    @Embedded
    public Category mCategory;

    @SerializedName("podcast_statistics")
    @Embedded
    public PodcastStatistics mPodcastStatistics;

    @SerializedName("episode_statistics")
    @Embedded
    public EpisodeStatistics mEpisodeStatistics;

    @SerializedName("podcast_location")
    @ColumnInfo(name = "podcast_location")
    public Country mPodcastLocation;

    @SerializedName("content_location")
    @ColumnInfo(name = "content_location")
    public Country mContentLocation;

    @SerializedName("created")
    @ColumnInfo(name = "created")
    public String mCreated;

    @SerializedName("updated")
    @ColumnInfo(name = "updated")
    public String mUpdated;

    @SerializedName("time_updated")
    @ColumnInfo(name = "time_updated")
    public long timeUpdated;

    /**
     * Milliseconds compared against System.currentTimeMillis in shouldRemoveLocal; a value of zero
     * makes an unfollowed podcast count as expired.
     */
    @SerializedName("time_saved_local")
    @ColumnInfo(name = "time_saved_local")
    public long timeSavedLocal;

    /**
     * Compared in copyLatestFields to decide which copy's follow state is newer.
     */
    @SerializedName("time_followed")
    @ColumnInfo(name = "time_followed")
    public long mTimeFollowed;

    @SerializedName("is_following")
    @ColumnInfo(name = "is_following")
    public boolean mIsFollowing;

    @SerializedName("author")
    @Embedded
    public Author mAuthor;

    @SerializedName("harvested")
    @ColumnInfo(name = "harvested")
    public boolean harvested;

    @SerializedName("itunes_id")
    @ColumnInfo(name = "itunes_id")
    public String itunesId;

    @SerializedName("languages")
    @ColumnInfo(name = "languages")
    public List<String> languages;

    /**
     * Thirty days, which TimeUnit converts to 2,592,000,000 milliseconds.
     */
    @Ignore
    public static final long MAX_TIME_SAVED_LOCAL = TimeUnit.DAYS.toMillis(30);

    /**
     * Ignored by Room so that it builds rows through the full constructor and then assigns the
     * remaining public fields directly; Gson can use it to create instances before filling fields
     * from JSON.
     */
    @Ignore
    public Podcast() {
    }

    /**
     * Fields absent from the parameters (locations, timestamps, follow flag, languages) keep their
     * defaults here and are set afterwards by Room or the setters.
     */
    public Podcast(@NonNull String id, String title, String description, String shortDescription, String color, int episodeCount, PodcastImages podcastImages, Category category, PodcastStatistics podcastStatistics, EpisodeStatistics episodeStatistics, String created, String updated, Author author, boolean harvested, String itunesId) {
        this.mId = id;
        this.mTitle = title;
        this.mShortDescription = shortDescription;
        this.description = description;
        this.mColor = color;
        this.mEpisodeCount = episodeCount;
        this.mPodcastImages = podcastImages;
        this.mCategory = category;
        this.mPodcastStatistics = podcastStatistics;
        this.mEpisodeStatistics = episodeStatistics;
        this.mCreated = created;
        this.mUpdated = updated;
        this.mAuthor = author;
        this.harvested = harvested;
        this.itunesId = itunesId;
    }

    /**
     * Adopts the other copy's follow time and flag only when its follow time is strictly later;
     * equal times keep this copy's state, and a null argument changes nothing. No other field is
     * copied.
     */
    @Ignore
    public void copyLatestFields(Podcast podcast) {
        if (podcast == null) {
            return;
        }

        if (podcast.getTimeFollowed() > mTimeFollowed) {
            this.mTimeFollowed = podcast.getTimeFollowed();
            this.mIsFollowing = podcast.getIsFollowing();
        }
    }

    /**
     * Same strictly-later timestamp rule as the Podcast overload, taking the follow time and flag
     * from a PodcastIdHolder.
     */
    @Ignore
    public void copyLatestFields(PodcastIdHolder podcast) {
        if (podcast == null) {
            return;
        }

        if (podcast.getTimeFollowed() > mTimeFollowed) {
            this.mTimeFollowed = podcast.getTimeFollowed();
            this.mIsFollowing = podcast.getIsFollowing();
        }
    }

    /**
     * Two podcasts are equal when their ids match, regardless of title, statistics or follow
     * state; the exact class check makes a subclass instance unequal to a Podcast with the same
     * id.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Podcast.class == obj.getClass()) {
            Podcast p = (Podcast) obj;
            return this.mId.equals(p.mId);
        } else {
            return false;
        }
    }

    /**
     * Replaces a missing author with an empty one and stores it, so later calls and the object
     * itself keep that instance; category, episode statistics, podcast statistics and images
     * follow the same pattern.
     */
    public Author getAuthor() {
        if (mAuthor == null) {
            mAuthor = new Author();
        }

        return mAuthor;
    }

    public Category getCategory() {
        if (mCategory == null) {
            mCategory = new Category();
        }

        return mCategory;
    }

    public String getColor() {
        // An absent or empty color is replaced with a fixed default and written back to the field.
        if (mColor == null || mColor.isEmpty()) mColor = "#ee7961";
        return mColor;
    }

    public Country getContentLocation() {
        return mContentLocation;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getDescription() {
        return description;
    }

    public int getEpisodeCount() {
        return mEpisodeCount;
    }

    public EpisodeStatistics getEpisodeStatistics() {
        if (mEpisodeStatistics == null) {
            mEpisodeStatistics = new EpisodeStatistics();
        }

        return mEpisodeStatistics;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public boolean getIsFollowing() {
        return mIsFollowing;
    }

    public String getItunesId() {
        return itunesId;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public PodcastImages getPodcastImages() {
        if (mPodcastImages == null) {
            mPodcastImages = new PodcastImages();
        }

        return mPodcastImages;
    }

    public Country getPodcastLocation() {
        return mPodcastLocation;
    }

    public PodcastStatistics getPodcastStatistics() {
        if (mPodcastStatistics == null) {
            mPodcastStatistics = new PodcastStatistics();
        }

        return mPodcastStatistics;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public long getTimeFollowed() {
        return mTimeFollowed;
    }

    public long getTimeSavedLocal() {
        return timeSavedLocal;
    }

    public long getTimeUpdated() {
        return timeUpdated;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpdated() {
        return mUpdated;
    }

    /**
     * Hashes only the id, consistent with equals, so copies with differing fields land in the same
     * bucket of hash-based collections.
     */
    public int hashCode() {
        return this.mId.hashCode();
    }

    public boolean isHarvested() {
        return this.harvested;
    }

    public void setContentLocation(Country contentLocation) {
        this.mContentLocation = contentLocation;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.mIsFollowing = isFollowing;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setPodcastLocation(Country podcastLocation) {
        this.mPodcastLocation = podcastLocation;
    }

    public void setTimeFollowed(long timeFollowed) {
        this.mTimeFollowed = timeFollowed;
    }

    public void setTimeSavedLocal(long timeSavedLocal) {
        this.timeSavedLocal = timeSavedLocal;
    }

    public void setTimeUpdated(long timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    /**
     * Only podcasts that are not followed expire: true once more than 30 days (MAX_TIME_SAVED_LOCAL)
     * have passed since timeSavedLocal. A followed podcast is never reported for removal.
     */
    @Ignore
    public boolean shouldRemoveLocal() {
        if (!getIsFollowing()) {
            // Example: saved at time T, an unfollowed podcast is kept until the clock passes T
            // plus 2,592,000,000 ms; at exactly that sum it is still kept.
            return (getTimeSavedLocal() + MAX_TIME_SAVED_LOCAL) < System.currentTimeMillis();
        }

        return false;
    }
}
