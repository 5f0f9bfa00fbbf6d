package com.peldavel.mobileapp.models.eventbus;

/**
 * Carries no data; it only signals that a retry was asked for.
 */
public class SearchTryAgainRequest {

    public SearchTryAgainRequest() {
        // do nothing this is just a signal event that try again was requested
    }

}
