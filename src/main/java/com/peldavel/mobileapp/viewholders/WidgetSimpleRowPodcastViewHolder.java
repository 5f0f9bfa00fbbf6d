/*
 * Binds a podcast model to a list row with a title, an episode count label, an author byline, an
 * image, language chips and a follow icon. The constructor injects handlers, registers on the
 * event bus, finds views, builds a FollowItemHandler around the follow icon and attaches the row
 * click. init then stores the model and the podcast, which the click handler and the follow
 * callbacks read later. FollowedPodcastUpdate events arrive on the main thread and are passed to
 * the follow handler, and onDestroy unregisters from the bus and drops that handler.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FollowItemHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.listeners.LifecycleEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowPodcastModel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetSimpleRowPodcastViewHolder extends BaseViewHolder<WidgetSimpleRowPodcastModel> implements LifecycleEventListener {

    public TextView labelView;
    public TextView titleView;
    public TextView infoView;
    public FlexboxLayout languageContainer;
    public ImageView imageView;
    public ImageView followIcon;
    public Podcast podcast;
    public WidgetSimpleRowPodcastModel model;
    /**
     * Created once per holder and pointed at each bound podcast through init; it is null after
     * onDestroy.
     */
    public FollowItemHandler followItemHandler;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public EventBus eventBus;

    @Inject
    public LanguageHandler languageHandler;

    public WidgetSimpleRowPodcastViewHolder(LayoutInflater inflater, ViewGroup container, WidgetListener listener, int[] uiProperties) {
        super(R.layout.row_podcast_item, inflater, container, listener, uiProperties);
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        // Registration uses the injected eventBus, so it must follow inject. initViews must run
        // before createFollowHandler, which receives followIcon.
        registerEventbus();
        initViews();
        createFollowHandler();
        setClickListener();
    }

    public final void createFollowHandler() {
        // The callbacks read model and mListener when the handler calls them, not when it is
        // built, so they follow the latest bind. The item number here is model.getPosition(), not
        // the adapter position.
        followItemHandler = new FollowItemHandler(dataHandler, mListener, followIcon, new FollowItemHandler.FollowItemHandlerListener() {

            @Override
            public Integer getItemNumber() {
                return model.getPosition();
            }

            @Override
            public String getListName() {
                return model.getListName();
            }

            @Override
            public String getPageName() {
                return mListener.getPageName();
            }

            @Override
            public void updateFollowIcon(boolean following) {

            }

            @Override
            public Boolean isUsingFilter() {
                return mListener.isUsingFilter();
            }

            @Override
            public String getStatisticsButtonName() {
                return "podcastItem";
            }
        });
    }

    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder
            .pageName(mListener.getPageName())
            .listName(model.getListName())
            .itemNumber(model.getPosition())
            .isUsingFilter(mListener.isUsingFilter());
    }

    /**
     * Unregisters so that the bus stops calling onEvent on this holder, then releases the follow
     * handler.
     */
    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        followItemHandler = null;
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, where views such as
     * followIcon may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedPodcastUpdate updateEvent) {
        followItemHandler.onFollowedPodcastUpdate(updateEvent);
    }

    public void registerEventbus() {
        eventBus.register(this);
    }

    public final void setClickListener() {
        itemView.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName("podcastItem");
            fillWithDefaultTrackingData(builder);
            // Passes the bound Podcast object itself, whereas the episode row passes only a
            // podcast id.
            mListener.onPodcastClick(podcast, builder);
        });
    }

    public final void renderLanguages() {

        // Clears the chips from the previous bind so that a reused holder does not keep appending
        // them.
        languageContainer.removeAllViews();

        List<String> languages = podcast.getLanguages();

        if (languages != null) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (String l : languages) {
                View view = inflater.inflate(R.layout.item_language_indicator, languageContainer, false);
                // Codes that languageHandler does not know are skipped, and their inflated view is
                // dropped.
                Language language = languageHandler.getLanguage(l);
                if (language != null) {
                    TextView tvLanguage = view.findViewById(R.id.item_language_text);
                    TextView tvLanguageCode = view.findViewById(R.id.item_language_code);
                    tvLanguage.setText(languageHandler.getTextItem(language.getLanguageName()).getValue());
                    tvLanguageCode.setText(language.getLanguageCode());
                    languageContainer.addView(view);
                }
            }
        }
    }


    @Override
    public void init(int pos, final WidgetSimpleRowPodcastModel model) {
        this.model = model;
        podcast = model.getPodcast();
        titleView.setText(podcast.getTitle());
        // The label is only set for podcasts that are not harvested. Otherwise it is cleared, so
        // no text from an earlier bind remains.
        if (!podcast.isHarvested()) {
            // The count is passed to the format string as text; a podcast with 12 episodes
            // supplies "12".
            labelView.setText(itemView.getContext().getString(R.string.podcast_label_episode_count, String.valueOf(podcast.getEpisodeCount())));
        } else {
            labelView.setText("");
        }

        // The byline requires podcast.getAuthor() to be non-null for every bound podcast.
        infoView.setText(itemView.getContext().getString(R.string.podcast_byline, podcast.getAuthor().getName()));
        ImageUtils.loadImage(imageView, podcast.getPodcastImages().getMainUrl(true), "https://images.example/upload/podcast/default/default_podcast.png");

        renderLanguages();

        // This runs last, so the follow handler sees the podcast bound here; its tracking
        // callbacks already read the new model, which was stored first.
        followItemHandler.init(podcast);
    }

    public final void initViews() {
        labelView = itemView.findViewById(R.id.item_label);
        titleView = itemView.findViewById(R.id.item_title);
        languageContainer = itemView.findViewById(R.id.language_container_box);
        infoView = itemView.findViewById(R.id.item_info);
        imageView = itemView.findViewById(R.id.item_image);
        followIcon = itemView.findViewById(R.id.item_ic_follow);
    }
}
