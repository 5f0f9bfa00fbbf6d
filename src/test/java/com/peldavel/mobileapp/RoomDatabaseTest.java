/*
 * Builds the Room database the way StorageModule does and uses RoomDatabaseHandler to save an
 * episode parsed from JSON twice, the second time with a new listen position. It then reads the
 * saved episodes back and checks that only one row exists and that nested author, nationality and
 * region fields survive. The work runs on a worker thread.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.peldavel.mobileapp.di.StorageModule;
import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.database.RoomAppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

/** The app's Room database, built as StorageModule builds it, with its migrations. */
@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseTest {

    @Test
    public void savedEpisodeWithItsAuthorIsReadBack() throws Exception {
        // Room refuses the main thread; the app works on its io scheduler.
        Executors.newSingleThreadExecutor().submit(RoomDatabaseTest::saveAndRead).get();
    }

    /**
     * Returns Void so it can be submitted as a Callable. Future.get rethrows a failed assertion
     * wrapped in an ExecutionException, which fails the test.
     */
    private static Void saveAndRead() {
        RoomAppDatabase database = new StorageModule().createRoomAppDatabase(RuntimeEnvironment.getApplication());
        RoomDatabaseHandler handler = new RoomDatabaseHandler(database);
        // The episode has an author with a nationality and a location with a nested region, so the
        // read-back checks depth as well as flat fields.
        Episode episode = new Gson().fromJson("{\"id\":\"ep-1\",\"podcast_id\":\"pod-1\",\"title\":\"First\","
                + "\"author\":{\"id\":\"auth-amani\",\"name\":\"Amani Njoroge\",\"nationality\":{\"locationId\":404}},"
                + "\"episode_location\":{\"locationId\":404,\"locationType\":\"country\",\"region\":{\"locationId\":7,\"locationType\":\"region\"}}}", Episode.class);

        // The second save of the same id must replace the first: afterwards there is still one
        // episode, and it has position 42_000.
        handler.updateSavedEpisode(episode);
        episode.setListenPosition(42_000);
        handler.updateSavedEpisode(episode);

        List<Episode> saved = handler.getSavedEpisodes();
        assertEquals(1, saved.size());
        assertEquals("First", saved.get(0).getTitle());
        assertEquals(42_000, saved.get(0).getListenPosition());
        assertEquals("Amani Njoroge", saved.get(0).getAuthor().getName());
        assertEquals(404, saved.get(0).getAuthor().getNationality().getLocationId());
        assertEquals(7, saved.get(0).getEpisodeLocation().getRegion().getLocationId());
        // Closed on the worker thread once all reads are done.
        database.close();
        return null;
    }
}
