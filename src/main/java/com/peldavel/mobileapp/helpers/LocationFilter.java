/*
 * Drives one location filter section of a filter screen, chosen by type: origin, content about, or
 * nationality. The constructor first binds that section's views, then setup fills in the titles,
 * wires the on/off switch and the add button, and draws the currently filtered countries as
 * removable chips. Filter state lives in FilterHandler; each user change is written there and
 * reported to the listener, ending with onFilterChanged. updateValues resyncs the switch from the
 * handler, and onDestroy drops the view and listener references.
 */
package com.peldavel.mobileapp.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.TextItem;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Set;

public class LocationFilter {
    public static final int TYPE_PODCAST_FROM = 0;
    public static final int TYPE_CONTENT_ABOUT = 1;
    public static final int TYPE_NATIONALITY = 2;

    /**
     * These are the host callbacks. onFilterChanged comes last after every toggle or chip removal,
     * when the handler already holds the new state.
     */
    public interface LocationFilterListener {
        void onCheckedChanged(String key, boolean state);
        void openSearchPage(int type);
        void onFilteredLocationClick(Country country);
        void onFilterChanged();
    }

    public String toggleKey;
    public final int type;
    public int pageType;
    public View container;
    public View activeContainer;
    public Button addButton;
    public LocationFilterListener listener;
    public SwitchCompat toggleSwitch;
    public FlexboxLayout locationsLayout;
    public final FilterHandler filterHandler;
    public final LanguageHandler languageHandler;

    /**
     * type must be one of the three TYPE_ constants. bindViews has to run before setup, because
     * setup reads container, activeContainer, addButton and locationsLayout.
     */
    public LocationFilter(int type, View parent, LocationFilterListener listener, FilterHandler filterHandler, LanguageHandler languageHandler) {
        this.type = type;
        this.listener = listener;
        this.filterHandler = filterHandler;
        this.languageHandler = languageHandler;

        bindViews(parent);
        setup();
    }

    public final void setup() {
        int titleId = R.string.filter_broadcasted_from_title;
        int shortTitleId = R.string.filter_broadcasted_from_short_title;

        // Each case sets pageType equal to type and picks the toggle key that identifies this
        // section to the listener.
        switch (type) {
            case LocationFilter.TYPE_PODCAST_FROM:
                titleId = R.string.filter_broadcasted_from_title;
                shortTitleId = R.string.filter_broadcasted_from_short_title;
                toggleKey = "filterOriginToggle";
                pageType = TYPE_PODCAST_FROM;
                break;
            case LocationFilter.TYPE_CONTENT_ABOUT:
                titleId = R.string.filter_content_about_title;
                shortTitleId = R.string.filter_content_about_short_title;
                toggleKey = "filterContentAboutToggle";
                pageType = TYPE_CONTENT_ABOUT;
                break;
            case LocationFilter.TYPE_NATIONALITY:
                titleId = R.string.filter_nationality_title;
                shortTitleId = R.string.filter_nationality_short_title;
                toggleKey = "filterNationalityToggle";
                pageType = TYPE_NATIONALITY;
                break;
        }

        ((TextView) container.findViewById(R.id.filter_short_title)).setText(shortTitleId);
        ((TextView) container.findViewById(R.id.filter_title)).setText(titleId);
        toggleSwitch = container.findViewById(R.id.filter_switch);

        // Toggling reports the key, stores the new state and shows the chip area only while the
        // filter is active. The host is notified last.
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onCheckedChanged(toggleKey, isChecked);
            filterHandler.updateActiveLocationFilter(type, isChecked);

            if (isChecked) {
                activeContainer.setVisibility(View.VISIBLE);
            } else {
                activeContainer.setVisibility(View.GONE);
            }

            listener.onFilterChanged();
        });

        addButton.setOnClickListener((View v) -> {
            listener.openSearchPage(pageType);
        });

        updateFilteredLocations();
    }

    public int getType() {
        return type;
    }

    public void onDestroy() {
        activeContainer = null;
        container = null;
        this.listener = null;
    }


    /**
     * Rebuilds the chip list from scratch so that views never duplicate; chips follow the
     * iteration order of the handler's set.
     */
    public void updateFilteredLocations() {
        locationsLayout.removeAllViews();

        final LayoutInflater layoutInflater = LayoutInflater.from(locationsLayout.getContext());

        Set<Country> locations = filterHandler.getFilteredLocations(type);

        for (Country location : locations) {
            View v = createLocationItem(layoutInflater, location);
            locationsLayout.addView(v);
        }
    }

    /**
     * CompoundButton only fires its change listener when the state actually differs. This call
     * therefore runs the full toggle chain only if the stored state changed.
     */
    public void updateValues() {
        boolean isFilterActive = filterHandler.isLocationFilterActive(type);
        toggleSwitch.setChecked(isFilterActive);
    }

    public final View createLocationItem(LayoutInflater layoutInflater, final Country location) {
        View view = layoutInflater.inflate(R.layout.item_filtered_location, locationsLayout, false);

        TextView title = view.findViewById(R.id.text);

        // The name is shown with an uppercase first letter and the rest in lowercase, so "sWEDEN"
        // becomes "Sweden"; the value must be non-empty. When no text item is found, the label
        // keeps its layout text.
        TextItem countryName = languageHandler.getTextItem(location.getCountryName());

        if (countryName != null) {
            String firstLetter = countryName.getValue().substring(0, 1).toUpperCase();
            String rest = countryName.getValue().substring(1).toLowerCase();

            title.setText(firstLetter + rest);
        }


        // Tapping a chip removes that country from the handler's set for this type, removes the
        // chip view itself, and then notifies the host.
        view.setOnClickListener(v -> {
            listener.onFilteredLocationClick(location);
            filterHandler.updateFilteredLocations(type, location, false);
            locationsLayout.removeView(v);
            listener.onFilterChanged();
        });

        return view;
    }

    public final void bindViews(View parent) {
        switch (type) {
            case LocationFilter.TYPE_PODCAST_FROM:
                container = parent.findViewById(R.id.filter_broadcast_container);
                activeContainer = parent.findViewById(R.id.filter_broadcast_active_container);
                break;
            case LocationFilter.TYPE_CONTENT_ABOUT:
                container = parent.findViewById(R.id.filter_content_about_container);
                // Only the content-about section is made visible here, together with its divider;
                // the other sections keep the visibility their layout gives them.
                container.setVisibility(View.VISIBLE);

                activeContainer = parent.findViewById(R.id.filter_content_about_active_container);

                parent.findViewById(R.id.filter_content_about_divider).setVisibility(View.VISIBLE);
                break;
            case LocationFilter.TYPE_NATIONALITY:
                container = parent.findViewById(R.id.filter_nationality_container);
                activeContainer = parent.findViewById(R.id.filter_nationality_active_container);

                break;
        }

        // The add button and the chip layout are looked up inside the active container, so every
        // section uses the same child ids.
        addButton = (Button) activeContainer.findViewById(R.id.filter_location_add_button);
        locationsLayout = (FlexboxLayout) activeContainer.findViewById(R.id.filter_location_flex_box);
    }
}
