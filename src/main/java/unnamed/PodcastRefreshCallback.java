/*
 * Handles the result of fetching one saved podcast again. A success with content passes its
 * podcast to DataHandler.updateSavedPodcastData, and a failure is logged.
 * FollowedPodcastRefreshCallback reuses this onSuccess and replaces only the failure log.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;

import timber.log.Timber;

/**
 * Replaces the data of a stale saved podcast with the freshly fetched one.
 */
public class PodcastRefreshCallback implements Callback<PodcastResponse> {

    private final DataHandler dataHandler;

    public PodcastRefreshCallback(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public void onSuccess(@NonNull ApiResponse<PodcastResponse> response) {
        PodcastResponse podcastResponse = response.getContent();
        // A success without content leaves the saved podcast unchanged.
        if (podcastResponse != null) {
            dataHandler.updateSavedPodcastData(podcastResponse.getPodcast());
        }
    }

    @Override
    public void onFailure(@NonNull ApiResponse<PodcastResponse> errorResponse) {
        // Nothing is retried here; the saved data stays as it was.
        Timber.e(errorResponse.getThrowable(), "Refreshing saved podcast failed");
    }
}
