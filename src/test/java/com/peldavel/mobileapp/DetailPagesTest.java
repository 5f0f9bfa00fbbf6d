package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.AuthorFragment;
import com.peldavel.mobileapp.fragments.CategoryFragment;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.StorageUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The podcast, category, author and episode pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DownloadsTest.DeviceDownloadManager.class, MediaSessionHost.Manager.class, MediaSessionHost.Controller.class})
public class DetailPagesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    // Opens the page through MainActivity.onPodcastClick, as a row click does. It returns once row
    // 2 is an episode row, because episodes load only when scrolled into view and callers index
    // into them.
    static PodcastFragment openPodcast(MainActivity main, String podcastId) {
        PodcastFragment page = Pages.open(main,
                () -> main.onPodcastClick(podcastId, new StatisticsObject.StatisticsObjectBuilder()), PodcastFragment.class);
        RecyclerView list = Pages.list(page);
        // The episodes load when their row is scrolled into view.
        Backend.waitFor(() -> Pages.row(list, 2) != null
                && list.getAdapter().getItemViewType(2) == BaseModel.TYPE_WIDGET_SIMPLE_ROW_EPISODE);
        return page;
    }

    @Test
    public void podcastPageShowsHeaderDescriptionEpisodesAndRelated() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PodcastFragment page = openPodcast(main, "pod-techtalk");
        RecyclerView list = Pages.list(page);

        // Header texts are read from the page view and the description row from list row 0.
        assertEquals("Tech Talk Nairobi", Pages.text(page.getView(), R.id.item_title));
        assertEquals("Follow", Pages.text(page.getView(), R.id.item_button_follow));
        assertEquals(List.of("By Amani Njoroge", "Startups, gadgets and code from the Silicon Savannah, every week.",
                "English/Swahili", "Kenya", "Kenya", "Technology"), Screen.texts(Pages.row(list, 0)));

        // 21 episodes: the first 7, then 10 more for each "show more".
        assertEquals(7, Pages.episodeTitles(list).size());
        // Each show-more adds up to ten episodes: 7 becomes 17, then 17 plus the remaining 4
        // becomes 21.
        Pages.rowOfType(list, BaseModel.SHOW_MORE, 0).performClick();
        assertEquals(17, Pages.episodeTitles(list).size());
        Pages.rowOfType(list, BaseModel.SHOW_MORE, 0).performClick();
        assertEquals(21, Pages.episodeTitles(list).size());
        assertEquals("Year in review", Pages.episodeTitles(list).get(0));
        // Once all 21 episodes are shown, the show-more row is gone.
        assertNull(Pages.rowOfType(list, BaseModel.SHOW_MORE, 0));

        // The related label sits third from the end of the list and its row second from the end.
        assertEquals("People also listen to", Pages.text(Pages.row(list, list.getAdapter().getItemCount() - 3), R.id.widget_label));
        View related = Pages.row(list, list.getAdapter().getItemCount() - 2);
        // The related podcasts load separately, so the test waits for their text instead of
        // asserting at once.
        Backend.waitFor(() -> Screen.texts(related).contains("Code Harvest"));

        page.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // Sharing starts a chooser, and the actual send intent sits in the chooser's EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/podcast/"));
    }

    @Test
    public void categoryAndAuthorLinksOpenTheirPages() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PodcastFragment page = openPodcast(main, "pod-techtalk");

        CategoryFragment category = Pages.open(main,
                () -> Pages.row(Pages.list(page), 0).findViewById(R.id.item_category_value).performClick(), CategoryFragment.class);
        Backend.waitFor(() -> Pages.list(category).getAdapter().getItemCount() == 2);
        assertEquals("Technology", Screen.texts(category.getView().findViewById(R.id.toolbar)).get(0));
        assertTrue(Screen.allRows(Pages.list(category)).containsAll(List.of("Tech Talk Nairobi", "Code Harvest")));

        // Going back to the podcast page first, because the author link is read from that page's
        // row 0.
        main.onBackPressed();
        AuthorFragment author = Pages.open(main,
                () -> Pages.row(Pages.list(page), 0).findViewById(R.id.item_byline).performClick(), AuthorFragment.class);
        Backend.waitFor(() -> Pages.list(author).getAdapter().getItemCount() == 2);
        assertEquals("Amani Njoroge", Screen.texts(author.getView().findViewById(R.id.toolbar)).get(0));
        assertTrue(Screen.allRows(Pages.list(author)).containsAll(List.of("Tech Talk Nairobi", "Soko Leo")));
    }

    @Test
    public void episodePageFromARowShowsTheEpisodeAndFollowsItsControls() throws Exception {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PodcastFragment podcast = openPodcast(main, "pod-matchday");
        // Opens the first episode row of a different podcast, whose fixed data the asserted texts
        // below match.
        EpisodeFragment page = Pages.open(main, () -> Pages.episodeRow(Pages.list(podcast), 0).performClick(),
                EpisodeFragment.class);
        assertTrue(Screen.texts(page.getView()).containsAll(List.of("Transfer window", "Podcast: Matchday Accra",
                "By Akosua Mensah", "20-03-2024 · 35:00", "Episode 3", "Follow podcast", "English", "Ghana", "Sports")));

        page.favoriteButton.performClick();
        // Each control is checked through its drawable or label right after its click.
        assertEquals(R.drawable.ic_heart_circle_active, Pages.icon(page.getView(), R.id.episode_favorite));
        page.followButton.performClick();
        assertEquals("Following podcast", page.followButton.getText().toString());
        page.downloadButton.performClick();
        assertEquals(R.drawable.ic_download_circle_selected, Pages.icon(page.getView(), R.id.episode_download));
        // Completes the queued download through the shadowed download manager, so the page can
        // switch to the downloaded icon.
        DownloadsTest.systemFinishesDownloads(main);
        Backend.waitFor(() -> Pages.icon(page.getView(), R.id.episode_download) == R.drawable.ic_episode_downloaded);

        // Played from the artwork (the downloaded file), the page follows the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StorageUtils.getFileSource(main, page.episode.getId())),
                new ShadowMediaPlayer.MediaInfo(2_100_000, 100));
        // The media info registered for the downloaded file says 2,100,000 ms, which matches the
        // 35:00 shown, plus a 100 ms preparation delay.
        page.episodeImage.performClick();
        Backend.waitFor(() -> Pages.text(main.findViewById(R.id.mini_player), R.id.mini_player_title).equals("Transfer window"));
        assertEquals(R.drawable.ic_pause_white, Pages.icon(page.getView(), R.id.episode_play_icon));
        // After 210 of 2,100 seconds the player is at 10 percent, so the listened bar should read
        // 10.
        ShadowLooper.idleMainLooper(210, TimeUnit.SECONDS);
        Backend.waitFor(() -> page.listenedProgressBar.getProgress() == 10);

        // Each link must open its own page, and going back returns to the episode page before the
        // next link is clicked.
        Pages.open(main, page.podcastName::performClick, PodcastFragment.class);
        main.onBackPressed();
        Pages.open(main, page.authorName::performClick, AuthorFragment.class);
        main.onBackPressed();
        Pages.open(main, page.categoryValue::performClick, CategoryFragment.class);
    }
}
