/*
 * Tests of usage statistics, which are tracked through Statistics, held in a cache and a database,
 * and posted to data/list, where a rejected batch is dropped. One test also covers refreshing a
 * stale favorited episode at start. uploaded reads what Backend recorded for data/list, tracked
 * searches uploaded and still-cached events for JSON fragments, and io runs a database query on
 * the io scheduler and blocks for the result. started returns a MainActivity whose first upload is
 * done and whose cache and database are empty, so counts start from zero. Tests move
 * lastPostMillis back by POST_INTERVAL_MILLIS so the next tracked event posts.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject.StatisticsObjectBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Usage statistics stored and uploaded to data/list; the saved-episode refresh at start. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    static List<String> uploaded() {
        try {
            return Backend.start().posted("data/list");
        } catch (Exception e) {
            // The checked exception becomes an assertion failure, so this helper can be called
            // inside lambdas.
            throw new AssertionError(e);
        }
    }

    /** Room refuses the main thread, as on a device. */
    static <T> T io(Callable<T> query) {
        // blockingGet waits on the calling thread while the query runs on an io thread, so callers
        // get the result synchronously.
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    static int stored(Statistics statistics) {
        return statistics.statisticsCache.getTrackingObjects(true).size();
    }

    /** Started, with the first upload of the start done and nothing left stored. */
    static MainActivity started() {
        MainActivity main = SettingsTest.start(new Intent()).get();
        Backend.waitFor(() -> stored(main.statistics) == 0);
        // The database is checked too, because the cache being empty does not show the stored rows
        // were deleted.
        Backend.waitFor(() -> io(() -> main.statistics.database.getTrackingObjects()).isEmpty());
        return main;
    }

    /** An event with all the JSON parts, uploaded or still stored for the next upload. */
    static boolean tracked(Statistics statistics, String... parts) {
        List<String> events = uploaded();
        for (Object stored : statistics.statisticsCache.getTrackingObjects(true)) {
            // Cached objects are turned into JSON with Gson so they match by the same fragments as
            // uploaded events.
            events.add(new Gson().toJson(stored));
        }
        return events.stream().anyMatch(e -> Arrays.stream(parts).allMatch(e::contains));
    }

    static List<String> postedSince(int from) {
        List<String> posted = uploaded();
        // subList from a count taken earlier gives only the newer posts; with from 7 and 26 posted
        // it returns the last 19.
        return posted.subList(from, posted.size());
    }

    @Test
    public void trackedClicksAreUploadedAndDroppedOnSuccess() {
        MainActivity main = started();
        int before = uploaded().size();
        main.statistics.lastPostMillis -= Statistics.POST_INTERVAL_MILLIS; // ten seconds later
        ((FeedFragment) SettingsTest.page(main)).toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);

        Backend.waitFor(() -> postedSince(before).stream().anyMatch(e -> e.contains("\"statisticsType\":\"click\"")
                && e.contains("\"dataType\":\"settings\"") && e.contains("\"pageName\":\"toolbar\"")
                && e.contains("\"deviceId\":")) && stored(main.statistics) == 0);
        Backend.waitFor(() -> io(() -> main.statistics.database.getTrackingObjects()).isEmpty());
    }

    @Test
    public void aRejectedObjectIsDroppedWithItsBatchOfTwentyAndLaterOnesKept() {
        Statistics statistics = started().statistics;
        // With lastPostMillis set to now, the tracks below do not post and pile up in the cache.
        statistics.lastPostMillis = System.currentTimeMillis();
        // Unlike the 21 clicks after it, this object has no statisticsType; the test expects it to
        // be the one rejected.
        statistics.onTrack(new StatisticsObjectBuilder().dataType("settings"));
        Backend.waitFor(() -> stored(statistics) == 1);
        for (int i = 0; i < 21; i++) {
            statistics.onTrack(new StatisticsObjectBuilder().statisticsType("click").dataType("settings"));
        }
        Backend.waitFor(() -> stored(statistics) == 22);
        int before = uploaded().size();
        statistics.lastPostMillis -= Statistics.POST_INTERVAL_MILLIS;
        // With the interval passed, this track sets off the post of all 23 stored objects.
        statistics.onTrack(new StatisticsObjectBuilder().statisticsType("click").dataType("feedback"));

        // Of the 23 objects, the first twenty go up as one batch holding the rejected one; the log
        // gains 19 entries and that batch is dropped, and the last 3 stay stored.
        Backend.waitFor(() -> stored(statistics) == 3);
        assertEquals(19, postedSince(before).size());
        Backend.waitFor(() -> io(() -> statistics.database.getTrackingObjects()).size() == 3);
    }

    @Test
    public void aStaleSavedEpisodeIsRefreshedAtTheNextStart() {
        MainActivity main = SettingsTest.openEpisode("ep-techtalk-05");
        ((EpisodeFragment) SettingsTest.page(main)).favoriteButton.performClick();
        Episode saved = main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-05");
        String title = saved.getTitle();
        // An old title and an update time four days back make the favorite stale, and a last
        // saved-episode update two days ago makes the next start refresh it.
        saved.setmTitle("Old title");
        saved.setTimeUpdated(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
        main.sharedPrefs.setLong("updateSavedEpisodes", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The title captured before the change is what the refresh brings back; the favorite mark
        // survives it.
        Backend.waitFor(() -> title.equals(main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-05").getTitle()));
        assertTrue(main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-05").isFavoriteMarked());
    }
}
