/*
 * Feeds a RecyclerView from an editable list of BaseModel rows, building a holder class from each
 * row's type and binding it with the row and its position. It tracks two holder lists: each holder
 * it has ever built, and the ones whose views are now in the window, kept current by the attach
 * and detach callbacks. The owning screen forwards list scrolling through onScrolled, which only
 * reaches attached holders that implement ScrollEventListener. It must call onDestroy when done.
 * Rows can be replaced wholesale, have one row swapped for several, or be removed one at a time,
 * each change followed by its matching notify call.
 */
package com.peldavel.mobileapp.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.listeners.LifecycleEventListener;
import com.peldavel.mobileapp.listeners.ScrollEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.CardShadowViewHolder;
import com.peldavel.mobileapp.viewholders.DividerViewHolder;
import com.peldavel.mobileapp.viewholders.DownloadToggleHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.FeedHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetPodcastEpisodesViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetRowTrendingPodcastsViewHolder;
import com.peldavel.mobileapp.viewholders.PaginationSpinnerViewHolder;
import com.peldavel.mobileapp.viewholders.SearchTitleDescriptionViewHolder;
import com.peldavel.mobileapp.viewholders.ShowMoreViewHolder;
import com.peldavel.mobileapp.viewholders.TrendingPodcastItemViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetPodcastDescriptionViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetRowFeaturedPodcastsViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetRowSquareCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetRowTrendingPodcastsViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowEpisodeViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowPodcastViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetTitleViewHolder;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the widget lists; the holder is chosen by BaseModel.getType. Every created holder
 * is kept so onDestroy can reach the ones registered on the event bus.
 */
public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Rows in adapter position order. getItemCount and getItemViewType read this list directly, so
     * any edit that skips the matching notify call leaves RecyclerView's positions out of step
     * with it.
     */
    public List<BaseModel> models;
    /**
     * Handed unchanged to every holder constructor.
     */
    public final WidgetListener listener;
    /**
     * The same array reference goes to every holder; it is not copied here.
     */
    public final int[] screenDimensions;
    /**
     * Grows by one on each onCreateViewHolder call and is emptied only by onDestroy; recycling
     * does not remove entries, so holders that scrolled off stay listed.
     */
    public final List<BaseViewHolder> createdHolders = new ArrayList<>();
    /**
     * Holders whose views are in the window right now: added on attach, removed on detach.
     */
    public final List<BaseViewHolder> attachedHolders = new ArrayList<>();

    public BaseRecyclerViewAdapter(List<BaseModel> models, WidgetListener listener, int[] screenDimensions) {
        // Copied, since rows are removed and inserted in place later.
        this.models = new ArrayList<>(models);
        this.listener = listener;
        this.screenDimensions = screenDimensions;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row itself; a WidgetSimpleRowEpisodeModel reports one of two
        // types depending on its hasCard flag.
        return models.get(position).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        // Example: an episode row with hasCard true reports TYPE_WIDGET_SIMPLE_ROW_EPISODE_CARD
        // and gets a WidgetSimpleRowEpisodeViewHolder built with true as its last argument; with
        // hasCard false the same class is built with false.
        switch (viewType) {
            case BaseModel.TYPE_WIDGET_HEADER:
                holder = new WidgetTitleViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_ROW_SQUARE_CATEGORY:
                holder = new WidgetRowSquareCategoryViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_ROW_TRENDING_PODCASTS:
                holder = new WidgetRowTrendingPodcastsViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_ROW_FEATURED_PODCASTS:
                holder = new WidgetRowFeaturedPodcastsViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_SIMPLE_ROW_PODCAST:
                holder = new WidgetSimpleRowPodcastViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_SIMPLE_ROW_EPISODE:
                holder = new WidgetSimpleRowEpisodeViewHolder(inflater, parent, listener, screenDimensions, false);
                break;
            case BaseModel.TYPE_WIDGET_SIMPLE_ROW_EPISODE_CARD:
                holder = new WidgetSimpleRowEpisodeViewHolder(inflater, parent, listener, screenDimensions, true);
                break;
            case BaseModel.TYPE_WIDGET_SIMPLE_ROW_CATEGORY:
                holder = new WidgetSimpleRowCategoryViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_SEARCH_TITLE_DESCRIPTION:
                holder = new SearchTitleDescriptionViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_LAZY_WIDGET_ROW_TRENDING_PODCASTS:
                holder = new LazyWidgetRowTrendingPodcastsViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_LAZY_WIDGET_PODCAST_EPISODES:
                holder = new LazyWidgetPodcastEpisodesViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_WIDGET_PODCAST_DESCRIPTION:
                holder = new WidgetPodcastDescriptionViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.SHOW_MORE:
                holder = new ShowMoreViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_CARD_SHADOW:
                holder = new CardShadowViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_PAGINATION_SPINNER:
                holder = new PaginationSpinnerViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_DIVIDER:
                holder = new DividerViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_TRENDING_PODCAST_ITEM:
                holder = new TrendingPodcastItemViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_FEED_HEADER:
                holder = new FeedHeaderViewHolder(inflater, parent, listener, screenDimensions);
                break;
            case BaseModel.TYPE_DOWNLOAD_TOGGLE_HEADER:
                holder = new DownloadToggleHeaderViewHolder(inflater, parent, listener, screenDimensions);
                break;
            // Any type without a case lands here, so a new BaseModel type needs its own case
            // before such a row can appear in a list.
            default:
                // TYPE_WIDGET_PODCAST_HEADER is bound by PodcastFragment itself, never by a list.
                throw new IllegalArgumentException("No view holder for type " + viewType);
        }
        // Recorded at creation rather than at bind or attach, so onDestroy also reaches holders
        // that were never bound or have since been detached.
        createdHolders.add(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The unchecked call hands the raw row to the holder. This works because the holder was
        // built for the type that this same row reported.
        holder.init(position, models.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Only holders in this list receive scroll events.
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Removed by object. A detached holder stops getting scroll events but stays in
        // createdHolders.
        attachedHolders.remove(holder);
    }

    /**
     * Replaces all rows and redraws them.
     */
    public void updateData(List<BaseModel> models) {
        // Copied again so later in-place edits never touch the caller's list. notifyDataSetChanged
        // rebinds every visible row.
        this.models = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at position (a placeholder such as a lazy widget, show more or spinner)
     * with the given rows.
     */
    public void insertAndReplaceItemsAt(int position, List<BaseModel> items) {
        // Example: rows A,B,C with position 1 and items X,Y become A,X,Y,C, reported as one
        // removal at 1 and then two insertions at 1. With empty items only the removal happens. A
        // position outside the list throws from remove before anything is notified.
        models.remove(position);
        models.addAll(position, items);
        notifyItemRemoved(position);
        notifyItemRangeInserted(position, items.size());
    }

    public void removeItemAt(int position) {
        // Rows after position move up by one index.
        models.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Passes the list scroll on to the rows on screen that react to it (parallax).
     */
    public void onScrolled() {
        // Only holders on screen are visited, so recycled or detached rows do no scroll work.
        for (BaseViewHolder holder : attachedHolders) {
            if (holder instanceof ScrollEventListener) {
                ((ScrollEventListener) holder).onScrolled();
            }
        }
    }

    /**
     * Lets every holder this adapter created unregister itself, attached or not.
     */
    public void onDestroy() {
        // Visits every created holder, attached or not, so ones that scrolled away can still
        // release themselves.
        for (BaseViewHolder holder : createdHolders) {
            if (holder instanceof LifecycleEventListener) {
                ((LifecycleEventListener) holder).onDestroy();
            }
        }
        // Clearing both lists drops the adapter's references, so a second onDestroy call does
        // nothing.
        createdHolders.clear();
        attachedHolders.clear();
    }
}
