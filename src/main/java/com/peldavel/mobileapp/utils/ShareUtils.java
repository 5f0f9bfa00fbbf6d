/*
 * Opens the system share sheet with plain text describing a podcast, an episode or any titled
 * link.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;
import android.content.Intent;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;

public class ShareUtils {
    public static void share(Context context, Podcast podcast) {
        // The podcast and episode overloads pass on their title and description, with a link built
        // by UrlUtils.
        share(context, podcast.getTitle(), podcast.getDescription(), UrlUtils.getPodcastUrl(podcast));
    }

    public static void share(Context context, Episode episode) {
        share(context, episode.getTitle(), episode.getDescription(), UrlUtils.getEpisodeUrl(episode));
    }

    public static void share(Context context, String title, String description, String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(title);
        // The description line is skipped when null or empty, so a title with no description gives
        // just the title and the link. Each following line starts with a newline and a space.
        if (description != null && !description.isEmpty()) {
            builder.append("\n ");
            builder.append(description);
        }
        builder.append("\n ");
        builder.append(url);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_dialog_text)));
    }
}
