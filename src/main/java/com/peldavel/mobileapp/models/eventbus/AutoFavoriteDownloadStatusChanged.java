package com.peldavel.mobileapp.models.eventbus;

/**
 * Carries no data; subscribers must re-read the auto favorite download setting themselves.
 */
public class AutoFavoriteDownloadStatusChanged {

    public AutoFavoriteDownloadStatusChanged() {
        // do nothing this is just a signal event that the autoFavoriteDownload status was changed
    }

}
