package com.peldavel.mobileapp.models.database.orm;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.trackers.Statistics;

@Entity(tableName = EpisodeDownloadImpressionRoomORM.TABLE_NAME)
public class EpisodeDownloadImpressionRoomORM {

    public static final String TABLE_NAME = "episodeDownloadImpressions";

    /**
     * The constructor leaves this at 0, so Room assigns the next generated key when the row is
     * inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "episodeId")
    public String episodeId;

    @ColumnInfo(name = "impressionTime")
    public long mImpressionTime;


    public EpisodeDownloadImpressionRoomORM(String episodeId, long impressionTime) {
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
        // The comparison is strict, so a row whose deleteTime equals the current millisecond is
        // kept until a later check.
        long deleteTime = mImpressionTime + Statistics.TIME_IMPRESSIONS_OLD_MILLIS;

        return deleteTime < System.currentTimeMillis();
    }
}
