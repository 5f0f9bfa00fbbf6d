package com.peldavel.mobileapp;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.handlers.StreamTrackingRepository;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.trackers.Statistics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stream impression after a minute of play; the streamed span reported at the next start. */
@RunWith(RobolectricTestRunner.class)
public class StreamTrackingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aMinuteOfPlayIsAStreamImpressionAndTheNextStartFlushesTheSpan() {
        Statistics statistics = StatisticsTest.started().statistics;
        StreamTrackingRepository impressions = Backend.playerService.streamTrackingRepository;
        StreamedDurationRepository durations = Backend.playerService.streamedDurationRepository;
        // What the player service's timer does on every fifth second of play, on its own thread.
        for (int position = 65_000; position <= 120_000; position += 5_000) {
            // Copied because the lambda needs an effectively final value.
            int at = position;
            StatisticsTest.io(() -> {
                impressions.onPlayerTick("ep-techtalk-07");
                durations.onTickEvent("ep-techtalk-07", at);
                return true;
            });
        }
        Backend.waitFor(() -> StatisticsTest.tracked(statistics, "\"statisticsType\":\"streamImpression\"",
                "\"dataType\":\"stream\"", "\"episodeId\":\"ep-techtalk-07\""));

        // The app was closed while playing; the next start reports the streamed minutes.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> StatisticsTest.tracked(statistics, "\"dataType\":\"streamedDuration\"",
                "\"episodeId\":\"ep-techtalk-07\"", "\"startTimeMinutes\":1", "\"endTimeMinutes\":2"));
    }
}
