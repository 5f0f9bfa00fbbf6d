/*
 * Counts playback per episode in fixed ticks and reports one stream impression when the count
 * reaches a minute. onPlayerTick loads the episode's stored record, or starts one at zero. It adds
 * one tick interval, reports when the sum equals the threshold exactly, and writes the record back
 * stamped with the current time. So the stored timestamp is always the time of the last tick.
 */
package com.peldavel.mobileapp.handlers

import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO
import com.peldavel.mobileapp.models.database.orm.StreamTrackingBasis
import com.peldavel.mobileapp.trackers.Statistics
import com.peldavel.mobileapp.trackers.StatisticsObject
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Tracks stream impressions for 5 second intervals.  Counts at 1 minute.  Timer resets after
 * 30 minutes of inactivity once the threshold has been reached.
 */
class StreamTrackingRepository @Inject constructor(
    private val streamTrackingBasisDAO: StreamTrackingBasisDAO,
    private val statistics: Statistics) {

    fun onPlayerTick(episodeId: String) {
        var toBeUpdated = streamTrackingBasisDAO.getByEpisodeId(episodeId)
        if (toBeUpdated == null) {
            toBeUpdated = StreamTrackingBasis(
                episodeId, 0, ZonedDateTime.now())
        }
        val duration = Duration.between(toBeUpdated.timestamp, ZonedDateTime.now())

        var newDuration = toBeUpdated.duration
        // A gap of at least 30 minutes since the last tick restarts the count at one tick, but
        // only once the threshold has been reached. Below 60 seconds the count keeps growing
        // across any gap.
        if (duration.seconds >= STREAM_TRACKING_RESET_TIME_SECONDS
            && toBeUpdated.duration >= STREAM_TRACKING_THRESHOLD_SECONDS) {
            newDuration = STREAM_TICK_INTERVAL_SECONDS
        }
        else {
            newDuration += STREAM_TICK_INTERVAL_SECONDS
        }

        // The check is equality, not >=, so the impression fires once per count. Twelve 5-second
        // ticks give 60 and report; later ticks give 65, 70 and so on, and stay silent until a
        // reset.
        if (newDuration == STREAM_TRACKING_THRESHOLD_SECONDS) {
            statistics.onTrack(StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("streamImpression")
                .dataType("stream")
                .episodeId(episodeId))
        }

        streamTrackingBasisDAO.insert(toBeUpdated.copy(
            duration = newDuration, timestamp = ZonedDateTime.now()))
    }

    companion object {
        const val STREAM_TICK_INTERVAL_SECONDS = 5
        const val STREAM_TRACKING_THRESHOLD_SECONDS = 60
        const val STREAM_TRACKING_RESET_TIME_SECONDS = 30 * 60
    }
}
