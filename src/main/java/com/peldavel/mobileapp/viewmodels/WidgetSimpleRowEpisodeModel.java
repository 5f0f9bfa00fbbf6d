/*
 * Builds the display data for one episode row. The constructor formats the label and info texts
 * from the episode with the context, and keeps the episode, its related episodes and the tracking
 * fields. The card, first and last flags are set afterwards. The card flag decides which of two
 * view types getType reports, so it controls which holder the adapter builds.
 */
package com.peldavel.mobileapp.viewmodels;

import android.content.Context;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.utils.DateUtils;
import com.peldavel.mobileapp.utils.TimeUtils;

import java.util.List;

/**
 * A single episode row. The label and info texts are formatted once here with the given context;
 * itemNumber and listName are used to fill in the tracking data.
 */
public class WidgetSimpleRowEpisodeModel extends BaseModel {

    public final Episode episode;
    public final List<Episode> relatedEpisodes;
    public final boolean fromPodcastPage;
    public String listName;
    public int itemNumber;
    public final String label;
    public final String info;
    /**
     * False by default. Since getType reads it, a change after the row is shown only takes effect
     * when the row is bound again.
     */
    public boolean hasCard;
    /**
     * First and last both start false until their setters run.
     */
    public boolean firstItem;
    public boolean lastItem;

    public WidgetSimpleRowEpisodeModel(Context context, Episode episode, List<Episode> relatedEpisodes, int backgroundColor, boolean fromPodcastPage, String listName, int itemNumber) {
        super(backgroundColor);

        this.episode = episode;
        this.relatedEpisodes = relatedEpisodes;
        this.fromPodcastPage = fromPodcastPage;
        this.listName = listName;
        this.itemNumber = itemNumber;

        // On the podcast page the podcast is known, so the label shows the episode number there
        // (0 means no number).
        if (fromPodcastPage && episode.getEpisodeNumber() != 0) {
            // Example: on the podcast page with episode number 12, the label is
            // episode_number_string formatted with 12. With number 0, or outside the podcast page,
            // the label is the podcast title.
            label = context.getString(R.string.episode_number_string, episode.getEpisodeNumber());
        } else {
            label = episode.getPodcastTitle();
        }

        // The duration is always formatted. It becomes info alone when the episode has no created
        // date, or is paired with a short upload timestamp through uploaded_and_duration.
        String duration = TimeUtils.getDuration(episode.getDuration());
        if (episode.getCreated() != null) {
            info = context.getString(R.string.uploaded_and_duration, DateUtils.getShortTimeStamp(context, episode.getCreated()), duration);
        } else {
            info = duration;
        }
    }

    public Episode getEpisode() {
        return episode;
    }

    public List<Episode> getRelatedEpisodes() {
        return relatedEpisodes;
    }

    public boolean fromPodcastPage() {
        return fromPodcastPage;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getListName() {
        return listName;
    }

    public String getTitle() {
        return episode.getTitle();
    }

    public String getLabel() {
        return label;
    }

    public String getInfo() {
        return info;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
    }

    @Override
    public int getType() {
        // hasCard true gives the card variant, otherwise the plain episode type.
        return hasCard ? TYPE_WIDGET_SIMPLE_ROW_EPISODE_CARD : TYPE_WIDGET_SIMPLE_ROW_EPISODE;
    }
}
