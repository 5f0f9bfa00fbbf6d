/*
 * Holds one push message. The constructor sets the two texts, the two data ids and the database id
 * once. Channel id, name and description, the notification id and the topic are filled in later
 * through setters, so until then they read as null, or 0 for the notification id. The constructor
 * fields have getters only; the later ones have both getters and setters.
 */
package com.peldavel.mobileapp.models;

/**
 * Contents of one push message: the texts to show, data1 (podcast id, also the topic of a
 * per-podcast message), data2 (episode id), the notification's database id, and the channel it
 * is shown on.
 */
public class NotificationData {

    private String contentTitle;
    private String contentText;
    private String data1;
    private String data2;
    /**
     * The database id is kept as a string, exactly as passed in.
     */
    private String dbId;

    /**
     * These channel fields stay null until their setters are called, so a reader that runs first
     * sees null.
     */
    private String channelId;
    private String channelName;
    private String channelDescription;
    /**
     * Defaults to 0 until setNotificationId is called.
     */
    private int notificationId;
    /**
     * Null until setTopic is called.
     */
    private String topic;

    public NotificationData(String contentTitle, String contentText, String data1, String data2, String dbId) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.data1 = data1;
        this.data2 = data2;
        this.dbId = dbId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getDbId() {
        return dbId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTopic() {
        return topic;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
