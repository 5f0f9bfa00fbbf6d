/*
 * Builds shareable web links for episodes and podcasts by turning the title into a slug and
 * filling the slug, then the id, into a two-placeholder URL template.
 */
package com.peldavel.mobileapp.utils;

import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;

public class UrlUtils {

    public static final String EPISODE_URL_TEMPLATE = "https://podcasts.example/episode/%s/%s";
    public static final String PODCAST_URL_TEMPLATE = "https://podcasts.example/podcast/%s/%s";

    public static String getPeldavelUrl(String urlPattern, String title, String id) {
        String slugify = StringUtils.slugify(title);
        // The pattern's first %s receives the slug and the second the id, so any custom pattern
        // must keep that order.
        return String.format(urlPattern, slugify, id);
    }

    public static String getEpisodeUrl(Episode episode) {
        return getPeldavelUrl(EPISODE_URL_TEMPLATE, episode.getTitle(), episode.getId());
    }

    public static String getPodcastUrl(Podcast podcast) {
        return getPeldavelUrl(PODCAST_URL_TEMPLATE, podcast.getTitle(), podcast.getId());
    }
}
