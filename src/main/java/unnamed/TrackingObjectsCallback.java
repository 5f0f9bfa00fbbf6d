package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.models.tracking.TrackingObject;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.Statistics;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Result of posting one batch of tracking objects. A success removes the whole batch; an error
 * body is handed to Statistics, which removes the objects it reports on (and any that are too
 * old) and keeps the rest for the next post.
 */
public final class TrackingObjectsCallback implements Callback<Void> {

    private final Statistics statistics;
    private final List<TrackingObject> trackingObjects;

    public TrackingObjectsCallback(Statistics statistics, List<TrackingObject> trackingObjects) {
        this.statistics = statistics;
        this.trackingObjects = trackingObjects;
    }

    @Override
    public void onSuccess(@NonNull ApiResponse<Void> response) {
        // The cache is cleared at once on the callback thread.
        Statistics.getStatisticsCache(statistics).removeTrackingObjects(trackingObjects);

        // The database removal runs on the io scheduler, off the callback thread.
        Single.just(trackingObjects).observeOn(Schedulers.io())
                .subscribe(Statistics.getDatabase(statistics)::removeTrackingObjects);
    }

    /**
     * A failure without a body (no connection) passes null, which only clears objects that are
     * too old.
     */
    @Override
    public void onFailure(@NonNull ApiResponse<Void> errorResponse) {
        // The raw error body goes to Statistics as is, so it decides which objects of this batch
        // are removed.
        Statistics.processTrackingResults(statistics, errorResponse.getRawErrorBody(), trackingObjects);
    }
}
