/*
 * Room entity recording one row per episode impression: the episode id and the time it happened in
 * epoch milliseconds. timeToDelete marks a row as expired once that time plus the shared
 * Statistics age limit has passed, and callers can use this to prune the table.
 */
package com.peldavel.mobileapp.models.database.orm;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.trackers.Statistics;

@Entity(tableName = EpisodeImpressionRoomORM.TABLE_NAME)
public class EpisodeImpressionRoomORM {

    public static final String TABLE_NAME = "episodeImpressions";

    /**
     * This is 0 after construction, and Room replaces it with a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "episodeId")
    public String episodeId;

    @ColumnInfo(name = "impressionTime")
    public long mImpressionTime;


    public EpisodeImpressionRoomORM(String episodeId, long impressionTime) {
        this.episodeId = episodeId;
        this.mImpressionTime = impressionTime;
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

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImpressionTime(long impressionTime) {
        this.mImpressionTime = impressionTime;
    }

    @Ignore
    public boolean timeToDelete() {
        // If the stored time is far in the future, this sum can overflow a long and wrap to a
        // negative value.
        long deleteTime = mImpressionTime + Statistics.TIME_IMPRESSIONS_OLD_MILLIS;

        return deleteTime < System.currentTimeMillis();
    }
}
