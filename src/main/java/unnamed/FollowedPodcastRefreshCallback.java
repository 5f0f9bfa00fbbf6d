package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;

import java.util.Map;

import timber.log.Timber;

/**
 * Saves a followed podcast that was not stored locally yet. The cache merges the follow state of
 * the pending id holder into it (Cache.updateAndGetSavedPodcast).
 */
public final class FollowedPodcastRefreshCallback implements Callback<PodcastResponse> {

    private final DataHandler dataHandler;
    private final Map.Entry<String, PodcastIdHolder> entry;

    public FollowedPodcastRefreshCallback(DataHandler dataHandler, Map.Entry<String, PodcastIdHolder> entry) {
        this.dataHandler = dataHandler;
        this.entry = entry;
    }

    @Override
    public void onSuccess(@NonNull ApiResponse<PodcastResponse> response) {
        PodcastResponse podcastResponse = response.getContent();
        if (podcastResponse != null) {
            dataHandler.updateSavedPodcastData(podcastResponse.getPodcast());
        }
    }

    @Override
    public void onFailure(@NonNull ApiResponse<PodcastResponse> errorResponse) {
        Timber.e(errorResponse.getThrowable(), "Refreshing followed podcast failed: %s", entry.getKey());
    }
}
