/*
 * Collects the explore screen's featured podcasts, trending podcasts, top episodes and top
 * categories through nullable setters; build turns them into an ordered list of view models.
 * Sections appear in that order, and each is skipped when its list is null or empty, or, for
 * categories, when it holds fewer than two entries. hasRowItem alternates the look of the later
 * sections. A section drawn on the dark background passes that color to its rows and gets a card
 * shadow model before and after it, while the others pass 0.
 */
package com.peldavel.mobileapp.dataholders;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.models.CardShadowModel;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetHeaderModel;
import com.peldavel.mobileapp.viewmodels.WidgetRowFeaturedPodcastsModel;
import com.peldavel.mobileapp.viewmodels.WidgetRowSquareCategoryModel;
import com.peldavel.mobileapp.viewmodels.WidgetRowTrendingPodcastsModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreTrendingData {
    @Nullable
    public List<Podcast> featuredPodcasts;
    @Nullable
    public List<Category> topCategories;
    @Nullable
    public List<Episode> topEpisodes;
    @Nullable
    public List<Podcast> trendingPodcasts;

    public ExploreTrendingData() {
    }

    public List<BaseModel> build(Context context) {
        List<BaseModel> items = new ArrayList<>();
        int backgroundColor = ContextCompat.getColor(context, R.color.background_dark_color);
        // True when the next section is to be drawn on the dark background, with shadows around
        // it.
        boolean hasRowItem = false;

        // Featured Podcasts
        if ((featuredPodcasts != null) && (!featuredPodcasts.isEmpty())) {
            items.add(new WidgetRowFeaturedPodcastsModel(featuredPodcasts, backgroundColor));
            // Closing shadow after the featured row; shadows that close a block use 1 and those
            // that open one use 0.
            items.add(new CardShadowModel(backgroundColor, 1));
        }

        // Trending Podcasts
        if ((trendingPodcasts != null) && (!trendingPodcasts.isEmpty())) {
            // Makes the section after trending podcasts, if any, take the dark background.
            hasRowItem = true;

            String firstPart = context.getString(R.string.trending_podcasts_first_part);
            String secondPart = context.getString(R.string.trending_podcasts_second_part);
            String text = firstPart + " " + secondPart;
            // The highlight span starts at 0 and covers only the first part, in the accent color.
            WidgetHeaderModel.Title title = new WidgetHeaderModel.Title(
                    text,
                    0,
                    firstPart.length(),
                    ContextCompat.getColor(context, R.color.colorAccentSecondary)
            );
            items.add(new WidgetHeaderModel(title, null, 0));

            items.add(new WidgetRowTrendingPodcastsModel(trendingPodcasts, 0, "trending"));
        }

        // Top Episodes
        if ((topEpisodes != null) && (!topEpisodes.isEmpty())) {
            String titleFirstPart = context.getString(R.string.top_5_episodes_first_part);
            String titleSecondPart = context.getString(R.string.top_5_episodes_second_part);
            String text = titleFirstPart + " " + titleSecondPart;
            WidgetHeaderModel.Title title = new WidgetHeaderModel.Title(
                    text,
                    0,
                    titleFirstPart.length(),
                    ContextCompat.getColor(context, R.color.favoritesColorPrimary)
            );

            // When trending podcasts were shown, the episodes become the dark block, opened by a
            // shadow with 0 and closed by one with 1.
            if (hasRowItem) {
                items.add(new CardShadowModel(backgroundColor, 0));
            }

            items.add(new WidgetHeaderModel(
                    title,
                    context.getString(R.string.current_month),
                    hasRowItem ? backgroundColor : 0
            ));

            // Shows at most five episodes; index is advanced inside the body, so the checks below
            // see a one-based count.
            for (int index = 0; (index < topEpisodes.size()) && (index < 5); ) {
                WidgetSimpleRowEpisodeModel model = new WidgetSimpleRowEpisodeModel(
                        context,
                        topEpisodes.get(index),
                        topEpisodes,
                        hasRowItem ? backgroundColor : 0,
                        false,
                        "topEpisodes",
                        index
                );

                model.setHasCard(true);
                index++;
                // Only the fifth episode gets the last-item flag; with three episodes, index stops
                // at 3 and none is marked.
                if (5 == index) {
                    model.setLastItem(true);
                }

                // index - 1 is the zero-based position, so only the first episode gets the
                // first-item flag.
                if (index - 1 == 0) {
                    model.setFirstItem(true);
                }

                items.add(model);
            }

            if (hasRowItem) {
                items.add(new CardShadowModel(backgroundColor, 1));
            }

            // Flips the background for categories: after a dark episodes block they are drawn
            // plain, and with no trending section they become the dark block.
            hasRowItem = !hasRowItem;
        }

        // Top Categories
        if (topCategories != null && topCategories.size() > 1) {
            if (hasRowItem) {
                items.add(new CardShadowModel(backgroundColor, 0));
            }
            String titleFirstPart = context.getString(R.string.most_popular_first_part);
            String titleSecondPart = context.getString(R.string.most_popular_second_part);
            String titleThirdPart = context.getString(R.string.most_popular_third_part);

            String text = titleFirstPart + " " + titleSecondPart + " " + titleThirdPart;
            // The span starts past the first part and its joining space and covers the second
            // part; for example, a four-character first part puts its start at index 5.
            WidgetHeaderModel.Title title = new WidgetHeaderModel.Title(
                    text,
                    titleFirstPart.length() + 1,
                    titleSecondPart.length(),
                    ContextCompat.getColor(context, R.color.colorAccentSecondary)
            );

            items.add(new WidgetHeaderModel(title, null, hasRowItem ? backgroundColor : 0));

            // Steps two at a time, pairing i with i + 1. With five categories the rows hold 0-1
            // and 2-3 and the fifth is left out, and only the row with i equal to 0 is flagged
            // first.
            for (int i = 0; i < topCategories.size(); i += 2) {
                if ((i + 1) < topCategories.size()) {
                    WidgetRowSquareCategoryModel rowCategoryModel = new WidgetRowSquareCategoryModel(
                            topCategories.get(i),
                            topCategories.get(i + 1),
                            hasRowItem ? backgroundColor : 0,
                            i == 0,
                            i,
                            "popularCategories"
                    );
                    items.add(rowCategoryModel);
                }
            }

            if (hasRowItem) {
                items.add(new CardShadowModel(backgroundColor, 1));
            }
        }

        return items;
    }

    public void setFeaturedPodcasts(@Nullable List<Podcast> featuredPodcasts) {
        this.featuredPodcasts = featuredPodcasts;
    }

    public void setTopCategories(@Nullable List<Category> topCategories) {
        this.topCategories = topCategories;
    }

    public void setTopEpisodes(@Nullable List<Episode> topEpisodes) {
        this.topEpisodes = topEpisodes;
    }

    public void setTrendingPodcasts(@Nullable List<Podcast> trendingPodcasts) {
        this.trendingPodcasts = trendingPodcasts;
    }
}
