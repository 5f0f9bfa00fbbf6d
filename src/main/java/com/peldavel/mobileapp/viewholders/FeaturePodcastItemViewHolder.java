/*
 * Binds one featured podcast to an already inflated view, outside any adapter: it loads the cover
 * image, wires a click that reports tracking data to the WidgetListener, shows language code
 * badges and hands the follow icon to a FollowItemHandler. The holder registers itself on the
 * event bus in its constructor and forwards FollowedPodcastUpdate events to that handler until
 * onDestroy unregisters it and drops its references.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FollowItemHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ImageUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeaturePodcastItemViewHolder {

    public View itemView;
    /**
     * Position in the featured list, reported in tracking data and fixed for the holder's life.
     */
    public final int itemNumber;
    public Podcast podcast;
    public WidgetListener listener;
    public ImageView podcastImage;
    public ImageView followIcon;
    public FollowItemHandler followItemHandler;
    @Inject
    public DataHandler dataHandler;
    @Inject
    public LanguageHandler languageHandler;
    @Inject
    public EventBus eventBus;
    public LinearLayout languageContainer;

    public FeaturePodcastItemViewHolder(View itemView, Podcast podcast, WidgetListener listener, int itemNumber) {
        // Order matters: injection fills dataHandler, languageHandler and eventBus, and findViews
        // must run before setupImage, the FollowItemHandler (which receives followIcon) and
        // renderLanguages use the views.
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        this.listener = listener;
        this.itemView = itemView;
        this.podcast = podcast;
        this.itemNumber = itemNumber;
        findViews();
        setupImage();
        eventBus.register(this);
        // The handler gets the item number, list name, page and filter state through this
        // callback, all answered by this holder or its listener; updateFollowIcon is left empty
        // and adds nothing here.
        followItemHandler = new FollowItemHandler(dataHandler, listener, followIcon, new FollowItemHandler.FollowItemHandlerListener() {
            @Override
            public void updateFollowIcon(boolean isFollowed) {

            }

            @Override
            public Integer getItemNumber() {
                return FeaturePodcastItemViewHolder.this.getItemNumber();
            }

            @Override
            public String getListName() {
                return FeaturePodcastItemViewHolder.this.getListName();
            }

            @Override
            public String getPageName() {
                return FeaturePodcastItemViewHolder.this.listener.getPageName();
            }

            @Override
            public Boolean isUsingFilter() {
                return FeaturePodcastItemViewHolder.this.listener.isUsingFilter();
            }

            @Override
            public String getStatisticsButtonName() {
                return "podcastItem";
            }

        });
        followItemHandler.init(this.podcast);
        renderLanguages();
    }

    public final void renderLanguages() {
        // Cleared first so a repeat call does not stack duplicate badges.
        languageContainer.removeAllViews();
        List<String> languageIds = podcast.getLanguages();
        // A null language list leaves the container empty, and ids unknown to languageHandler are
        // skipped rather than shown.
        if (languageIds != null) {
            LayoutInflater inflater = LayoutInflater.from(languageContainer.getContext());
            for (String languageId : languageIds) {
                Language language = languageHandler.getLanguage(languageId);
                if (language != null) {
                    // Inflated with attachToRoot false so the parent's layout params apply, then
                    // added explicitly.
                    TextView textView = (TextView) inflater.inflate(R.layout.item_language_icon_indicator_small, languageContainer, false);
                    textView.setText(language.getLanguageCode());
                    languageContainer.addView(textView);
                }
            }
        }
    }

    public final void setupImage() {
        ImageUtils.loadImage(podcastImage, podcast.getPodcastImages().getMainUrl(true),
                "https://media.example/upload/podcast/default/default_podcast.png");
        podcastImage.setOnClickListener(view -> {
            // Each click builds a fresh builder carrying the button name plus page, list, item
            // number and filter data before handing the podcast to the listener.
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName("podcastItem");
            addTrackingData(builder);
            listener.onPodcastClick(podcast, builder);
        });
    }

    /**
     * Must be called by the owner; until then the event bus keeps this holder registered and keeps
     * delivering follow updates.
     */
    public void onDestroy() {
        eventBus.unregister(this);
        // Unregistering first stops further onEvent calls before followItemHandler is cleared.
        podcast = null;
        listener = null;
        podcastImage = null;
        itemView = null;
        followItemHandler = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedPodcastUpdate followedPodcastUpdate) {
        followItemHandler.onFollowedPodcastUpdate(followedPodcastUpdate);
    }

    public final int getItemNumber() {
        return itemNumber;
    }

    public final void findViews() {
        podcastImage = itemView.findViewById(R.id.item_image);
        followIcon = itemView.findViewById(R.id.item_ic_follow);
        languageContainer = itemView.findViewById(R.id.language_container);
    }

    public final void addTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(listener.getPageName())
                .listName(getListName())
                .itemNumber(getItemNumber())
                .isUsingFilter(listener.isUsingFilter());
    }

    public final String getListName() {
        // Constant list name sent both to FollowItemHandler and in click tracking.
        return "featured";
    }
}
