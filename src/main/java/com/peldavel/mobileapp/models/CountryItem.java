/*
 * Turns a Country into a row for a search popup, resolving its title and its region description
 * once, at construction, through the language handler.
 */
package com.peldavel.mobileapp.models;

import com.peldavel.mobileapp.handlers.LanguageHandler;

public class CountryItem extends SearchPopupItem {

    public final Country mCountry;
    public final boolean mIsSelected;
    public final String mTitle;
    public final String mDescription;

    public CountryItem(Country country, LanguageHandler languageHandler, boolean isSelected) {

        mCountry = country;
        mIsSelected = isSelected;

        // When the handler finds no text item the title stays null rather than empty; the
        // description below follows the same rule with the region's names, which are an empty list
        // when the country has no region.
        TextItem textItem = languageHandler.getTextItem(country.getCountryName());
        if (textItem != null) {
            mTitle = textItem.getValue();
        } else {
            mTitle = null;
        }

        textItem = languageHandler.getTextItem(country.getRegionName());
        if (textItem != null) {
            mDescription = textItem.getValue();
        } else {
            mDescription = null;
        }
    }

    public Country getCountry() {
        return mCountry;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }
}
