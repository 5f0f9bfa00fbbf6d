/*
 * Calls DataHandler, and its api directly, against the Backend server and checks the parsed
 * answers: a podcast with its episodes, a filtered feed, a title search and a 404 failure. Answer
 * keeps whichever callback fires, and await waits for it and unwraps the content. Each test takes
 * its DataHandler from a MainActivity set up after Backend.hostStarts.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The REST backend as DataHandler and PeldavelApi reach it. */
@RunWith(RobolectricTestRunner.class)
public class RestBackendTest {

    /**
     * Replaced in launch before every test, so filter settings made in one test do not reach the
     * next.
     */
    private DataHandler dataHandler;

    /** Keeps the one answer a request gets. */
    static class Answer<T> implements Callback<T> {
        ApiResponse<T> response;
        /**
         * Set only by onSuccess. response is filled either way, so this is the only sign of which
         * callback ran.
         */
        boolean success;

        @Override
        public void onSuccess(ApiResponse<T> response) {
            this.response = response;
            success = true;
        }

        @Override
        public void onFailure(ApiResponse<T> errorResponse) {
            this.response = errorResponse;
        }

        /**
         * Unwraps whatever response arrived, even a failure. The 404 test therefore waits on
         * response and reads success itself.
         */
        T await() {
            Backend.waitFor(() -> response != null);
            return response.getContent();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void launch() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dataHandler = main.dataHandler;
    }

    @Test
    public void podcastAndItsEpisodesLoad() {
        Answer<com.peldavel.mobileapp.models.responses.PodcastResponse> podcast = new Answer<>();
        dataHandler.getPodcast("pod-techtalk", podcast);
        Podcast loaded = podcast.await().getPodcast();
        assertEquals("Tech Talk Nairobi", loaded.getTitle());
        assertEquals("Amani Njoroge", loaded.getAuthor().getName());

        Answer<com.peldavel.mobileapp.models.responses.EpisodesResponse> episodes = new Answer<>();
        // Passes the loaded podcast's own harvested flag along with its id.
        dataHandler.getEpisodesForPodcast(loaded.getId(), loaded.isHarvested(), episodes);
        assertEquals(21, episodes.await().getEpisodes().size());
    }

    @Test
    public void filteredFeedKeepsOnlyTheChosenCategoryAndLength() {
        Podcast techtalk = new Podcast();
        techtalk.mId = "pod-techtalk";
        Podcast afrobeats = new Podcast();
        afrobeats.mId = "pod-afrobeats";
        Category music = new Category();
        music.mId = "ae0cc540-e0ff-4da2-ad12-6fb0770e37a8";
        // Enables the feed filter, then limits it to the category with this id and to a minimum
        // length of 10. The request below is checked against these settings.
        dataHandler.filterHandler.updateFeedFilterEnabled(true);
        dataHandler.filterHandler.updateCategoryFilter(music, true);
        dataHandler.filterHandler.setEpisodeLengthFrom(10);

        Answer<com.peldavel.mobileapp.models.responses.FeedResponse> feed = new Answer<>();
        // Both podcasts are requested. Only 3 episodes pass, all from pod-afrobeats and each at
        // least 600 long, that is 10 × 60.
        dataHandler.getFeed(java.util.Arrays.asList(techtalk, afrobeats), 0, 20, feed);
        List<Episode> episodes = feed.await().getData().getEpisodes();
        assertEquals(3, episodes.size());
        for (Episode episode : episodes) {
            assertEquals("pod-afrobeats", episode.getPodcastId());
            assertTrue(episode.getDuration() >= 600);
        }
    }

    @Test
    public void searchFindsPodcastsAndEpisodesByTitle() {
        Answer<com.peldavel.mobileapp.models.responses.SearchResponse> search = new Answer<>();
        // Goes through the api field rather than a DataHandler method.
        dataHandler.api.search("nairobi", search);
        List<Podcast> podcasts = search.await().getData().getPodcasts();
        assertEquals(1, podcasts.size());
        assertEquals("pod-techtalk", podcasts.get(0).getId());
    }

    @Test
    public void unknownPodcastIsAFailureWith404() {
        Answer<com.peldavel.mobileapp.models.responses.PodcastResponse> podcast = new Answer<>();
        dataHandler.getPodcast("pod-missing", podcast);
        // Waits on response rather than calling await, since a failure is checked through its
        // status code, not its content.
        Backend.waitFor(() -> podcast.response != null);
        assertFalse(podcast.success);
        assertEquals(404, podcast.response.getStatusCode());
    }
}
