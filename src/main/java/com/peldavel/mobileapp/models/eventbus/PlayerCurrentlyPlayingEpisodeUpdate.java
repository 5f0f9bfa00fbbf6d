package com.peldavel.mobileapp.models.eventbus;

/**
 * Carries no data; subscribers ask the player for the episode itself.
 */
public class PlayerCurrentlyPlayingEpisodeUpdate {

    public PlayerCurrentlyPlayingEpisodeUpdate() {
        // do nothing, this is just an event displaying that the current playing episode has changes
    }

}
