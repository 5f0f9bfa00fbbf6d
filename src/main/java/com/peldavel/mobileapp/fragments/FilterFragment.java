/*
 * Runs a filter screen where the user sets an episode-length range on a two-thumb slider, toggles
 * categories, ticks languages and edits location filters, writing each change straight into the
 * injected FilterHandler. onCreateView inflates the layout, then initViews must find the views
 * before setupViews wires listeners and updateValues copies the handler's current state into the
 * widgets. Every user change sets filterChanged, and onDestroy posts one FilterUpdatedEvent if it
 * is set, so listeners reload once per visit rather than once per tap. The fragment also
 * subscribes on EventBus to SearchPopupFinished to refresh the matching location filter, and logs
 * clicks through mStatistics.
 */
package com.peldavel.mobileapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.dialogs.ImageCategoryDialog;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.LocationHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.helpers.LocationFilter;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.models.TextItem;
import com.peldavel.mobileapp.models.eventbus.FilterUpdatedEvent;
import com.peldavel.mobileapp.models.eventbus.SearchPopupFinished;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.views.MultiSlider;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterFragment extends BaseFragment {

    /**
     * Injected fields are set in onCreate, so they are null until then and must not be touched
     * from onAttach.
     */
    @Inject public DataHandler dataHandler;
    @Inject public LanguageHandler languageHandler;
    @Inject public LocationHandler locationHandler;
    @Inject public FilterHandler filterHandler;
    @Inject public SharedPrefsHandler sharedPrefsHandler;
    @Inject public EventBus eventBus;
    @Inject public DebugHelper debugHelper;

    /**
     * Inflated in onCreateView; every view below is looked up through it, so it must exist before
     * initViews runs.
     */
    public View rootView;
    public MultiSlider episodeLengthSlider;
    public TextView episodeLengthFromText;
    public TextView episodeLengthToText;
    public View locationContainer;

    public FlexboxLayout categoryFlexbox;
    public Toolbar toolbar;
    public LinearLayout languageContainer;
    /**
     * Rebuilt by setupLanguageViews; the clear button walks it to re-tick every language.
     */
    public List<CheckBox> languageCheckBoxes;
    /**
     * Stays null until setupLocationFilters runs, which is why onDestroy and onEvent check it for
     * null.
     */
    public List<LocationFilter> locationFilters;
    public MainActivity mainActivity;
    /**
     * Cached lazily by getPrimaryColor.
     */
    public Theme primaryTheme;
    public View clearButton;

    /**
     * Store the state of changes to be sent via EventBus onDestroy
     */
    public boolean filterChanged;

    public FilterFragment() {
    }

    /**
     * Adds the page name "filter" to the builder and always returns true; trackFilterEvent and
     * populateTrackingObjectForPageView both use it to share the same base fields.
     */
    public boolean fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        statisticsObjectBuilder.pageName(getPageName());

        return true;
    }

    @NonNull
    @Override
    public Theme getPrimaryColor() {
        // The first call reads the theme from mCache; later calls return that same object even if
        // the cache's theme changes afterwards.
        if (primaryTheme == null) {
            primaryTheme = mCache.getCurrentTheme();
        }

        return primaryTheme;
    }

    @Nullable
    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return toolbar;
    }

    /**
     * Only looks views up; it needs rootView already inflated and must run before setupViews,
     * which dereferences each of these fields.
     */
    public final void initViews() {
        episodeLengthSlider = rootView.findViewById(R.id.filter_episode_length_slider);
        episodeLengthFromText = rootView.findViewById(R.id.filter_episode_length_from);
        episodeLengthToText = rootView.findViewById(R.id.filter_episode_length_to);

        toolbar = rootView.findViewById(R.id.toolbar);

        categoryFlexbox = rootView.findViewById(R.id.filter_category_flexbox);
        languageContainer = rootView.findViewById(R.id.filter_language_container);

        clearButton = rootView.findViewById(R.id.filter_clear_button);
        locationContainer = rootView.findViewById(R.id.filter_location_container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a MainActivity; the location
        // filter listener relies on this reference to open the search page.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here, before onCreateView, ensures the handlers exist when the views are
        // built.
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        initViews();
        setupViews();
        // Runs only after setupViews, so the views and the handler state are already in place.
        pageGoesInScreen();

        // Registered in onCreateView but unregistered in onDestroy, so a view recreated without a
        // new onCreate finds this instance registered already and skips it.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each location filter is torn down before the list is cleared, so none keeps working
        // after the fragment goes away.
        if(locationFilters != null) {
            for (LocationFilter locationFilter : locationFilters) {
                locationFilter.onDestroy();
            }

            locationFilters.clear();
        }

        // One event covers every change made during this visit.
        if(filterChanged) {
            eventBus.post(new FilterUpdatedEvent());
        }

        // Pairs with the registration in onCreateView, so no events reach this instance once it is
        // destroyed.
        eventBus.unregister(this);

        // Drops the activity reference; the location listener's openSearchPage would fail if it
        // fired after this.
        mainActivity = null;

        super.onDestroy();
    }

    @Override
    public boolean populateTrackingObjectForPageView(StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        fillWithDefaultTrackingData(statisticsObjectBuilder);
        // The data type is set to the same page name that fillWithDefaultTrackingData puts into
        // pageName.
        statisticsObjectBuilder.dataType(getPageName());
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchPopupFinished finishedEvent) {
        if(locationFilters != null) {
            for (LocationFilter locationFilter : locationFilters) {
                // Delivered on the main thread; only filters whose type equals the popup's type
                // reload their locations and mark the filter as changed.
                if(locationFilter.getType() == finishedEvent.getSearchPopupType()) {
                    locationFilter.updateFilteredLocations();
                    filterChanged = true;
                }
            }
        }
    }

    public final void setupToolbar() {
        toolbar.setTitle(R.string.filter);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    public final void setupViews() {
        // Thumb index 0 is the lower bound and any other index the upper bound; each move is saved
        // to the handler immediately and its label reformatted.
        episodeLengthSlider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            if (thumbIndex == 0) {
                filterHandler.setEpisodeLengthFrom(value);
                episodeLengthFromText.setText(formatEpisodeLength(value));
            } else {
                filterHandler.setEpisodeLengthTo(value);
                episodeLengthToText.setText(formatEpisodeLength(value));
            }

            filterChanged = true;
        });

        episodeLengthSlider.setOnTrackingChangeListener(new MultiSlider.OnTrackingChangeListener() {
            @Override public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex) {
            }

            // Logged only when the finger lifts, so a drag yields one event carrying the final
            // value instead of one per step.
            @Override public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                trackFilterClick(thumbIndex == 0 ? "filterLengthMin" : "filterLengthMax", String.valueOf(value));
            }
        });

        setupToolbar();
        setupLanguageViews();
        setupLocationFilters();
        // Called after setupLocationFilters so the location filters created there also receive
        // their values.
        updateValues();

        // Clearing resets the handler and reloads the widgets; ticking the boxes fires their
        // checked-change listeners, which set each language back into the filter and log a click
        // for each box that was unticked.
        clearButton.setOnClickListener(v -> {
            filterHandler.clearAll();
            updateValues();

            if(languageCheckBoxes != null) {
                for(CheckBox checkBox : languageCheckBoxes) {
                    checkBox.setChecked(true);
                }
            }
            filterChanged = true;

        });

        // Reset after setup so that only changes made from here on cause the event in onDestroy.
        filterChanged = false;
    }

    /**
     * Pulls the range from the handler into both labels and thumbs, rebuilds the category chips
     * and lets each location filter refresh itself.
     */
    public void updateValues() {
        int episodeLengthFrom = filterHandler.getEpisodeLengthFrom();
        int episodeLengthTo = filterHandler.getEpisodeLengthTo();

        episodeLengthFromText.setText(formatEpisodeLength(episodeLengthFrom));
        episodeLengthToText.setText(formatEpisodeLength(episodeLengthTo));

        episodeLengthSlider.getThumb(0).setValue(episodeLengthFrom);
        episodeLengthSlider.getThumb(1).setValue(episodeLengthTo);
        populateCategories();

        if(locationFilters != null) {
            for (LocationFilter locationFilter : locationFilters) {
                locationFilter.updateValues();
            }
        }
    }

    /**
     * Gives each chip's anonymous click listener its own mutable selected flag, seeded at creation
     * from the filter state, because captured locals cannot be reassigned.
     */
    public abstract class ToggleClickListener implements View.OnClickListener {
        public boolean selected;

        public ToggleClickListener(boolean selected) {
            this.selected = selected;
        }
    }


    public final void populateCategories() {
        // Emptying first lets updateValues run again, as the clear button does, without
        // duplicating chips.
        categoryFlexbox.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(categoryFlexbox.getContext());
        // Copied so that sorting does not reorder the list held by dataHandler.
        List<Category> categories = new ArrayList<>(dataHandler.getCategories());

        // Sorted alphabetically by localized title with String.compareTo, which is case-sensitive.
        Collections.sort(categories, (category, category2) -> category.getTitle(categoryFlexbox.getContext()).compareTo(category2.getTitle(categoryFlexbox.getContext())));

        for (Category category : categories) {
            TextView indicator = (TextView) inflater.inflate(R.layout.item_small_category_indicator, categoryFlexbox, false);
            indicator.setText(category.getTitle(indicator.getContext()));

            boolean selected = filterHandler.isCategoryInFilter(category);

            applyCategoryStyle(indicator, category);

            indicator.setOnClickListener(new ToggleClickListener(selected) {
                @Override
                public void onClick(View v) {
                    // The flag flips first so both the tracked state and the handler update
                    // receive the new value.
                    selected = !selected;

                    trackFilterEvent("filterCategory", selected ? "true" : "false", new StatisticsObject.StatisticsObjectBuilder().categoryId(category.getId()));

                    filterHandler.updateCategoryFilter(category, selected);
                    // Styling runs after the handler update because applyCategoryStyle reads the
                    // selection back from the handler, not from this flag.
                    applyCategoryStyle(indicator, category);
                    filterChanged = true;
                }
            });

            indicator.setOnLongClickListener(view -> {
                new ImageCategoryDialog(view.getContext(), category).show();
                // Returning true consumes the long press, so no click follows on release.
                return true;
            });

            categoryFlexbox.addView(indicator);
        }
    }

    public final void setupLanguageViews() {
        languageContainer.removeAllViews();
        languageCheckBoxes = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout rowLayout = null;
        // Starting at 2 forces a new row for the first language; rows hold two items, so 5
        // languages give rows of 2, 2 and 1.
        int column = 2;
        final List<Language> availableLanguages = languageHandler.getAvailableLanguages();

        for (final Language language : availableLanguages) {
            if (column == 2) {
                column = 0;
                rowLayout = createRowLayout();
                languageContainer.addView(rowLayout);
            }

            View row = createLanguageRow(inflater, rowLayout, language);
            addRowItem(rowLayout, row);

            column++;
        }
    }

    public final void setupLocationFilters() {
        // A fresh list each call; any earlier filters are not destroyed here.
        locationFilters = new ArrayList<>();

        LocationFilter.LocationFilterListener locationFilterListener = new LocationFilter.LocationFilterListener() {
            @Override
            public void openSearchPage(int filterType) {
                trackFilterClick("filterLocationAdd", String.valueOf(filterType));
                // Uses the stored activity, which onDestroy sets to null.
                getMainActivity().openSearchPage(filterType);
            }

            @Override
            public void onFilteredLocationClick(Country country) {
                mStatistics.onTrack(new StatisticsObject.StatisticsObjectBuilder()
                        .statisticsType("click")
                        .dataType("removeFilteredLocation")
                        .pageName(getPageName())
                        .buttonName(country.getCountryName().get(0).getValue()));
            }

            @Override
            public void onFilterChanged() {
                filterChanged = true;
            }

            @Override
            public void onCheckedChanged(String checkboxName, boolean checked) {
                trackFilterClick(checkboxName, checked ? "true" : "false");
            }
        };

        // Types 0 and 2 are always created; type 1 only when the EPISODE_LOCATION feature flag is
        // on, keeping the order 0, 1, 2.
        locationFilters.add(new LocationFilter(0, rootView,
                locationFilterListener, filterHandler, languageHandler));

        if(debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.EPISODE_LOCATION)) {
            locationFilters.add(new LocationFilter(1, rootView,
                    locationFilterListener, filterHandler, languageHandler));
        }

        locationFilters.add(new LocationFilter(2, rootView,
                locationFilterListener, filterHandler, languageHandler));

        locationContainer.setVisibility(View.VISIBLE);
    }

    public final LinearLayout createRowLayout() {
        LinearLayout rowLayout;
        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 2, with each child given weight 1 by setEqualWeight, gives every cell
        // half the row, so a lone item in the last row stays half width.
        rowLayout.setWeightSum(2f);
        return rowLayout;
    }

    public final void addRowItem(LinearLayout rowLayout, View row) {
        rowLayout.addView(row);
        setEqualWeight(row);
    }

    public final View createLanguageRow(LayoutInflater inflater, LinearLayout rowLayout, final Language language) {
        TextItem textItem = languageHandler.getTextItem(language.getLanguageName());
        // Passing rowLayout as parent without attaching yields LinearLayout.LayoutParams, which
        // setEqualWeight casts to.
        View row = inflater.inflate(R.layout.row_language_checkbox, rowLayout, false);
        ImageView icon = (ImageView) row.findViewById(R.id.language_flag);
        TextView languageName = (TextView) row.findViewById(R.id.language_name);
        final CheckBox checkBox = (CheckBox) row.findViewById(R.id.language_checkbox);

        languageCheckBoxes.add(checkBox);

        // The initial state is set before the listener is attached, so building the list neither
        // logs clicks nor marks the filter as changed.
        checkBox.setChecked(filterHandler.isInFilter(language));
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            trackFilterClick(Statistics.getLanguageButtonNameFromLanguage(language), isChecked ? "true" : "false");

            filterHandler.setIsInFilter(language, isChecked);
            filterChanged = true;
        });

        // The flag icon comes from the language id and the label from the text item looked up by
        // the language's name key.
        icon.setImageResource(LanguageHandler.getLanguageIcon(language.getLanguageId()));
        languageName.setText(textItem.getValue());
        return row;
    }

    public final void setEqualWeight(View row) {
        // Width 0 with weight 1 makes the row split space by weight alone instead of by measured
        // content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.weight = 1f;
            layoutParams.width = 0;
        }
    }

    public final void trackFilterClick(String buttonName, String buttonState) {
        trackFilterEvent(buttonName, buttonState, new StatisticsObject.StatisticsObjectBuilder());
    }

    /**
     * Callers may pass a builder that already holds extra fields, such as a category id; the
     * shared click fields and page name are added on top before sending.
     */
    public final void trackFilterEvent(String buttonName, String buttonState, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        statisticsObjectBuilder.statisticsType("click")
                .dataType("filter")
                .buttonName(buttonName)
                .buttonState(buttonState);

        fillWithDefaultTrackingData(statisticsObjectBuilder);

        mStatistics.onTrack(statisticsObjectBuilder);
    }


    public final void applyCategoryStyle(TextView indicator, Category category) {
        boolean selected = filterHandler.isCategoryInFilter(category);
        String categoryColor = CategoryUtils.getCategoryColor(dataHandler, category);
        // parseColor throws IllegalArgumentException if the category color string cannot be
        // parsed.
        int color = Color.parseColor(categoryColor);

        //noinspection ConstantConditions
        GradientDrawable background = (GradientDrawable) indicator.getBackground();
        int stroke = AppUtils.dpToPx(indicator.getContext(), 2f);

        background.setStroke(stroke, color);

        // Selected chips are filled with the category color and use white text; unselected ones
        // show only the colored outline and colored text on a transparent fill.
        if (selected) {
            indicator.setTextColor(ContextCompat.getColor(indicator.getContext(), R.color.white));
            background.setColor(color);
        } else {
            indicator.setTextColor(color);
            background.setColor(ContextCompat.getColor(indicator.getContext(), R.color.transparent));
        }

        indicator.setBackground(background);
    }

    public final String formatEpisodeLength(int value) {
        String episodeLength;
        // The slider's maximum shows an open-ended label; other values are minutes split into
        // hours and minutes, for example 95 gives 1 hour and 35, shown as "1:35:00".
        if (value == episodeLengthSlider.getMax()) {
            episodeLength = "> 2:00:00";
        } else {
            int hours = value / 60;
            int minutes = value - (hours * 60);
            // Locale.ENGLISH keeps the digits ASCII whatever the device language is.
            episodeLength = String.format(Locale.ENGLISH, "%d:%02d:00", hours, minutes);
        }
        return episodeLength;
    }

    public final String getPageName() {
        return "filter";
    }

    private MainActivity getMainActivity() {
        return mainActivity;
    }
}
