/*
 * Declares the Room operations on the trackingObject table: read all rows, insert one object,
 * delete one by its string id, or delete a given list.
 */
package com.peldavel.mobileapp.models.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.peldavel.mobileapp.models.tracking.TrackingObject;

import java.util.List;

@Dao
public interface TrackingRoomDAO {
    @Query("SELECT * FROM trackingObject")
    List<TrackingObject> getAllTrackingObjects();

    @Insert
    void insert(TrackingObject trackingObject);

    @Query("DELETE FROM trackingObject WHERE id=:id")
    void deleteTrackingObject(String id);

    /**
     * Each object in the list is matched by its primary key.
     */
    @Delete
    void deleteTrackingObjects(List<TrackingObject> trackingObjects);
}
