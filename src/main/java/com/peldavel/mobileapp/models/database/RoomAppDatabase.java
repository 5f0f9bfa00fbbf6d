/*
 * Declares the Room database: its entity tables, the schema version and the type converters, plus
 * one abstract getter per DAO that Room implements in generated code. Callers reach the DAOs
 * through these getters on a built instance.
 */
package com.peldavel.mobileapp.models.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.database.dao.EpisodesRoomDAO;
import com.peldavel.mobileapp.models.database.dao.PodcastIdHolderRoomDAO;
import com.peldavel.mobileapp.models.database.dao.PodcastsRoomDAO;
import com.peldavel.mobileapp.models.database.dao.StatisticsRoomDAO;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;
import com.peldavel.mobileapp.models.database.dao.TrackingRoomDAO;
import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.peldavel.mobileapp.models.database.orm.StreamTrackingBasis;
import com.peldavel.mobileapp.models.database.orm.StreamedDuration;
import com.peldavel.mobileapp.models.tracking.TrackingObject;

@Database(entities = {Episode.class, Podcast.class, AdImpressionRoomORM.class, EpisodeImpressionRoomORM.class,
        EpisodeDownloadImpressionRoomORM.class, TrackingObject.class, PodcastIdHolder.class,
        StreamTrackingBasis.class, StreamedDuration.class}, version = 13)
@TypeConverters({StringListTypeConverter.class, LocationTypeConverter.class})
public abstract class RoomAppDatabase extends RoomDatabase {

    public abstract PodcastsRoomDAO getPodcastsRoomDAO();

    public abstract EpisodesRoomDAO getSavedEpisodesRoomDAO();

    public abstract TrackingRoomDAO getTrackingRoomDAO();

    public abstract PodcastIdHolderRoomDAO getSavedPodcastIdHolderRoomDAO();

    public abstract StreamTrackingBasisDAO getStreamTrackingBasisDAO();

    public abstract StreamedDurationDAO getStreamedDurationDAO();

    public abstract StatisticsRoomDAO getStatisticsRoomDAO();
}
