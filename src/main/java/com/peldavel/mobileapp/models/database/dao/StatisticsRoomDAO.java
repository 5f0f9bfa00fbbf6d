/*
 * Declares Room queries over three tables of recorded impressions: ad, episode and episode
 * download. Each table gets a read-all query, an insert that returns the new row id, and a delete
 * by that id.
 */
package com.peldavel.mobileapp.models.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;

import java.util.List;

@Dao
public interface StatisticsRoomDAO {

    @Query("SELECT * FROM addImpressions")
    List<AdImpressionRoomORM> getAllAdImpressions();

    @Insert
    long insert(AdImpressionRoomORM adImpressionRoomORM);

    /**
     * The table name here is addImpressions. Deleting an id that is not present removes nothing.
     */
    @Query("DELETE FROM addImpressions WHERE id=:id")
    void deleteAdImpression(long id);

    @Query("SELECT * FROM episodeImpressions")
    List<EpisodeImpressionRoomORM> getAllEpisodeImpressions();

    @Insert
    long insert(EpisodeImpressionRoomORM episodeImpressionRoomORM);

    @Query("DELETE FROM episodeImpressions WHERE id=:id")
    void deleteEpisodeImpression(long id);

    @Query("SELECT * FROM episodeDownloadImpressions")
    List<EpisodeDownloadImpressionRoomORM> getAllEpisodeDownloadImpressions();

    @Insert
    long insert(EpisodeDownloadImpressionRoomORM episodeDownloadImpressionRoomORM);

    @Query("DELETE FROM episodeDownloadImpressions WHERE id=:id")
    void deleteEpisodeDownloadImpression(long id);

}
