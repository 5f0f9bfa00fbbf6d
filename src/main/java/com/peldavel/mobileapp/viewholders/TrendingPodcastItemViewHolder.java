/*
 * Renders a podcast row with cover image, texts, language badges and a follow icon, and keeps the
 * follow state updated while the row lives. The constructor injects handlers, registers with the
 * event bus, binds views, then builds the FollowItemHandler and the row click listener. The follow
 * handler needs both the injected data handler and the bound icon view, so that order matters.
 * init stores the model and podcast that the click listener, the follow callbacks and the tracking
 * data read later. FollowedPodcastUpdate events from the bus go to the follow handler until
 * onDestroy unregisters the holder.
 */
package com.peldavel.mobileapp.viewholders;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldavel.mobileapp.viewmodels.TrendingPodcastItemModel;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendingPodcastItemViewHolder extends BaseViewHolder<TrendingPodcastItemModel> implements LifecycleEventListener {

    public View containerView;

    public TextView titleView;
    public TextView authorView;

    public ImageView coverImageView;
    public ImageView followIconView;

    /**
     * Set by init and read by the click listener and renderLanguages; it stays null until the
     * first bind.
     */
    public Podcast podcast;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public LanguageHandler languageHandler;

    @Inject
    public EventBus eventBus;

    public FollowItemHandler followItemHandler;

    public LinearLayout languageContainer;

    /**
     * The follow callbacks and fillWithDefaultTrackingData read this at call time, so they need
     * init to have run at least once.
     */
    public TrendingPodcastItemModel model;

    public TrendingPodcastItemViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] extras) {
        super(R.layout.item_vertical_podcast, inflater, parent, listener, extras);
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        // Pairs with unregister in onDestroy; the bus holds a reference to this holder until then.
        eventBus.register(this);
        bindViews();
        setupFollowHandler();
        setupClickListener();
    }

    /**
     * The callback methods read mListener and model when the handler calls them, not when it is
     * built, so they always reflect the current bind.
     */
    public final void setupFollowHandler() {

        followItemHandler = new FollowItemHandler(
                dataHandler,
                mListener,
                followIconView,
                new FollowItemHandler.FollowItemHandlerListener() {
                    @Override
                    public void updateFollowIcon(boolean following) {
                    }

                    @Override
                    public String getPageName() {
                        return mListener.getPageName();
                    }

                    @Override
                    public String getListName() {
                        return model.getListName();
                    }

                    @Override
                    public String getStatisticsButtonName() {
                        // Same button name the row click uses, so follow and open events carry the
                        // same label.
                        return "podcastItem";
                    }

                    @Override
                    public Boolean isUsingFilter() {
                        return mListener.isUsingFilter();
                    }

                    @Override
                    public Integer getItemNumber() {
                        return model.getPosition();
                    }
                });
    }

    /**
     * Adds page name, list name, item number and filter flag to the given builder; the item number
     * comes from the model's position, not from the position passed to init.
     */
    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder
                .pageName(mListener.getPageName())
                .listName(model.getListName())
                .itemNumber(model.getPosition())
                .isUsingFilter(mListener.isUsingFilter());
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        followItemHandler = null;
    }

    /**
     * MAIN thread mode delivers the update on the UI thread, so the follow handler can change
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedPodcastUpdate update) {
        followItemHandler.onFollowedPodcastUpdate(update);
    }

    public final void bindViews() {
        followIconView = (ImageView) itemView.findViewById(R.id.item_ic_follow);
        containerView = itemView.findViewById(R.id.item_container);
        titleView = (TextView) itemView.findViewById(R.id.item_title);
        authorView = (TextView) itemView.findViewById(R.id.item_author);
        coverImageView = (ImageView) itemView.findViewById(R.id.item_image);
        languageContainer = (LinearLayout) itemView.findViewById(R.id.language_container);

    }

    public final void setupClickListener() {
        // A new builder is created on every tap, so tracking data from one click never carries
        // over into the next.
        itemView.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName("podcastItem");
            fillWithDefaultTrackingData(builder);
            mListener.onPodcastClick(podcast, builder);
        });
    }


    /**
     * The container is reused across binds, so old badges are removed first; otherwise a previous
     * podcast's languages would stay. A null list, or codes the language handler cannot resolve,
     * simply add no badge, which can leave the container empty.
     */
    public final void renderLanguages() {
        languageContainer.removeAllViews();
        List<String> languageCodes = podcast.getLanguages();
        if (languageCodes != null) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (String code : languageCodes) {
                Language language = languageHandler.getLanguage(code);
                if (language != null) {
                    // attachToRoot is false: the inflated view takes the container's layout params
                    // but is added explicitly below, so it is attached only once.
                    TextView textView = (TextView) inflater.inflate(R.layout.item_language_icon_indicator_small, languageContainer, false);
                    textView.setText(language.getLanguageCode());
                    languageContainer.addView(textView);
                }
            }

        }
    }

    @Override
    public void init(int position, TrendingPodcastItemModel model) {
        this.model = model;
        this.podcast = model.getPodcast();

        // The container background is cleared only on API 23 and newer; older devices keep the
        // background from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            containerView.setBackground(null);
        // The short description goes into the title view and the podcast title into the author
        // view.
        this.titleView.setText(this.podcast.getShortDescription());
        this.authorView.setText(this.podcast.getTitle());

        String mainUrl = this.podcast.getPodcastImages().getMainUrl(false);
        String defaultPodcastImageUrl = "https://podcast-data.example/upload/podcast/default/default_podcast.png";

        // A fixed default image address is passed along with the main image URL.
        ImageUtils.loadImage(coverImageView, mainUrl, defaultPodcastImageUrl);
        renderLanguages();
        // Called last, once the podcast field holds the new podcast, so the follow handler works
        // on the item just bound.
        followItemHandler.init(podcast);
    }
}
