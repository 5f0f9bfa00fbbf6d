/*
 * Shows one page per podcast in a ViewPager. For each position the pager asks for, it inflates
 * item_featured_podcast, adds it to the container and returns the view itself as the page key. A
 * holder object built for that page is stored in a map keyed by position. destroyItem removes the
 * view and destroys its holder, while onDestroy destroys the holders of pages still built.
 */
package com.peldavel.mobileapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.viewholders.FeaturePodcastItemViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager of featured podcasts, one FeaturePodcastItemViewHolder per built page. The holders are
 * on the event bus, so each is destroyed with its page and the rest in onDestroy.
 */
public class FeaturedPodcastViewPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference, and the page count follows its size; a change to it needs
     * notifyDataSetChanged for the pager to see it.
     */
    public final List<Podcast> podcasts;
    public final WidgetListener listener;
    /**
     * Holds only the holders of pages currently built, keyed by pager position.
     */
    public final Map<Integer, FeaturePodcastItemViewHolder> items = new HashMap<>();

    public FeaturedPodcastViewPagerAdapter(List<Podcast> podcasts, WidgetListener listener) {
        this.podcasts = podcasts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Valid because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_featured_podcast, container, false);
        // podcasts.get throws for a position at or past the list size; getCount keeps the pager
        // within range.
        items.put(position, new FeaturePodcastItemViewHolder(itemView, podcasts.get(position), listener, position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // remove gives null when no holder is stored for the position, hence the check.
        FeaturePodcastItemViewHolder item = items.remove(position);
        if (item != null) {
            item.onDestroy();
        }
    }

    public void onDestroy() {
        // Destroys the pages still built; destroyItem has already handled the rest. The map is
        // cleared afterwards, so a repeated call does nothing.
        for (FeaturePodcastItemViewHolder item : items.values()) {
            item.onDestroy();
        }
        items.clear();
    }
}
