/*
 * Binds an episode model to a list row, using either the plain layout or a card layout chosen at
 * construction. The constructor injects handlers, loads card margins if needed, registers on the
 * event bus, finds views and attaches listeners. init later stores the episode and model, draws
 * the title, label, info, category colour, image and language chips, and passes the episode with
 * its related episodes to the base class. The base class's favourite, play and download buttons
 * work through fields assigned in findViews, and tracking values come from the model through
 * getItemNumber, getListName, getPageName and isUsingFilter.
 */
package com.peldavel.mobileapp.viewholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.viewholders.base.BaseEpisodeViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import javax.inject.Inject;

public class WidgetSimpleRowEpisodeViewHolder extends BaseEpisodeViewHolder<WidgetSimpleRowEpisodeModel> {

    public TextView labelView;
    public TextView titleView;
    public TextView infoView;
    public ImageView imageView;
    public View categoryIndicator;
    public View itemCard;

    /**
     * Fixed for the life of the holder; it picks the layout and decides whether init adjusts the
     * itemCard margins.
     */
    public boolean cardStyle;
    /**
     * Only loaded when cardStyle is true; otherwise both stay 0 and are never read.
     */
    public int topMarginPx;
    public int bottomMarginPx;
    /**
     * The episode from the most recent bind, read by renderLanguages, the label click handler and
     * init.
     */
    public Episode episode2;
    public FlexboxLayout languageContainer;
    public WidgetSimpleRowEpisodeModel model;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public LanguageHandler languageHandler;

    public WidgetSimpleRowEpisodeViewHolder(LayoutInflater inflater, ViewGroup container, WidgetListener listener, int[] uiProperties, boolean cardStyle) {
        super(cardStyle ? R.layout.row_episode_item_card : R.layout.row_episode_item, inflater, container, listener, uiProperties);

        DaggerUtils.getComponent(itemView.getContext()).inject(this);

        this.cardStyle = cardStyle;
        if (this.cardStyle) {
            loadDimensions();
        }

        registerEventbus();
        // findViews must run before setupListeners, which attaches a listener to labelView and
        // passes the button icons to the base setup methods.
        findViews();
        setupListeners();
    }

    //load dimension values of the card style UI
    public final void loadDimensions() {
        // getDimension returns a float in pixels, and the cast drops the fraction.
        bottomMarginPx = (int) itemView.getContext().getResources().getDimension(R.dimen.bottom_margin_epsiode_cards);
        topMarginPx = (int) itemView.getContext().getResources().getDimension(R.dimen.top_margin_epsiode_cards);
    }

    public final void setupListeners() {
        //favorite button setup
        setupFavoriteButton(R.drawable.ic_heart_circle_active, R.drawable.ic_heart_circle);
        setupPlayButton(R.drawable.ic_pause_white, R.drawable.ic_play);
        setupDownloadButton(R.drawable.ic_download_circle_selected, R.drawable.ic_download_circle_unselected, R.drawable.ic_episode_downloaded);

        itemView.setOnClickListener(v -> {
            onEpisodeClick();
        });

        //On the podcast page the label opens the episode instead of the podcast.
        labelView.setOnClickListener(view -> {
            if (model.fromPodcastPage()) {
                onEpisodeClick();
                return;
            }

            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName("episodeItem");
            fillWithDefaultTrackingData(builder);
            mListener.onPodcastClick(episode2.getPodcastId(), builder);
        });
    }

    @Override
    public int getItemNumber() {
        return model.getItemNumber();
    }

    @Override
    public String getListName() {
        return model.getListName();
    }

    @Override
    public String getPageName() {
        return mListener.getPageName();
    }

    public final void renderLanguages() {

        // Clears the chips from a previous bind; holders are reused, and addView would otherwise
        // keep appending.
        languageContainer.removeAllViews();

        List<String> languages = episode2.getLanguages();

        if (languages != null) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (String l : languages) {
                View view = inflater.inflate(R.layout.item_language_indicator, languageContainer, false);
                // Codes that languageHandler does not know are skipped, and their inflated view is
                // dropped. For example, languages ["en", "xx"] with only "en" known yields one
                // chip.
                Language language = languageHandler.getLanguage(l);
                if (language != null) {
                    TextView tvLanguage = view.findViewById(R.id.item_language_text);
                    TextView tvLanguageCode = view.findViewById(R.id.item_language_code);
                    // The chip text is looked up through the handler's text items, using the
                    // language name as the key, and the language code is shown beside it.
                    tvLanguage.setText(languageHandler.getTextItem(language.getLanguageName()).getValue());
                    tvLanguageCode.setText(language.getLanguageCode());
                    languageContainer.addView(view);
                }
            }
        }
    }

    @Override
    public Boolean isUsingFilter() {
        return mListener.isUsingFilter();
    }

    @Override
    public void init(int pos, final WidgetSimpleRowEpisodeModel model) {
        if (cardStyle) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemCard.getLayoutParams();
            if (params != null) {
                // The first item gets the top margin and the last item the bottom margin, so a
                // list with a single item gets both. Middle items get 0, which clears any margins
                // a reused card had from an earlier bind.
                params.bottomMargin = model.isLastItem() ? bottomMarginPx : 0;
                params.topMargin = model.isFirstItem() ? topMarginPx : 0;
            }
        }

        ViewUtils.setBackgroundWithTouchFeedback(model.getBackgroundColor(), itemView);
        // episode2 is set before renderLanguages, which reads it. model is stored before
        // super.init, so getItemNumber and getListName return this bind's values if they are
        // called during that call.
        episode2 = model.getEpisode();
        renderLanguages();
        this.model = model;
        super.init(episode2, model.getRelatedEpisodes());

        titleView.setText(model.getTitle());

        categoryIndicator.setBackgroundColor(Color.parseColor(CategoryUtils.getCategoryColor(dataHandler, episode2.getCategory())));

        labelView.setText(model.getLabel());
        infoView.setText(model.getInfo());

        // getImageUrl(true) gives the episode's own image URL; the fixed URL is the default that
        // is passed to ImageUtils along with it.
        ImageUtils.loadImage(imageView, episode2.getImageUrl(true), "https://images.example/upload/episode/default/default_episode.png");
    }

    public final void findViews() {
        labelView = itemView.findViewById(R.id.item_label);
        titleView = itemView.findViewById(R.id.item_title);
        infoView = itemView.findViewById(R.id.item_info);
        imageView = itemView.findViewById(R.id.item_image);
        languageContainer = itemView.findViewById(R.id.language_container_box);

        // These are base-class fields, filled here from this layout's view ids.
        mFavoriteButton = (ImageView) itemView.findViewById(R.id.item_ic_favorite);
        mDownloadButton = (ImageView) itemView.findViewById(R.id.item_ic_download);
        mDownloadProgressBar = (ProgressBar) itemView.findViewById(R.id.item_progress_bar);
        mTimeListenedToProgressBar = (ProgressBar) itemView.findViewById(R.id.item_progress_bar_listened);
        mPlayButton = (ImageView) itemView.findViewById(R.id.item_play_icon);

        categoryIndicator = itemView.findViewById(R.id.category_image_indicator);
        itemCard = itemView.findViewById(R.id.item_card);
    }
}
