package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject.StatisticsObjectBuilder;
import com.peldavel.stub.RestStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Play, download and ad impressions posted one by one and dropped once accepted. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionTest {

    /**
     * Started once by startBackend and shared by every test of the class, so its counts include
     * posts made by earlier tests.
     */
    static RestStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @Test
    public void aFinishedDownloadPostsItsImpressionWhichIsThenDropped() throws Exception {
        int before = server.posted("episodes/ep-techtalk-03/download").size();
        MainActivity main = StatisticsTest.started();
        download(main, "ep-techtalk-03");

        Backend.waitFor(() -> server.posted("episodes/ep-techtalk-03/download").size() == before + 1
                && main.statistics.statisticsCache.getEpisodeDownloadImpressions(true).isEmpty());
        // Dropped from storage too, so the next start does not post it again.
        Backend.waitFor(() -> StatisticsTest.io(() -> main.statistics.database.getEpisodeDownloadImpressions()).isEmpty());
    }

    @Test
    public void aPlayImpressionIsDroppedWhenAcceptedAndAnAdImpressionKeptWhenRejected() {
        int before = server.posted("episodes/ep-techtalk-21/play").size();
        Statistics statistics = StatisticsTest.started().statistics;
        // As Playback reports a prepared ad whose scheduling the backend does not know.
        statistics.adPlayImpression(new StatisticsObjectBuilder().episodeId("ep-techtalk-21").scheduledAdId("sched-9"));
        // Waiting for the logged 404 makes sure the ad impression's post has been answered before
        // the play impression is sent, so each outcome is checked on its own.
        Backend.waitFor(() -> ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.msg.contains("Posting ad impression failed: 404")));
        statistics.episodePlayImpression(new StatisticsObjectBuilder().episodeId("ep-techtalk-21"));

        Backend.waitFor(() -> server.posted("episodes/ep-techtalk-21/play").size() == before + 1
                && statistics.statisticsCache.getEpisodeImpressions(true).isEmpty());
        // The rejected ad impression is still cached with its scheduled ad id, and it is still
        // stored as a single database row.
        assertEquals("sched-9", statistics.statisticsCache.getAdImpressions(true).get(0).getScheduledAdId());
        assertEquals(1, (int) StatisticsTest.io(() -> statistics.database.getAdImpressions().size()));
        Backend.waitFor(() -> StatisticsTest.io(() -> statistics.database.getEpisodeImpressions()).isEmpty());
    }

    /** Opens the episode's page and downloads it, the download manager finishing it. */
    static Episode download(MainActivity main, String episodeId) throws Exception {
        SettingsTest.showEpisode(main, episodeId).downloadButton.performClick();
        DownloadsTest.systemFinishesDownloads(main);
        Backend.waitFor(() -> main.dataHandler.isDownloaded(episodeId));
        // Leaves the episode page, so the caller is back on the screen it came from.
        main.onBackPressed();
        return main.dataHandler.tryGetEpisodeFromMemory(episodeId);
    }
}
