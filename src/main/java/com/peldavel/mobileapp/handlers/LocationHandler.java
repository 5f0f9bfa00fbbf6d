/*
 * Loads the country list once at construction and splits it into derived lists. The constructor
 * injects dependencies and then runs init, which runs loadCountries. That method reads the list as
 * JSON from shared preferences or, if none is saved there, from the bundled locations.json asset.
 * It sorts the list by each country's localized name, then walks it once to fill africanCountries
 * and allCountries and to pick out worldCountry. The two getters return those lists, optionally
 * with worldCountry placed first.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.di.InjectionContainer;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class LocationHandler {

    /**
     * Full parsed list, sorted in place by loadCountries.
     */
    public List<Country> countries;
    public List<Country> africanCountries;
    public List<Country> allCountries;
    /**
     * Set to the country whose location id is 2000, and null until such an entry is seen.
     */
    public Country worldCountry;

    @Inject
    public Context context;

    @Inject
    public Gson gson;

    @Inject
    public SharedPrefsHandler sharedPrefs;

    @Inject
    public LanguageHandler languageHandler;

    @Inject
    public DebugHelper debugHelper;

    public LocationHandler(InjectionContainer component) {
        // Injection has to come first, because loadCountries uses sharedPrefs, gson and context,
        // and the comparator uses languageHandler.
        component.inject(this);
        init();
    }

    public final void init() {
        loadCountries();
    }

    public final void loadCountries() {
        // A list saved under prefLocations takes precedence; the asset is read only when that key
        // is absent.
        String json = sharedPrefs.getString("prefLocations", null);
        Type type = new TypeToken<List<Country>>(){}.getType();
        if(json != null) {
            countries = gson.fromJson(json, type);
            Timber.d("Loaded locations from shared prefs");
        } else {
            json = AppUtils.loadJSONFromAsset(context, "locations.json");
            countries = gson.fromJson(json, type);
            Timber.d("Loaded locations from local JSON");
        }

        africanCountries = new ArrayList<>();
        allCountries = new ArrayList<>();

        // Sorting before the split keeps both derived lists in the same name order, since entries
        // are appended in iteration order.
        Collections.sort(countries, new CountryNameComparator());

        for(Country country : countries) {
            Country region = country.getRegion();
            // A country with no region goes into neither list, though it can still become
            // worldCountry.
            if(region != null) {
                // 1002 is the location id of the African region
                if (region.getLocationId() == 1002) {
                    africanCountries.add(country);
                    allCountries.add(country);
                } else {
                    allCountries.add(country);
                }
            }
            if(country.getLocationId() == 2000) {
                worldCountry = country;
            }
        }
    }

    /**
     * With includeWorld, a new list is built with worldCountry at index 0, e.g. [world, A, B].
     * Without it, the internal list itself is returned, so changes made by the caller show up in
     * later calls.
     */
    public List<Country> getAllAfricanCountries(boolean includeWorld) {
        if(includeWorld) {
            List<Country> countries = new ArrayList<>();
            countries.add(worldCountry);
            countries.addAll(africanCountries);
            return countries;
        } else {
            return africanCountries;
        }
    }

    public List<Country> getAllCountries(boolean includeWorld) {
        if(includeWorld) {
            List<Country> countries = new ArrayList<>();
            countries.add(worldCountry);
            countries.addAll(allCountries);
            return countries;
        } else {
            return allCountries;
        }
    }

    /**
     * Declared as an inner class so it can reach the enclosing handler's languageHandler. Names
     * are compared by the String value of their text items, which is a case-sensitive comparison.
     */
    public class CountryNameComparator implements Comparator<Country> {

        public CountryNameComparator() {}

        @Override
        public int compare(Country o1, Country o2) {
            return languageHandler.getTextItem(o1.getCountryName()).getValue()
                    .compareTo(languageHandler.getTextItem(o2.getCountryName()).getValue());
        }
    }
}
