/*
 * Holds the episode feed filter: minimum and maximum episode length in minutes, selected category
 * ids, an on/off flag per language and a country set for each of three location types, all
 * persisted through SharedPrefsHandler. The constructor injects dependencies and then loads the
 * saved values into fields, turning stored location id strings into Country objects.
 * filterEpisodeList applies the filter to a list on the device. The string getters expose the same
 * filter as pipe-joined ids, where null means no restriction. Language flags, the master switch
 * and the per-type "active" flags live only in preferences and are read again on each call.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Language;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class FilterHandler {

    // Filter feature
    public static final String PREF_FILTER_LANGUAGE = "prefFilterLanguage";
    /**
     * Both keys are prefixes: the language id or location type is appended, e.g.
     * "prefFilterLocation1" holds whether type 1 is active, separately from that type's stored
     * country set.
     */
    public static final String PREF_FILTER_LOCATION_ACTIVE = "prefFilterLocation";

    @Inject public DebugHelper debugHelper;
    @Inject public SharedPrefsHandler sharedPrefs;
    @Inject public LanguageHandler languageHandler;
    @Inject public LocationHandler locationHandler;

    // Filters
    public int episodeLengthFrom;
    public int episodeLengthTo;
    /**
     * Category ids as strings; an empty set means the category check is skipped, not that every
     * episode is rejected.
     */
    public Set<String> filteredCategories;
    // Location types: 0 = podcast origin, 1 = episode location, 2 = podcaster nationality
    public Map<Integer, Set<Country>> filteredLocationsByType;

    public FilterHandler(PeldavelApplication application) {
        // Injection must happen before loadPreferences, because loading reads sharedPrefs and
        // locationHandler.
        DaggerUtils.getComponent(application).inject(this);
        loadPreferences();
    }

    public final void loadPreferences() {
        // Load episode length
        episodeLengthFrom = sharedPrefs.getInt("prefEpisodeLengthFrom", 0);
        // Defaults give a 0 to 120 minute range, the same values clearAll restores.
        episodeLengthTo = sharedPrefs.getInt("prefEpisodeLengthTo", 120);
        filteredCategories = sharedPrefs.getStringSet("prefFilteredCategories", new HashSet<>());
        // A fresh map is made on each load; loadFilteredLocations then puts entries for types 0, 1
        // and 2, which updateFilteredLocations relies on.
        filteredLocationsByType = new HashMap<>();

        loadFilteredLocations();
    }

    public void addAllLanguagesToFilter() {
        for (Language language : languageHandler.getAvailableLanguages()) {
            setIsInFilter(language, true);
        }
    }

    public final void loadFilteredLocations() {
        // Stored ids are strings of Country.getLocationId(), written by updateFilteredLocations
        // under "prefFilteredLocations" plus the type number.
        Set<String> filteredLocation1Ids =
                sharedPrefs.getStringSet("prefFilteredLocations1", new HashSet<>());
        Set<String> filteredLocation2Ids =
                sharedPrefs.getStringSet("prefFilteredLocations2", new HashSet<>());
        Set<String> filteredLocation0Ids =
                sharedPrefs.getStringSet("prefFilteredLocations0", new HashSet<>());

        Set<Country> filteredLocations1 = new HashSet<>();
        Set<Country> filteredLocations2 = new HashSet<>();
        Set<Country> filteredLocations0 = new HashSet<>();
        // Each known country is checked against all three id sets; stored ids that match no
        // country from getAllCountries are dropped.
        for (Country country : locationHandler.getAllCountries(true)) {
            // Matched ids are removed from their sets, so once all three sets are empty the
            // remaining countries are not examined.
            if (filteredLocation1Ids.isEmpty() && filteredLocation2Ids.isEmpty() && filteredLocation0Ids.isEmpty()) {
                // All location ids set
                break;
            }

            String countryLocationId = String.valueOf(country.getLocationId());
            if (filteredLocation1Ids.contains(countryLocationId)) {
                filteredLocation1Ids.remove(countryLocationId);
                filteredLocations1.add(country);
            }
            if (filteredLocation2Ids.contains(countryLocationId)) {
                filteredLocation2Ids.remove(countryLocationId);
                filteredLocations2.add(country);
            }
            if (filteredLocation0Ids.contains(countryLocationId)) {
                filteredLocation0Ids.remove(countryLocationId);
                filteredLocations0.add(country);
            }
        }

        // All three types get an entry even when empty, so later lookups for 0, 1 and 2 do not
        // return null.
        filteredLocationsByType.put(1, filteredLocations1);
        filteredLocationsByType.put(2, filteredLocations2);
        filteredLocationsByType.put(0, filteredLocations0);
    }

    /**
     * Resets to an unrestricted filter: every available language on, length 0 to 120 minutes, no
     * categories, and all three location types inactive. The stored country sets are left
     * untouched, so switching a location type on again brings back its earlier selection.
     */
    public void clearAll() {
        addAllLanguagesToFilter();

        setEpisodeLengthFrom(0);
        setEpisodeLengthTo(120);

        filteredCategories = new HashSet<>();
        sharedPrefs.setStringSet("prefFilteredCategories", filteredCategories);

        updateActiveLocationFilter(0, false);
        updateActiveLocationFilter(1, false);
        updateActiveLocationFilter(2, false);
    }

    /**
     * Client-side implementation of the feed filter.
     */
    public List<Episode> filterEpisodeList(List<Episode> episodes) {
        // With the master switch off, the same list instance is returned unchanged, not a copy.
        if (!isFeedFilterEnabled()) {
            // Filter feature is disabled so we do not filter at all
            return episodes;
        }

        List<Episode> filteredEpisodes = new ArrayList<>();

        // Check out which filters are currently active to save iterations later on
        boolean isEpisodeLocationFilterActive = isLocationFilterActive(1);
        // Active flags and the language map are computed once per call, not once per episode.
        boolean isNationalityFilterActive = isLocationFilterActive(2);
        boolean isPodcastOriginFilterActive = isLocationFilterActive(0);
        boolean isCategoryFilterActive = !filteredCategories.isEmpty();

        // Go through all languages. If they are on the filter, they are valid. Otherwise the filter "disabled" them.
        List<Language> availableLanguages = languageHandler.getAvailableLanguages();
        // Languages outside the available list get no entry, so an episode carrying only such ids
        // fails the language check.
        Map<String, Boolean> filteredLanguages = new HashMap<>();
        for (Language language : availableLanguages) {
            filteredLanguages.put(language.getLanguageId(), isInFilter(language));
        }

        for (Episode episode : episodes) {
            boolean passesFilter = true;

            // Category check
            if (isCategoryFilterActive) {
                // Category is the first check, so it assigns directly; every later check is ANDed,
                // so any single failure rejects the episode.
                passesFilter = isCategoryInFilter(episode.getCategory());
            }

            // Episode Location check
            if (isEpisodeLocationFilterActive && debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.EPISODE_LOCATION)) {
                // This check also needs the EPISODE_LOCATION feature flag; with the flag off, a
                // saved type-1 selection has no effect here.
                passesFilter = passesFilter && isCountryInLocationFilter(episode.getEpisodeLocation(), 1);
            }

            // Nationality check
            if (isNationalityFilterActive) {
                passesFilter = passesFilter && isCountryInLocationFilter(episode.getAuthor().getNationality(), 2);
            }

            // Podcast Origin check
            if (isPodcastOriginFilterActive) {
                passesFilter = passesFilter && isCountryInLocationFilter(episode.getPodcastLocation(), 0);
            }

            // Time check
            passesFilter = passesFilter && isDurationInRange(episode.getDuration());

            // Language check
            passesFilter = passesFilter && hasAnyLanguageInFilter(filteredLanguages, episode.getLanguages());

            // Passed all checks
            if (passesFilter) {
                filteredEpisodes.add(episode);
            }
        }

        return filteredEpisodes;
    }

    /**
     * Does not read the active flag; filterEpisodeList checks isLocationFilterActive first. A
     * missing or empty set lets every country through, while a non-empty set rejects a null
     * country.
     */
    public final boolean isCountryInLocationFilter(Country country, int locationType) {
        Set<Country> filteredLocations = filteredLocationsByType.get(locationType);
        if (filteredLocations == null || filteredLocations.isEmpty()) {
            // No locations are in the filter so this is always valid
            return true;
        } else if (country == null){
            // Filter is active but country is not set so it's not valid
            return false;
        } else {
            return filteredLocations.contains(country);
        }
    }

    /**
     * Passes when at least one of the episode's language ids maps to true; a null or empty id list
     * fails. Example: map {"0": false, "1": true} and episode ids ["0", "1"] passes on "1".
     */
    public final boolean hasAnyLanguageInFilter(Map<String, Boolean> filteredLanguages, List<String> episodesLanguageIds) {
        if (episodesLanguageIds == null) {
            return false;
        }

        for (String episodeLanguageId : episodesLanguageIds) {
            Boolean isInFilter = filteredLanguages.get(episodeLanguageId);
            if (isInFilter!= null && isInFilter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Limits are in minutes and the duration in seconds, so both bounds are multiplied by 60 and
     * both are inclusive. Example: from 5 and to 120 accepts 300 through 7200 seconds; 7201 fails
     * the first test.
     */
    public final boolean isDurationInRange(int episodeDurationInSeconds) {
        if (episodeLengthTo * 60 < episodeDurationInSeconds) {
            return false;
        }
        return episodeLengthFrom * 60 <= episodeDurationInSeconds;
    }

    //<editor-fold desc="Getter & Setter">
    public int getEpisodeLengthFrom() {
        return episodeLengthFrom;
    }

    public int getEpisodeLengthTo() {
        return episodeLengthTo;
    }

    public String getFilteredCategories() {
        return getPipedStringFromList(filteredCategories);
    }

    public String getFilteredEpisodeLocations() {
        if (debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.EPISODE_LOCATION)) {
            return getFilteredLocationIds(1);
        }
        return null;
    }

    /**
     * Returns the ids of switched-on languages, pipe-joined in list order. It returns null when
     * the list is null or empty, or when every language is on. If every language is off, the
     * result is an empty string rather than null.
     */
    public String getFilteredLanguages() {
        List<Language> availableLanguages = languageHandler.getAvailableLanguages();
        if (availableLanguages == null || availableLanguages.isEmpty()) {
            return null;
        }
        StringBuilder languages = new StringBuilder();
        boolean isFirst = true;
        // Boolean to see if all languages are in the filter
        // If they are, there is really no filter to apply as any language is fine
        boolean allLanguagesAreInFilter = true;
        for (Language language : availableLanguages) {
            boolean isInFilter = isInFilter(language);
            if (isInFilter) {
                if (!isFirst) {
                    languages.append("|");
                }
                languages.append(language.getLanguageId());
                isFirst = false;
            }
            allLanguagesAreInFilter = allLanguagesAreInFilter && isInFilter;
        }
        if (allLanguagesAreInFilter) {
            // No need to apply filter if all languages are on it
            // Null represents no filter at all
            return null;
        }
        return languages.toString();
    }

    public Set<Country> getFilteredLocations(int locationType) {
        return filteredLocationsByType.get(locationType);
    }

    public String getFilteredPodcastOrigins() {
        return getFilteredLocationIds(0);
    }

    public String getFilteredPodcasterNationalites() {
        return getFilteredLocationIds(2);
    }

    /**
     * Joins in the collection's iteration order, e.g. {"3", "7"} may give "3|7"; a null or empty
     * collection gives null rather than "".
     */
    public String getPipedStringFromList(Collection<String> stringSet) {
        if (stringSet == null || stringSet.isEmpty()) {
            return null;
        }

        StringBuilder pipedString = new StringBuilder();

        boolean isFirst = true;
        for (String stringElement : stringSet) {
            if (!isFirst) {
                pipedString.append("|");
            }

            pipedString.append(stringElement);

            isFirst = false;
        }

        return pipedString.toString();
    }

    public boolean isCategoryInFilter(Category category) {
        return filteredCategories.contains(category.getId());
    }

    public boolean isFeedFilterEnabled() {
        return sharedPrefs.getBoolean("prefFilterEnabled", false);
    }

    /**
     * A language with no stored flag counts as included, which is why an untouched filter includes
     * every language.
     */
    public boolean isInFilter(Language language) {
        return sharedPrefs.getBoolean(PREF_FILTER_LANGUAGE + language.getLanguageId(), true);
    }

    public boolean isLocationFilterActive(int locationType) {
        return sharedPrefs.getBoolean(PREF_FILTER_LOCATION_ACTIVE + locationType, false);
    }

    public boolean isSearchFilterEnabled() {
        return sharedPrefs.getBoolean("prefSearchFilterEnabled", false);
    }

    public void setEpisodeLengthFrom(int episodeLengthFrom) {
        this.episodeLengthFrom = episodeLengthFrom;
        sharedPrefs.setInt("prefEpisodeLengthFrom", episodeLengthFrom);
    }

    public void setEpisodeLengthTo(int episodeLengthTo) {
        this.episodeLengthTo = episodeLengthTo;
        sharedPrefs.setInt("prefEpisodeLengthTo", episodeLengthTo);
    }

    public void setIsInFilter(Language language, boolean isInFilter) {
        sharedPrefs.setBoolean(PREF_FILTER_LANGUAGE + language.getLanguageId(), isInFilter);
    }

    /**
     * Returns null unless the type's active flag is set and its set is non-empty. Otherwise it
     * returns the location ids joined by "|" in set iteration order.
     */
    public final String getFilteredLocationIds(int locationType) {
        if (!isLocationFilterActive(locationType)) {
            // No filter is active at all so return null
            return null;
        }
        Set<Country> filteredOrigins = filteredLocationsByType.get(locationType);

        if (filteredOrigins == null || filteredOrigins.isEmpty()) {
            return null;
        }
        StringBuilder filteredOriginIds = new StringBuilder();

        boolean isFirst = true;
        for (Country podcastOriginCountry : filteredOrigins) {
            if (!isFirst) {
                filteredOriginIds.append("|");
            }
            isFirst = false;
            filteredOriginIds.append(podcastOriginCountry.getLocationId());
        }
        return filteredOriginIds.toString();
    }

    public void updateActiveLocationFilter(int locationType, boolean isActive) {
        sharedPrefs.setBoolean(PREF_FILTER_LOCATION_ACTIVE + locationType, isActive);
    }

    /**
     * The whole category set is written back after each change, keeping the field and the
     * preference in step.
     */
    public void updateCategoryFilter(Category category, boolean addCategory) {
        if (addCategory) {
            filteredCategories.add(category.getId());
        } else {
            filteredCategories.remove(category.getId());
        }

        sharedPrefs.setStringSet("prefFilteredCategories", filteredCategories);
    }

    public void updateFeedFilterEnabled(boolean isEnabled) {
        sharedPrefs.setBoolean("prefFilterEnabled", isEnabled);
    }

    /**
     * Throws if loadFilteredLocations has not put a set for this type. The memory change is
     * immediate; saving runs later on an io thread from a copy of the set taken at call time.
     */
    public void updateFilteredLocations(int locationType, Country country, boolean addCountry) {
        Set<Country> filteredLocations = filteredLocationsByType.get(locationType);
        if (addCountry) {
            filteredLocations.add(country);
        } else {
            filteredLocations.remove(country);
        }
        Single.just(new HashSet<>(filteredLocations))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(countries -> {
                    Set<String> filteredLocationsIds =  new HashSet<>();
                    for (Country c : countries) {
                        // Countries are stored by location id as strings, the form
                        // loadFilteredLocations matches against.
                        filteredLocationsIds.add(String.valueOf(c.getLocationId()));
                    }
                    // The key mirrors the ones loadFilteredLocations reads, e.g.
                    // "prefFilteredLocations2" for type 2.
                    sharedPrefs.setStringSet("prefFilteredLocations" + locationType, filteredLocationsIds);
                });
    }

    public void updateSearchFilterEnabled(boolean isEnabled) {
        sharedPrefs.setBoolean("prefSearchFilterEnabled", isEnabled);
    }
    //</editor-fold>
}
