/*
 * Handles the result of fetching one saved episode again. A success with content passes its
 * episode to DataHandler.updateSavedEpisodeData, and a failure is only logged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.responses.EpisodeResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;

import timber.log.Timber;

/**
 * Replaces the data of a stale saved episode with the freshly fetched one.
 */
public final class EpisodeRefreshCallback implements Callback<EpisodeResponse> {

    private final DataHandler dataHandler;

    public EpisodeRefreshCallback(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public void onSuccess(@NonNull ApiResponse<EpisodeResponse> response) {
        EpisodeResponse episodeResponse = response.getContent();
        // A success without content changes nothing.
        if (episodeResponse != null) {
            dataHandler.updateSavedEpisodeData(episodeResponse.getEpisode());
        }
    }

    @Override
    public void onFailure(@NonNull ApiResponse<EpisodeResponse> errorResponse) {
        // Nothing is retried here, so the saved episode keeps its old data.
        Timber.e(errorResponse.getThrowable(), "Refreshing saved episode failed");
    }
}
