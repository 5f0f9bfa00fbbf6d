/*
 * Records how far into each episode playback has gone, in whole minutes, and reports the span when
 * playback is interrupted. onTickEvent stores or extends a StreamedDuration whose start is the
 * minute of its first tick and whose end follows the latest tick. Every pause, stop, seek, rewind
 * and skip handler calls updateEndTime, which sets the end minute and hands the record to
 * flushDuration on an IO thread. flushDuration reports long enough spans and always deletes the
 * record, so the next tick opens a new span. onAppStartEvent flushes whatever records remain.
 */
package com.peldavel.mobileapp.handlers

import android.annotation.SuppressLint
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO
import com.peldavel.mobileapp.models.database.orm.StreamedDuration
import com.peldavel.mobileapp.trackers.Statistics
import com.peldavel.mobileapp.trackers.StatisticsObject
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Responsible for storing and flushing durations.  Tick events create or update a
 * StreamedDuration object.  Pause, stop, seek, rewind and skip events set its end time and
 * flush it, reporting it when it spans at least STREAM_TRACKING_MARK_MINUTES.  Durations left
 * in storage are flushed on app start.
 */
class StreamedDurationRepository @Inject constructor(
    private var streamedDurationDAO: StreamedDurationDAO,
    private var statistics: Statistics) {

    @SuppressLint("CheckResult")
    fun updateEndTime(episodeId: String, currentTime: Int) {
        Completable.fromAction {
            // currentTime is a playback position in milliseconds, truncated to whole minutes;
            // 119999 ms gives 1.
            val endTime = TimeUnit.MILLISECONDS.toMinutes(currentTime.toLong()).toInt()
            val toBeUpdated = streamedDurationDAO.getByEpisodeId(episodeId)

            // With no stored record, meaning no tick since the last flush, nothing is reported or
            // deleted.
            toBeUpdated?.let {
                flushDuration(it.copy(
                    endTimeMinutes = endTime))
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                OnUpdateCompleteAction,
                OnUpdateErrorConsumer)
    }

    @SuppressLint("CheckResult")
    fun onAppStartEvent() {
        Completable.fromAction {
            streamedDurationDAO.getAll().forEach {
                flushDuration(it)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                OnAppStartCompleteAction,
                OnAppStartErrorConsumer)
    }

    fun onPauseEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onRewindEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onSeekToEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onSkipToNextEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onSkipToPreviousEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onSkipToQueueItemEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    fun onStopEvent(episodeId: String, currentTime: Int) {
        updateEndTime(episodeId, currentTime)
    }

    /**
     * Unlike updateEndTime, this runs synchronously on the caller's thread.
     */
    fun onTickEvent(episodeId: String, currentTime: Int) {
        val endTime = TimeUnit.MILLISECONDS.toMinutes(currentTime.toLong()).toInt()
        val toBeUpdated = streamedDurationDAO.getByEpisodeId(episodeId)

        // A first tick creates a record that starts and ends at the same minute.
        val streamedDuration = toBeUpdated ?: StreamedDuration(
            episodeId, endTime, endTime)
        streamedDurationDAO.insert(
            streamedDuration.copy(endTimeMinutes = endTime))
    }

    fun flushDuration(streamedDuration: StreamedDuration) {
        // For example, start 3 and end 4 gives 1, which is reported, while start 3 and end 3 is
        // not. An end before the start, as after seeking backward, gives a negative difference and
        // is not reported.
        if (streamedDuration.endTimeMinutes - streamedDuration.startTimeMinutes
            >= STREAM_TRACKING_MARK_MINUTES) {
            statistics.onTrack(StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("streamImpression")
                .dataType("streamedDuration")
                .episodeId(streamedDuration.episodeId)
                .startTimeMinutes(streamedDuration.startTimeMinutes)
                .endTimeMinutes(streamedDuration.endTimeMinutes))
        }
        // The record is deleted whether or not it was reported.
        streamedDurationDAO.delete(streamedDuration)
    }

    companion object {
        const val STREAM_TRACKING_MARK_MINUTES = 1
    }

    /**
     * The completion and error callbacks are empty. Passing an error consumer still keeps RxJava
     * from sending failures to its global error handler.
     */
    object OnAppStartCompleteAction : Action {
        override fun run() {
        }
    }

    object OnAppStartErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    object OnUpdateCompleteAction : Action {
        override fun run() {

        }
    }

    object OnUpdateErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
        }
    }
}
