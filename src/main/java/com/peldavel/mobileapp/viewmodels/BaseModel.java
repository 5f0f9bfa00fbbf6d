/*
 * Base of the list row models. Each subclass carries its own data plus a background colour and
 * reports which row it is through getType, returning one of the TYPE_ or SHOW_MORE constants here.
 */
package com.peldavel.mobileapp.viewmodels;

public abstract class BaseModel {

    /**
     * Background value for models without their own colour. It shares the number 0 with
     * TYPE_WIDGET_HEADER but is used for a different field.
     */
    public static final int NO_BACKGROUND_COLOR = 0;

    /**
     * Type ids must stay distinct for each row kind. The numbering has gaps at 2, 6 and 16, so the
     * largest value is not the number of types.
     */
    public static final int TYPE_WIDGET_HEADER = 0;
    public static final int TYPE_WIDGET_ROW_SQUARE_CATEGORY = 1;
    public static final int TYPE_WIDGET_ROW_TRENDING_PODCASTS = 3;
    public static final int TYPE_WIDGET_ROW_FEATURED_PODCASTS = 4;
    public static final int TYPE_WIDGET_PODCAST_HEADER = 5;
    public static final int TYPE_WIDGET_SIMPLE_ROW_PODCAST = 7;
    public static final int TYPE_WIDGET_SIMPLE_ROW_EPISODE = 8;
    public static final int TYPE_WIDGET_SIMPLE_ROW_CATEGORY = 9;
    public static final int TYPE_SEARCH_TITLE_DESCRIPTION = 10;
    public static final int TYPE_LAZY_WIDGET_ROW_TRENDING_PODCASTS = 11;
    public static final int TYPE_LAZY_WIDGET_PODCAST_EPISODES = 12;
    public static final int TYPE_WIDGET_PODCAST_DESCRIPTION = 13;
    public static final int SHOW_MORE = 14;
    public static final int TYPE_CARD_SHADOW = 15;
    public static final int TYPE_PAGINATION_SPINNER = 17;
    public static final int TYPE_DIVIDER = 18;
    public static final int TYPE_TRENDING_PODCAST_ITEM = 19;
    public static final int TYPE_FEED_HEADER = 20;
    public static final int TYPE_WIDGET_SIMPLE_ROW_EPISODE_CARD = 21;
    public static final int TYPE_DOWNLOAD_TOGGLE_HEADER = 22;
    /**
     * Fixed at construction; getBackgroundColor returns it unchanged.
     */
    public final int mBackgroundColor;

    public BaseModel(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public abstract int getType();

    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
