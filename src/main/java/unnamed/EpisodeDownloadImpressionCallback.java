package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.Statistics;

import timber.log.Timber;

/**
 * Drops a posted episode download impression from the cache and database once the post succeeds;
 * on failure the impression stays queued and is posted again later.
 */
public final class EpisodeDownloadImpressionCallback implements Callback<Void> {

    private final Statistics statistics;
    private final EpisodeDownloadImpressionRoomORM impression;

    public EpisodeDownloadImpressionCallback(Statistics statistics, EpisodeDownloadImpressionRoomORM impression) {
        this.statistics = statistics;
        this.impression = impression;
    }

    @Override
    public void onSuccess(@NonNull ApiResponse<Void> response) {
        // Removal happens only on success. A failed post leaves the impression in the cache and
        // database.
        Statistics.dropEpisodeDownloadImpression(statistics, impression);
    }

    @Override
    public void onFailure(@NonNull ApiResponse<Void> errorResponse) {
        // Only logged. The impression is left queued for a later post.
        Timber.e(errorResponse.getThrowable(), "Posting episode download impression failed: %d", errorResponse.getStatusCode());
    }
}
