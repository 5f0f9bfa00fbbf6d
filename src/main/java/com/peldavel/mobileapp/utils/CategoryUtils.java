/*
 * Resolves display details for a category: its theme colour, its icon drawable and its title. The
 * colour comes from the category itself, else from the matching entry in the data handler's
 * category list, else a fixed default. Icons and titles are looked up from a fixed set of known
 * category ids, with a fallback for ids outside it.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Category;

public class CategoryUtils {
    /**
     * Colour returned when there is no category, or when no entry in the handler's list matches.
     */
    public static final String DEFAULT_THEME = "#ee7961";

    /**
     * The category's own colour wins when it is non-empty; only a missing or empty colour starts
     * the search through the handler's current categories.
     */
    public static String getCategoryColor(@NonNull DataHandler dataHandler, @Nullable Category category) {
        if (category != null) {
            if (category.getColor() != null && !category.getColor().isEmpty()) {
                return category.getColor();
            } else {

                //get latest data
                for (Category c : dataHandler.getCategories()) {
                    // Matching is by id, and the first match returns its colour as is, even when
                    // that colour is null or empty too. The default applies only when no entry
                    // matches; for example, a category with an empty colour whose id is absent
                    // from the list gets DEFAULT_THEME.
                    if (c.getId().equals(category.getId())) {
                        return c.getColor();
                    }
                }
            }
        }
        return DEFAULT_THEME;
    }

    /**
     * Maps each known category id to its white icon drawable, comparing ids by exact string
     * equality.
     */
    public static int getIcon(Category category) {
        switch (category.getId()) {
            case "1607cc3c-430e-4b7b-930d-44f5b6639dd3":
                return R.drawable.ic_category_technology_white;
            case "d49f8435-5ba4-4ece-9b99-95e6573791dc":
                return R.drawable.ic_category_fashion_white;
            case "ae0cc540-e0ff-4da2-ad12-6fb0770e37a8":
                return R.drawable.ic_category_music_white;
            case "06156365-f5ef-4ca2-b0b9-a13763e7b8ee":
                return R.drawable.ic_category_sports_white;
            case "6c1e6dd4-e530-49e0-a8b5-8d166cad8f9a":
                return R.drawable.ic_category_movies_white;
            case "97792fa2-c673-4d27-93c2-d1f04e1a802d":
                return R.drawable.ic_category_documentaries_white;
            case "c08d2758-fb0b-43f0-b55e-0ab5d61f29e6":
                return R.drawable.ic_category_international_white;
            case "eac1c37e-de25-46b5-99b8-dc47a0951ee9":
                return R.drawable.ic_category_business_white;
            case "22c91847-0c96-4d25-8cd4-ab6e9716252f":
                return R.drawable.ic_category_health_white;
            case "92ee30c4-79a0-484a-83ab-2fe018ce2f2d":
                return R.drawable.ic_category_religion_white;
            case "895ef1cc-f5e1-4067-8ab2-fc65f0c1af2b":
                return R.drawable.ic_category_culture_white;
            case "de860784-88f1-45ca-b42e-58a1c8a84554":
                return R.drawable.ic_category_tv_radio_white;
            case "9503cdf7-96e0-46f8-bdea-d905af737652":
                return R.drawable.ic_category_entertainment_white;
            case "7d42cf3b-9c9e-40c2-bd50-a7c1add43210":
                return R.drawable.ic_category_politics_white;
        }
        // Any id outside the known set gets the music icon rather than failing.
        return R.drawable.ic_category_music_white;
    }

    /**
     * Uses the localised string resource for a known id, so a known category shows the app's own
     * title in the device language instead of the title it carries.
     */
    public static String getTitle(Context context, Category category) {
        // A null context or a null id skips the lookup, since there is then nothing to resolve the
        // string with or to match against.
        if (context != null && category.getId() != null) {
            switch (category.getId()) {
                case "1607cc3c-430e-4b7b-930d-44f5b6639dd3":
                    return context.getString(R.string.category_title_technology);
                case "d49f8435-5ba4-4ece-9b99-95e6573791dc":
                    return context.getString(R.string.category_title_fashion);
                case "06156365-f5ef-4ca2-b0b9-a13763e7b8ee":
                    return context.getString(R.string.category_title_sports);
                case "ae0cc540-e0ff-4da2-ad12-6fb0770e37a8":
                    return context.getString(R.string.category_title_music);
                case "6c1e6dd4-e530-49e0-a8b5-8d166cad8f9a":
                    return context.getString(R.string.category_title_movies);
                case "97792fa2-c673-4d27-93c2-d1f04e1a802d":
                    return context.getString(R.string.category_title_documentaries);
                case "c08d2758-fb0b-43f0-b55e-0ab5d61f29e6":
                    return context.getString(R.string.category_title_international);
                case "eac1c37e-de25-46b5-99b8-dc47a0951ee9":
                    return context.getString(R.string.category_title_business);
                case "22c91847-0c96-4d25-8cd4-ab6e9716252f":
                    return context.getString(R.string.category_title_health);
                case "92ee30c4-79a0-484a-83ab-2fe018ce2f2d":
                    return context.getString(R.string.category_title_religion);
                case "895ef1cc-f5e1-4067-8ab2-fc65f0c1af2b":
                    return context.getString(R.string.category_title_culture);
                case "de860784-88f1-45ca-b42e-58a1c8a84554":
                    return context.getString(R.string.category_title_tv_radio);
                case "9503cdf7-96e0-46f8-bdea-d905af737652":
                    return context.getString(R.string.category_title_entertainment);
                case "7d42cf3b-9c9e-40c2-bd50-a7c1add43210":
                    return context.getString(R.string.category_title_politics);
            }
        }
        // Fallback for unknown ids and for the skipped cases above: the category's own title.
        return category.getTitle();
    }
}
