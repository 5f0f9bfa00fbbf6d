package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;

import java.util.Map;

import timber.log.Timber;

/**
 * Saves a followed podcast that was not stored locally yet, as a refresh does. The cache merges
 * the follow state of the pending id holder into it (Cache.updateAndGetSavedPodcast).
 */
public final class FollowedPodcastRefreshCallback extends PodcastRefreshCallback {

    /**
     * Used only to name the podcast in the failure log.
     */
    private final Map.Entry<String, PodcastIdHolder> entry;

    public FollowedPodcastRefreshCallback(DataHandler dataHandler, Map.Entry<String, PodcastIdHolder> entry) {
        super(dataHandler);
        this.entry = entry;
    }

    /**
     * Success is inherited from PodcastRefreshCallback. Only the failure log differs, adding the
     * podcast id.
     */
    @Override
    public void onFailure(@NonNull ApiResponse<PodcastResponse> errorResponse) {
        Timber.e(errorResponse.getThrowable(), "Refreshing followed podcast failed: %s", entry.getKey());
    }
}
