/*
 * Keeps the list of languages the app knows about and the app's current language id, and turns
 * that id into localized text items and a device locale. The constructor injects dependencies and
 * then loads the language list, first from a JSON string in preferences and otherwise from the
 * bundled languages.json asset. The current id is read lazily from a string resource and cached;
 * getTextItem and tryUpdateLanguage both depend on it. Spoken-language choices are written to
 * preferences per language id.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.InjectionContainer;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Language;
import com.peldavel.mobileapp.models.TextItem;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class LanguageHandler {

    @Inject public Context context;
    @Inject public Gson gson;
    @Inject public PeldavelApi peldavelApi;
    @Inject public SharedPrefsHandler sharedPrefs;
    @Inject public DebugHelper debugHelper;

    public String languageId;
    public List<Language> languages;

    public LanguageHandler(InjectionContainer injectionContainer) {
        injectionContainer.inject(this);
        initLanguages();
    }

    //<editor-fold desc="Init">
    public final String loadLanguageIdFromResources() {
        return context.getString(R.string.language_id);
    }

    public final void initLanguages() {
        loadLanguages();
    }

    public final void loadLanguages() {
        // Saved JSON in preferences takes priority, so the asset is only used when no list has
        // been saved.
        String json = sharedPrefs.getString("prefLanguages", null);
        // The anonymous TypeToken subclass captures the generic List<Language> type, so Gson
        // builds Language objects rather than plain maps.
        Type listType = new TypeToken<List<Language>>(){}.getType();

        if (json != null) {
            languages = gson.fromJson(json, listType);
            Timber.d("Loaded languages from shared prefs");
        } else {
            String localJsonFile  = AppUtils.loadJSONFromAsset(context, "languages.json");
            languages = gson.fromJson(localJsonFile, listType);
            Timber.d("Loaded languages from local JSON");
        }
    }
    //</editor-fold>

    //<editor-fold desc="Calls">
    public static int getLanguageIcon(String languageId) {
        // Unknown ids fall back to the English icon; a null id throws NullPointerException, as
        // switching on a null String does.
        switch (languageId) {
            case "0":
                return R.drawable.ic_eng_mini;
            case "1":
                return R.drawable.ic_fra_mini;
            case "2":
                return R.drawable.ic_swa_mini;
        }
        return R.drawable.ic_eng_mini;
    }

    public List<Language> getAvailableLanguages() {
        // A null list is replaced by an empty one and kept, so callers can always iterate the
        // result; the live field list is returned, not a copy.
        if (languages == null) {
            languages = new ArrayList<>();
        }
        return languages;
    }

    /**
     * Linear search by id; returns null when no language matches or the list was never loaded.
     */
    public Language getLanguage(@NonNull String languageId) {
        if (languages != null) {
            for (Language language : languages) {
                if (languageId.equals(language.getLanguageId())) {
                    return language;
                }
            }
        }
        return null;
    }

    public String getLanguageId() {
        // The resource is read on the first call only; later calls return the cached value.
        if (languageId != null) {
            return languageId;
        }

        languageId = loadLanguageIdFromResources();

        return languageId;
    }

    /**
     * Null when the id is unknown or the language has no name entries; otherwise the name in the
     * current app language, or else the first entry.
     */
    public String getLanguageString(@NonNull String languageId) {
        String string = null;
        Language language = getLanguage(languageId);
        if (language != null) {
            TextItem textItem = getTextItem(language.getLanguageName());
            if (textItem != null) {
                string = textItem.getValue();
            }
        }
        return string;
    }

    public List<String> getLanguageStrings() {
        List<String> languageStrings = new ArrayList<>();
        for (Language language : languages) {
            TextItem textItem = getTextItem(language.getLanguageName());
            if (textItem != null) {
                languageStrings.add(textItem.getValue());
            }
        }
        return languageStrings;
    }

    public final void setSpeakLanguage(String languageId, boolean isSpeaking) {
        sharedPrefs.setBoolean("prefSpeakLanguageId" + languageId, isSpeaking);
    }

    public void spokenLanguages(Map<Integer, Boolean> languageIds) {
        // Integer keys become preference suffixes, e.g. {2: true} stores true under
        // "prefSpeakLanguageId2".
        for (Map.Entry<Integer, Boolean> entry : languageIds.entrySet()) {
            setSpeakLanguage(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Picks the item whose language id equals the current app language id, e.g. a current id of
     * "1" selects the item tagged "1"; an empty list gives null.
     */
    public TextItem getTextItem(@NonNull List<TextItem> textItems) {
        if (textItems.isEmpty()) {
            return null;
        }

        for (TextItem item : textItems) {
            if (getLanguageId().equals(item.getLanguageId())) {
                return item;
            }
        }
        // No item in the current language, fall back to the first one
        return textItems.get(0);
    }

    public void tryUpdateLanguage(PeldavelApplication peldavelApplication) {
        Locale locale;

        // Id "1" maps to Locale.FRANCE, "2" to a Swahili locale built from "sw", and any other id
        // to English.
        switch (getLanguageId()) {
            case "1":
                locale = Locale.FRANCE;
                break;
            case "2":
                locale = new Locale("sw");
                break;
            default:
                locale = Locale.ENGLISH;
        }

        if (locale == null) {
            locale = Locale.ENGLISH;
        }

        Locale.setDefault(locale);
        Resources resources = peldavelApplication.getResources();
        Configuration configuration = resources.getConfiguration();

        // From API 24 the locale becomes the whole locale list and the default list; on API 17 to
        // 23 only setLocale is used; below 17 the legacy field is set and the app resources are
        // updated at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList list = new LocaleList(locale);
            LocaleList.setDefault(list);
            configuration.setLocales(list);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale=locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        // The base context's resources are updated with the changed configuration on every API
        // level, so strings loaded through that context use the new locale.
        peldavelApplication.getBaseContext().getResources().updateConfiguration(configuration, peldavelApplication.getBaseContext().getResources().getDisplayMetrics());
    }
    //</editor-fold>
}
