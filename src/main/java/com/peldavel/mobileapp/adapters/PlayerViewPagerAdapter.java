/*
 * Pages one image URL per page in a ViewPager. Each page is built as a PlayerItem, which loads its
 * image and passes taps, with the page's position, to the listener given at construction. Pages
 * made by instantiateItem are recorded in the items map by position. removeAdImages and
 * updateAdImage walk that map to swap in a replacement image on recorded pages or to revert it.
 * updateData replaces the URL list and refreshes the pager, and onDestroy clears the map, since
 * destroyItem only detaches the view.
 */
package com.peldavel.mobileapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerViewPagerAdapter extends PagerAdapter {
    /**
     * Holds the source list for getCount and for each PlayerItem's own URL; updateData replaces it
     * as a whole.
     */
    public List<String> images;
    public final PlayerViewPagerOnClickListener mListener;
    /**
     * Holds the pages seen by instantiateItem, keyed by position. A page made again at the same
     * position replaces the earlier entry, and destroyItem leaves entries in place.
     */
    public Map<Integer, PlayerItem> items;

    public interface PlayerViewPagerOnClickListener {
        void onClick(int position);
    }

    public PlayerViewPagerAdapter(PlayerViewPagerOnClickListener listener) {
        items = new HashMap<>();
        images = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_view_pager_player, container, false);
        // The PlayerItem constructor reads images at this position, so position must be below
        // images.size().
        PlayerItem item = new PlayerItem(itemView, position, null);
        items.put(position, item);
        container.addView(itemView);
        return itemView;
    }

    public void onDestroy() {
        items.clear();
    }

    public void removeAdImages() {
        for (Map.Entry<Integer, PlayerItem> stringPlayerItemEntry : items.entrySet()) {
            PlayerItem entry = stringPlayerItemEntry.getValue();
            if (entry != null) {
                entry.resetImage();
            }
        }
    }

    public void updateAdImage(String imageUrl, int position) {
        for (Map.Entry<Integer, PlayerItem> intStringPlayerItemEntry : items.entrySet()) {
            Map.Entry<Integer, PlayerItem> entry = intStringPlayerItemEntry;
            PlayerItem player = entry.getValue();
            if (player != null) {
                int index = entry.getKey();
                // Only the page at the given position shows imageUrl and every other recorded page
                // reverts, so a position absent from the map reverts them all.
                if (index == position) {
                    player.showImage(imageUrl);
                } else {
                    player.resetImage();
                }
            }
        }
    }

    public void updateData(List<String> newData) {
        images = newData;
        notifyDataSetChanged();
    }

    public class PlayerItem {
        public final String imageUrl;
        public final int position;
        public final View itemView;
        public ImageView imageView;
        public String overrideUrl;

        public PlayerItem(View view, int position, String overrideUrl) {

            this.itemView = view;
            // Fixed at construction, so a later updateData does not change the URL of an already
            // recorded page.
            this.imageUrl = images.get(position);
            this.position = position;
            this.overrideUrl = overrideUrl;

            // findViews must run before bind, because bind loads into imageView.
            findViews();
            bind();
        }

        public void resetImage() {
            // Reloads only when a replacement was showing, so resetting a page that already shows
            // its own image does nothing.
            if (overrideUrl != null) {
                overrideUrl = null;
                if (imageView != null) {
                    ImageUtils.loadImage(imageView, imageUrl,
                            "https://cdn.example/upload/episode/default/default_episode.png");
                }
            }
        }

        public final void bind() {
            // A replacement URL loads with no fallback, while the page's own URL falls back to a
            // fixed default episode image.
            if (overrideUrl != null) {
                ImageUtils.loadImage(imageView, overrideUrl);
            } else {
                ImageUtils.loadImage(imageView, imageUrl,
                        "https://cdn.example/upload/episode/default/default_episode.png");
            }
            // The listener receives the position captured at construction.
            itemView.setOnClickListener(v -> mListener.onClick(position));
        }

        public final void findViews() {
            imageView = itemView.findViewById(R.id.item_image);
        }

        public void showImage(String imageUrl) {
            overrideUrl = imageUrl;
            if (imageView != null) {
                ImageUtils.loadImage(imageView, imageUrl);
            }
        }
    }
}
