/*
 * Room entity storing one row per ad impression: a scheduled-ad id, an episode id and an
 * impression time. timeToDelete compares that time with System.currentTimeMillis, so it must be in
 * epoch milliseconds. Callers can use it to find rows older than the shared age limit in
 * Statistics.
 */
package com.peldavel.mobileapp.models.database.orm;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.trackers.Statistics;

@Entity(tableName = AdImpressionRoomORM.TABLE_NAME)
public class AdImpressionRoomORM {

    public static final String TABLE_NAME = "addImpressions";

    /**
     * The constructor leaves this at 0, which Room treats as unset, so a generated key is assigned
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "scheduledAdId")
    public String scheduledAdId;

    @ColumnInfo(name = "episodeId")
    public String episodeId;

    @ColumnInfo(name = "impressionTime")
    public long mImpressionTime;


    public AdImpressionRoomORM(String scheduledAdId, String episodeId, long impressionTime) {
        this.mImpressionTime = impressionTime;
        this.scheduledAdId = scheduledAdId;
        this.episodeId = episodeId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public long getId() {
        return id;
    }

    public long getImpressionTime() {
        return mImpressionTime;
    }

    public String getScheduledAdId() {
        return scheduledAdId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImpressionTime(long impressionTime) {
        this.mImpressionTime = impressionTime;
    }

    public void setScheduledAdId(String scheduledAdId) {
        this.scheduledAdId = scheduledAdId;
    }

    @Ignore
    public boolean timeToDelete() {
        // For example, with an impression time of 1000 and a limit of 500, deleteTime is 1500 and
        // the row counts as deletable only once the clock reads 1501 or later.
        long deleteTime = mImpressionTime + Statistics.TIME_IMPRESSIONS_OLD_MILLIS;

        return deleteTime < System.currentTimeMillis();
    }
}
