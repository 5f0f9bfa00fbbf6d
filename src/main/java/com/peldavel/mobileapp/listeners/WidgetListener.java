/*
 * Callbacks from content widgets to the screen that hosts them. They cover taps on podcasts,
 * episodes, authors, categories, downloads, show-more and the feed header. They also cover the
 * filter button, retrying pagination and results from lazily loaded widgets. Most click methods
 * pass a StatisticsObjectBuilder along with the tapped item. The interface inherits showSnackBar
 * and exposes the page name and whether a filter is in use.
 */
package com.peldavel.mobileapp.listeners;

import com.peldavel.mobileapp.models.Author;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.LazyWidgetResponse;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.ShowMoreModel;

import java.util.List;

public interface WidgetListener extends ShowSnackBarListener  {

    void onPodcastClick(Podcast podcast, StatisticsObject.StatisticsObjectBuilder builder);

    /**
     * Overload for when only the podcast id is known rather than a loaded Podcast.
     */
    void onPodcastClick(String podcastId, StatisticsObject.StatisticsObjectBuilder builder);

    void onEpisodePlayButtonClick(boolean isCurrentTrack, Episode episode, List<Episode> episodes,
                                  StatisticsObject.StatisticsObjectBuilder builder);

    void onEpisodeClick(Episode episode, StatisticsObject.StatisticsObjectBuilder builder);

    void onDownloadButtonClick(boolean isDownloading, boolean isDownloaded, Episode episode,
                               StatisticsObject.StatisticsObjectBuilder builder);

    void onAuthorClick(Author author, StatisticsObject.StatisticsObjectBuilder builder);

    void onCategoryClick(Category category, StatisticsObject.StatisticsObjectBuilder builder);

    void onShowMoreClick(int description, ShowMoreModel showMoreModel);

    void onFeedHeaderClick();

    void showPlayerView(StatisticsObject.StatisticsObjectBuilder builder);

    void onFilterButtonClick();

    void onLazyWidgetResponse(LazyWidgetResponse widgetResponse);

    String getPageName();

    Boolean isUsingFilter();

    void onPaginationTryAgainClick();
}
