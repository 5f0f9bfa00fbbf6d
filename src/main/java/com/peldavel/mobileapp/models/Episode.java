/*
 * Models a podcast episode that Gson parses from JSON and Room stores in the episodes table, with
 * author, statistics, podcast images and category flattened into the same row by embedding.
 * Besides content fields it records download status and time, listen position, favourite flag and
 * time, and the times the row was saved and updated. Equality, hashing and ordering all use the id
 * alone. shouldRemoveLocal combines the download, favourite and saved-time fields to decide
 * whether a stored row has aged out, and the podcast image getters fall back to the episode's own
 * image.
 */
package com.peldavel.mobileapp.models;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.utils.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Entity(tableName = Episode.TABLE_NAME)
public class Episode implements Serializable, Comparable<Episode> {

    /**
     * Referenced by the Entity annotation, so changing it changes the table Room creates.
     */
    public static final String TABLE_NAME = "episodes";

    /**
     * Thirty days in milliseconds, 30 × 86,400,000 = 2,592,000,000, the age after which
     * shouldRemoveLocal lets an otherwise unkept row go.
     */
    @Ignore
    public static final long MAX_TIME_SAVED_LOCAL = TimeUnit.DAYS.toMillis(30);

    /**
     * Primary key and the only input to equals, hashCode and compareTo, which call it directly, so
     * it must be non-null.
     */
    @NonNull
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public String mId;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String mTitle;

    @SerializedName("short_description")
    @ColumnInfo(name = "short_description")
    public String mShortDescription;

    @SerializedName("description")
    @ColumnInfo(name = "description")
    public String mDescription;

    @SerializedName("streamUrl")
    @ColumnInfo(name = "streamUrl")
    public String mStreamUrl;

    @SerializedName("duration")
    @ColumnInfo(name = "duration")
    public int mDuration;

    @SerializedName("midroll_timestamp")
    @ColumnInfo(name = "midroll_timestamp")
    public int mMidrollTimestamp;

    @SerializedName("number")
    @ColumnInfo(name = "number")
    public int mEpisodeNumber;

    @SerializedName("image")
    @ColumnInfo(name = "image")
    public String mImage;

    @SerializedName("podcast_id")
    @ColumnInfo(name = "podcast_id")
    public String mPodcastId;

    @SerializedName("podcast_title")
    @ColumnInfo(name = "podcast_title")
    public String mPodcastTitle;

    /**
     * Room flattens the author's fields into columns of this row rather than a separate table.
     */
    @SerializedName("author")
    @Embedded
    public Author mAuthor;

    @SerializedName("statistics")
    @Embedded
    public EpisodeStatistics mEpisodeStatistics;

    @SerializedName("created")
    @ColumnInfo(name = "created")
    public String mCreated;

    @SerializedName("updated")
    @ColumnInfo(name = "updated")
    public String mUpdated;

    @SerializedName("favorite_marked")
    @ColumnInfo(name = "favorite_marked")
    public boolean mFavoriteMarked;

    @SerializedName("podcast_images")
    @Embedded
    public PodcastImages mPodcastImages;

    /**
     * Category's columns carry a category_ prefix, which keeps them from colliding with this
     * entity's id, title and image columns.
     */
    @SerializedName("category")
    @Embedded
    public Category mCategory;

    /**
     * Holds one of the DownloadStatus codes; only rows at NOT_DOWNLOADED can qualify in
     * shouldRemoveLocal.
     */
    @SerializedName("download_status")
    @ColumnInfo(name = "download_status")
    public int mDownloadStatus;

    @SerializedName("time_downloaded")
    @ColumnInfo(name = "time_downloaded")
    public long mTimeDownloaded;

    @SerializedName("time_listened_to")
    @ColumnInfo(name = "time_listened_to")
    public long mTimeListenedTo;

    /**
     * Set to the current time by setIsFavorite(true) and reset to 0 by setIsFavorite(false).
     */
    @SerializedName("time_favorite_marked")
    @ColumnInfo(name = "time_favorite_marked")
    public long timeFavoriteMarked;

    @SerializedName("listen_position")
    @ColumnInfo(name = "listen_position")
    public long listenPosition;

    /**
     * Compared in milliseconds against the clock in shouldRemoveLocal, so a row left at 0 counts
     * as older than thirty days.
     */
    @SerializedName("time_saved_local")
    @ColumnInfo(name = "time_saved_local")
    public long timeSavedLocal;

    @SerializedName("time_updated")
    @ColumnInfo(name = "time_updated")
    public long timeUpdated;

    @SerializedName("podcast_color")
    @ColumnInfo(name = "podcast_color")
    public String mPodcastColor;

    @SerializedName("episode_languages")
    @ColumnInfo(name = "episode_languages")
    public List<String> episodeLanguages;

    @SerializedName("podcast_languages")
    @ColumnInfo(name = "podcast_languages")
    public List<String> podcastLanguages;

    @SerializedName("episode_location")
    @ColumnInfo(name = "episode_location")
    public Country episodeLocation;

    @SerializedName("podcast_location")
    @ColumnInfo(name = "podcast_location")
    public Country podcastLocation;

    /**
     * Room ignores this constructor and builds rows through the many-argument one.
     */
    @Ignore
    public Episode() {

    }

    @Override
    @Ignore
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || Episode.class != o.getClass()) return false;

        Episode episode = (Episode) o;

        return mId.equals(episode.mId);
    }

    public Category getCategory() {
        return mCategory;
    }

    /**
     * Creates and stores an empty Author when none is set, so callers always get an object; Room
     * leaves an embedded field null when all its columns are null.
     */
    public Author getAuthor() {
        if (mAuthor == null) {
            mAuthor = new Author();
        }
        return mAuthor;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    public int getDuration() {
        return mDuration;
    }

    public List<String> getEpisodeLanguages() {
        return episodeLanguages;
    }

    public Country getEpisodeLocation() {
        return episodeLocation;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    /**
     * Creates and keeps an all-zero statistics object when none is set; getmEpisodeStatistics
     * below returns the raw field and can still give null.
     */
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

    /**
     * Prefers the episode's own list whenever it is non-null, even if empty, and otherwise returns
     * the podcast's list, which may itself be null; for example an episode list [] and a podcast
     * list [en] give [].
     */
    @Ignore
    public List<String> getLanguages() {

        if (episodeLanguages != null) {
            return episodeLanguages;
        }

        return podcastLanguages;
    }

    public long getListenPosition() {
        return listenPosition;
    }

    public int getMidrollTimestamp() {
        return mMidrollTimestamp;
    }

    /**
     * An image that already passes URLUtil's URL check is returned unchanged; anything else goes,
     * with the kind "episode" and false as third flag, to the shared URL builder.
     */
    @Ignore
    public String getImageUrl(boolean listItem) {
        String image = getImage();
        if (URLUtil.isValidUrl(image)) {
            return image;
        }

        return ImageUrlUtils.getImageUrl("episode", listItem, false, getImage());
    }

    public String getImage() {
        return mImage;
    }

    public String getPodcastColor() {
        return mPodcastColor;
    }

    /**
     * Without podcast images this falls back to the episode's own image URL for the same listItem
     * flag.
     */
    @Ignore
    public String getPodcastCoverImageUrl(boolean listItem) {
        if (mPodcastImages == null) {
            return getImageUrl(listItem);
        }
        return mPodcastImages.getCoverUrl(listItem);
    }

    public String getPodcastId() {
        return mPodcastId;
    }

    public PodcastImages getPodcastImages() {
        return mPodcastImages;
    }

    public List<String> getPodcastLanguages() {
        return podcastLanguages;
    }

    public Country getPodcastLocation() {
        return podcastLocation;
    }

    /**
     * Uses the same fallback as the cover getter but asks PodcastImages for its main URL.
     */
    @Ignore
    public String getPodcastMainImageUrl(boolean listItem) {
        if (mPodcastImages == null) {
            return getImageUrl(listItem);
        }
        return mPodcastImages.getMainUrl(listItem);
    }

    public String getPodcastTitle() {
        return mPodcastTitle;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public long getTimeDownloaded() {
        return mTimeDownloaded;
    }

    public long getTimeFavoriteMarked() {
        return timeFavoriteMarked;
    }

    public long getTimeListenedTo() {
        return mTimeListenedTo;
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
     * Unlike getEpisodeStatistics, returns the field as is, which is null when no statistics were
     * set.
     */
    public EpisodeStatistics getmEpisodeStatistics() {
        return mEpisodeStatistics;
    }

    @Override
    @Ignore
    public int hashCode() {
        // Hashes only the id, so it agrees with equals.
        return mId.hashCode();
    }

    public boolean isFavoriteMarked() {
        return mFavoriteMarked;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public void setDownloadStatus(int downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public void setEpisodeLanguages(List<String> episodeLanguages) {
        this.episodeLanguages = episodeLanguages;
    }

    public void setEpisodeLocation(Country episodeLocation) {
        this.episodeLocation = episodeLocation;
    }

    /**
     * Keeps the favourite flag and its timestamp in step: marking sets the time to now, unmarking
     * clears it to 0, while setTimeFavoriteMarked changes the time alone.
     */
    public void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            timeFavoriteMarked = System.currentTimeMillis();
        } else {
            timeFavoriteMarked = 0;
        }
        mFavoriteMarked = isFavorite;
    }

    public void setListenPosition(long listenPosition) {
        this.listenPosition = listenPosition;
    }

    public void setPodcastColor(String podcastColor) {
        mPodcastColor = podcastColor;
    }

    public void setPodcastImages(PodcastImages podcastImages) {
        mPodcastImages = podcastImages;
    }

    public void setPodcastLanguages(List<String> podcastLanguages) {
        this.podcastLanguages = podcastLanguages;
    }

    public void setPodcastLocation(Country podcastLocation) {
        this.podcastLocation = podcastLocation;
    }

    public void setTimeDownloaded(long timeDownloaded) {
        mTimeDownloaded = timeDownloaded;
    }

    public void setTimeFavoriteMarked(long timeFavoriteMarked) {
        this.timeFavoriteMarked = timeFavoriteMarked;
    }

    public void setTimeListenedTo(long timeListenedTo) {
        mTimeListenedTo = timeListenedTo;
    }

    public void setTimeSavedLocal(long timeSavedLocal) {
        this.timeSavedLocal = timeSavedLocal;
    }

    public void setTimeUpdated(long timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public void setUpdated(String updated) {
        mUpdated = updated;
    }

    public void setmAuthor(Author author) {
        mAuthor = author;
    }

    public void setmCreated(String created) {
        mCreated = created;
    }

    public void setmDescription(String description) {
        mDescription = description;
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    public void setmEpisodeNumber(int episodeNumber) {
        mEpisodeNumber = episodeNumber;
    }

    public void setmEpisodeStatistics(EpisodeStatistics episodeStatistics) {
        mEpisodeStatistics = episodeStatistics;
    }

    public void setmId(@NonNull String id) {
        mId = id;
    }

    public void setmImage(String image) {
        mImage = image;
    }

    public void setmMidrollTimestamp(int midrollTimestamp) {
        mMidrollTimestamp = midrollTimestamp;
    }

    public void setmPodcastId(String podcastId) {
        mPodcastId = podcastId;
    }

    public void setmPodcastTitle(String podcastTitle) {
        mPodcastTitle = podcastTitle;
    }

    public void setmShortDescription(String shortDescription) {
        mShortDescription = shortDescription;
    }

    public void setmStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    /**
     * Writes the same field as setUpdated.
     */
    public void setmUpdated(String updated) {
        mUpdated = updated;
    }

    /**
     * True only when all three hold: not downloaded, not a favourite, and saved more than thirty
     * days ago. For example, a row saved at 1,000,000,000 ms qualifies once the clock passes
     * 3,592,000,000 ms, provided the other two hold; a download or a favourite keeps it at any
     * age.
     */
    @Ignore
    public boolean shouldRemoveLocal() {
        return (getDownloadStatus() == DownloadStatus.NOT_DOWNLOADED &&
                !isFavoriteMarked() &&
                (getTimeSavedLocal() + MAX_TIME_SAVED_LOCAL) < System.currentTimeMillis());
    }

    /**
     * Room's constructor sets every column except category, podcast images, podcast colour, the
     * two language lists, the two locations, time saved local and time updated, which Room then
     * fills through the public fields.
     */
    public Episode(@NonNull String id, String title, String shortDescription, String description, String streamUrl,
                   int duration, int midrollTimestamp, int episodeNumber, String image, String podcastId,
                   String podcastTitle, Author author, EpisodeStatistics episodeStatistics, String created,
                   String updated, int downloadStatus, boolean favoriteMarked, long timeDownloaded,
                   long timeListenedTo, long timeFavoriteMarked, long listenPosition) {
        mId = id;
        mTitle = title;
        mShortDescription = shortDescription;
        mDescription = description;
        mStreamUrl = streamUrl;
        mDuration = duration;
        mMidrollTimestamp = midrollTimestamp;
        mEpisodeNumber = episodeNumber;
        mImage = image;
        mPodcastId = podcastId;
        mPodcastTitle = podcastTitle;
        mAuthor = author;
        mEpisodeStatistics = episodeStatistics;
        mCreated = created;
        mUpdated = updated;
        mFavoriteMarked = favoriteMarked;
        mDownloadStatus = downloadStatus;
        mTimeDownloaded = timeDownloaded;
        mTimeListenedTo = timeListenedTo;
        this.timeFavoriteMarked = timeFavoriteMarked;
        this.listenPosition = listenPosition;
    }

    /**
     * Orders episodes by the natural String order of their ids, which agrees with equals since
     * both use only the id.
     */
    @Override
    @Ignore
    public int compareTo(@NonNull Episode episode) {
        return getId().compareTo(episode.getId());
    }
}
