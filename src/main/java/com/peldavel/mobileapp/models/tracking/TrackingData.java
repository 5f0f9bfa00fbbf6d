/*
 * Carries the optional details of one tracking event: ids of the ad, author, category, episode,
 * podcast and notification, the button, page and list involved, start and end times in minutes and
 * a few flags. Each field uses the same name for Gson and for Room, so one key serves both as the
 * JSON property and as the column name when TrackingObject embeds this class. The getters and
 * setters only read and write the public fields and add no checks.
 */
package com.peldavel.mobileapp.models.tracking;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

public class TrackingData  {

    /**
     * Every field is a reference type, so anything not set stays null and Room stores it as a NULL
     * column; no field here is required. Because TrackingObject embeds this class without a
     * prefix, these column names sit beside that entity's own columns and must not clash with
     * names such as id or creationDate.
     */
    @SerializedName("adId")
    @ColumnInfo(name = "adId")
    public String adId;

    @SerializedName("authorId")
    @ColumnInfo(name = "authorId")
    public String authorId;

    @SerializedName("buttonName")
    @ColumnInfo(name = "buttonName")
    public String buttonName;

    @SerializedName("buttonState")
    @ColumnInfo(name = "buttonState")
    public String buttonState;

    @SerializedName("categoryId")
    @ColumnInfo(name = "categoryId")
    public String categoryId;

    /**
     * Changing a ColumnInfo name changes the table schema, while changing a SerializedName changes
     * the JSON key; the two are kept equal throughout this class.
     */
    @SerializedName("dataType")
    @ColumnInfo(name = "dataType")
    public String dataType;

    /**
     * Boxed Integer rather than int, so an event with no end time keeps null instead of reading as
     * zero minutes.
     */
    @SerializedName("endTimeMinutes")
    @ColumnInfo(name = "endTimeMinutes")
    public Integer endTimeMinutes;

    /**
     * The Boolean flags are three-state: true, false, or null when the event does not carry that
     * flag at all.
     */
    @SerializedName("episodeDownloaded")
    @ColumnInfo(name = "episodeDownloaded")
    public Boolean episodeDownloaded;

    @SerializedName("episodeFavoriteMarked")
    @ColumnInfo(name = "episodeFavoriteMarked")
    public Boolean episodeFavoriteMarked;

    @SerializedName("episodeId")
    @ColumnInfo(name = "episodeId")
    public String episodeId;

    @SerializedName("followingPodcast")
    @ColumnInfo(name = "followingPodcast")
    public Boolean followingPodcast;

    @SerializedName("isUsingFilter")
    @ColumnInfo(name = "isUsingFilter")
    public Boolean isUsingFilter;

    /**
     * Null when no item position applies; nothing here checks its range or sign.
     */
    @SerializedName("itemNumber")
    @ColumnInfo(name = "itemNumber")
    public Integer itemNumber;

    @SerializedName("listName")
    @ColumnInfo(name = "listName")
    public String listName;

    @SerializedName("notificationId")
    @ColumnInfo(name = "notificationId")
    public String notificationId;

    @SerializedName("pageName")
    @ColumnInfo(name = "pageName")
    public String pageName;

    @SerializedName("podcastId")
    @ColumnInfo(name = "podcastId")
    public String podcastId;

    /**
     * Nothing ties this to endTimeMinutes, so a start later than the end is stored exactly as
     * given.
     */
    @SerializedName("startTimeMinutes")
    @ColumnInfo(name = "startTimeMinutes")
    public Integer startTimeMinutes;

    /**
     * The fields are also public, so Room and Gson can read and write them without going through
     * these accessors.
     */
    public String getAdId() {
        return adId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonState() {
        return buttonState;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDataType() {
        return dataType;
    }

    public Integer getEndTimeMinutes() {
        return endTimeMinutes;
    }

    public Boolean getEpisodeDownloaded() {
        return episodeDownloaded;
    }

    public Boolean getEpisodeFavoriteMarked() {
        return episodeFavoriteMarked;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public Boolean getFollowingPodcast() {
        return followingPodcast;
    }

    public Boolean getIsUsingFilter() {
        return isUsingFilter;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public String getListName() {
        return listName;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public Integer getStartTimeMinutes() {
        return startTimeMinutes;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEndTimeMinutes(Integer endTimeMinutes) {
        this.endTimeMinutes = endTimeMinutes;
    }

    public void setEpisodeDownloaded(Boolean episodeDownloaded) {
        this.episodeDownloaded = episodeDownloaded;
    }

    public void setEpisodeFavoriteMarked(Boolean episodeFavoriteMarked) {
        this.episodeFavoriteMarked = episodeFavoriteMarked;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setFollowingPodcast(Boolean followingPodcast) {
        this.followingPodcast = followingPodcast;
    }

    public void setIsUsingFilter(Boolean isUsingFilter) {
        this.isUsingFilter = isUsingFilter;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setStartTimeMinutes(Integer startTimeMinutes) {
        this.startTimeMinutes = startTimeMinutes;
    }


}
