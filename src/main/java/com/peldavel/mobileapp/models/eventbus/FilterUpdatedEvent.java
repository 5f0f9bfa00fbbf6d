package com.peldavel.mobileapp.models.eventbus;

/**
 * Carries no data; subscribers re-read the current filter themselves.
 */
public class FilterUpdatedEvent {

    public FilterUpdatedEvent() {
        // do nothing this is just a signal event that the filter was updated
    }

}
