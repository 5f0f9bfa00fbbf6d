/*
 * Builds a podcast description widget: a byline with the author in bold, the full description, and
 * rows for language, nationality, broadcasting country and category. The constructor injects the
 * language handler, binds the views and installs the click listeners once. init stores the podcast
 * and calls one show method per row. Each method hides its row's holder when the data is missing
 * or cannot be resolved through the language handler. Byline and category taps pass the stored
 * podcast's author or category to the listener with a tracking builder holding a button name and
 * the page name.
 */
package com.peldavel.mobileapp.viewholders;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.TextItem;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetPodcastDescriptionModel;

import java.util.List;

import javax.inject.Inject;

public class WidgetPodcastDescriptionViewHolder extends BaseViewHolder<WidgetPodcastDescriptionModel> {

    /**
     * Static and shared by all instances; the constructor passes it to the base class, which
     * inflates it.
     */
    public static int LAYOUT = R.layout.widget_podcast_description;

    public TextView bylineView;
    public TextView descriptionView;

    public View broadcastingHolder;
    public TextView broadcastingView;

    public View nationalityHolder;
    public TextView nationalityView;

    public View categoryHolder;
    public TextView categoryView;

    public View languageHolder;
    public TextView languageView;

    /**
     * The click lambdas read this when tapped, so a tap always refers to the podcast of the latest
     * bind.
     */
    public Podcast podcast;

    @Inject
    public LanguageHandler languageHandler;

    public WidgetPodcastDescriptionViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] extras) {
        super(LAYOUT, inflater, parent, listener, extras);

        DaggerUtils.getComponent(itemView.getContext()).inject(this);

        bindViews();
        setupClickListeners();
    }

    public final void bindViews() {

        bylineView = (TextView) itemView.findViewById(R.id.item_byline);
        descriptionView = (TextView) itemView.findViewById(R.id.item_description);

        languageHolder = itemView.findViewById(R.id.item_language_holder);
        languageView = (TextView) itemView.findViewById(R.id.item_language_value);

        broadcastingHolder = itemView.findViewById(R.id.item_broadcasting_holder);
        broadcastingView = (TextView) itemView.findViewById(R.id.item_broadcasting_value);

        nationalityHolder = itemView.findViewById(R.id.item_nationality_holder);
        nationalityView = (TextView) itemView.findViewById(R.id.item_nationality_value);

        categoryHolder = itemView.findViewById(R.id.item_category_holder);
        categoryView = (TextView) itemView.findViewById(R.id.item_category_value);
    }

    @Override
    public void init(int position, WidgetPodcastDescriptionModel model) {
        // Every show method reads this field, so it must be assigned before they run.
        this.podcast = model.getPodcast();

        showLanguages();
        showNationality();
        showBroadcasting();
        showCategory();
        showByline();

        descriptionView.setText(podcast.getDescription());
    }

    /**
     * The country name serves as a key for a text item. The row shows only when both a location
     * and a matching text item exist; otherwise it is set to GONE so no empty label remains.
     */
    public final void showBroadcasting() {
        Country country = podcast.getPodcastLocation();
        if (country != null) {
            TextItem broadcastingTextItem = languageHandler.getTextItem(country.getCountryName());
            if (broadcastingTextItem != null) {
                broadcastingView.setText(broadcastingTextItem.getValue());
                broadcastingHolder.setVisibility(View.VISIBLE);
            } else {
                broadcastingHolder.setVisibility(View.GONE);
            }
        } else {
            broadcastingHolder.setVisibility(View.GONE);
        }

    }

    public final void setupClickListeners() {
        bylineView.setOnClickListener(v -> {
            // A byline tap before the first bind does nothing, because podcast is still null.
            if (podcast != null) {
                mListener.onAuthorClick(podcast.getAuthor(), createAuthorTrackingBuilder());
            }
        });

        // The category is read from the stored podcast at tap time, not captured at bind time.
        categoryView.setOnClickListener(v -> mListener.onCategoryClick(podcast.getCategory(), createCategoryTrackingBuilder()));
    }

    public final void showCategory() {
        Category category = this.podcast.getCategory();
        // A category with a null id counts as missing and hides the row.
        if (category.getId() != null) {
            categoryView.setText(category.getTitle(categoryView.getContext()));
            categoryHolder.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.setVisibility(View.GONE);
        }
    }

    public final StatisticsObject.StatisticsObjectBuilder createCategoryTrackingBuilder() {
        StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder();
        builder.buttonName("podcastCategory");
        fillWithDefaultTrackingData(builder);
        return builder;
    }

    /**
     * Adds only the page name; these buttons are not tied to a list position.
     */
    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(mListener.getPageName());
    }

    public final StatisticsObject.StatisticsObjectBuilder createAuthorTrackingBuilder() {
        StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder();
        builder.buttonName("podcastAuthor");
        fillWithDefaultTrackingData(builder);
        return builder;
    }

    /**
     * Joins the resolved language names with "/" in list order. The counter puts a separator only
     * between names actually appended, and unresolved codes are skipped without leaving a gap.
     * Example: codes resolving to "English", null and "Dutch" give "English/Dutch". If no code
     * resolves, the text stays empty and the holder, made visible above, is hidden again.
     */
    public final void showLanguages() {
        List<String> languages = podcast.getLanguages();
        if (languages != null && !languages.isEmpty()) {
            languageHolder.setVisibility(View.VISIBLE);
            StringBuilder languageStringBuilder = new StringBuilder();
            int counter = 0;
            for(String language : languages) {
                String languageString = languageHandler.getLanguageString(language);
                if (languageString != null) {
                    if (counter != 0) {
                        languageStringBuilder.append("/");
                    }
                    languageStringBuilder.append(languageString);
                    counter++;
                }
            }

            if (!languageStringBuilder.toString().isEmpty()) {
                languageView.setText(languageStringBuilder.toString());
            } else {
                languageHolder.setVisibility(View.GONE);
            }
        } else {
            languageHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showBroadcasting, but the key comes from the author's nationality.
     */
    public final void showNationality() {
        Country nationality = podcast.getAuthor().getNationality();
        if (nationality != null) {
            TextItem nationalityTextItem = languageHandler.getTextItem(nationality.getCountryName());
            if (nationalityTextItem != null) {
                nationalityView.setText(nationalityTextItem.getValue());
                nationalityHolder.setVisibility(View.VISIBLE);
            } else {
                nationalityHolder.setVisibility(View.GONE);
            }
        } else {
            nationalityHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the byline label and the author name with one space, then bolds from just after that
     * space to the end. Example: a two-character label and a three-character name give a
     * six-character string; the span runs from 3 to 6 and covers only the name.
     */
    public final void showByline() {
        String base = itemView.getContext().getResources().getString(R.string.podcaster_byline);
        String author = podcast.getAuthor().getName();

        SpannableStringBuilder ssb = new SpannableStringBuilder(base + " " + author);

        // author name in bold
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                base.length() + 1,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        bylineView.setText(ssb);
    }
}
