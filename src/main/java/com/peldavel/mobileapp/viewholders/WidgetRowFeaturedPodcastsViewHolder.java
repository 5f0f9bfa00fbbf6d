package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.adapters.FeaturedPodcastViewPagerAdapter;
import com.peldavel.mobileapp.listeners.HorizontalItemTouchListener;
import com.peldavel.mobileapp.listeners.LifecycleEventListener;
import com.peldavel.mobileapp.listeners.ScrollEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetRowFeaturedPodcastsModel;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * View holder for the featured podcasts item
 */

public class WidgetRowFeaturedPodcastsViewHolder extends BaseViewHolder<WidgetRowFeaturedPodcastsModel>
    implements ScrollEventListener, LifecycleEventListener {
    public static int LAYOUT = R.layout.widget_row_featured_podcasts;
    public final ViewPager viewPager;
    public final TextView titleView;
    public final TextView descriptionView;
    public final float sideMargin;
    public final CircleIndicator circleIndicator;
    public List<Podcast> podcasts;
    public FeaturedPodcastViewPagerAdapter adapter;
    public WidgetRowFeaturedPodcastsModel model;

    public WidgetRowFeaturedPodcastsViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               WidgetListener listener, int[] screenDimensions) {
        super(LAYOUT, inflater, parent, listener, screenDimensions);
        viewPager = itemView.findViewById(R.id.view_pager);
        titleView = itemView.findViewById(R.id.item_title);
        descriptionView = itemView.findViewById(R.id.item_description);
        // Set height of ViewPager based on width of screen
        sideMargin = itemView.getResources().getDimension(R.dimen.side_margin_center_view_pager);
        // With a square image ratio, the pager height equals the screen width minus both side
        // margins; for example, 1080 - 2 * 60 = 960 px.
        float itemWidth = screenDimensions[0] - 2 * sideMargin;
        float imageAspectRatio = 1f;
        viewPager.getLayoutParams().height = (int) (itemWidth / imageAspectRatio);
        // Keeps three pages on each side alive so the neighbouring scaled pages stay visible while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        circleIndicator = itemView.findViewById(R.id.viewpager_circle_indicator);
        viewPager.setClipToPadding(false);
        // A negative page margin of twice the side margin pulls the neighbouring pages into view
        // at the edges.
        viewPager.setPageMargin(-(int) (sideMargin * 2));
    }

    @Override
    public void onDestroy() {
        // Precondition: init must have run, otherwise adapter is null.
        adapter.onDestroy();
    }

    /**
     * Creates the parallax effect by moving the view pager, title, description and indicator
     * faster than the overall row view. Uses the y position of the top of the row to calculate
     * the opposite translation of the main elements
     */
    @Override
    public void onScrolled() {
        // Calculate the translation of the ViewPager, Title, and Description amount by taking the
        // y-position of the top of the overall row view, and subtracting some percent of it.
        // First, check that the row view is inside the screen and then if it is, subtract some
        // percentage of the y-position from the translation
        int top = itemView.getTop();
        int height = itemView.getHeight();
        // Applies only while the row's top has scrolled above the parent but the row is still
        // partly visible; otherwise everything is reset.
        if (top <= 0 && top > -height) {
            // For example, top = -200 gives a downward shift of 60 px, so the content moves at 70%
            // of scroll speed.
            float translation = -top * .30f;
            viewPager.setY(translation);
            titleView.setTranslationY(translation);
            descriptionView.setTranslationY(translation);
            circleIndicator.setTranslationY(translation);
        } else {
            viewPager.setY(0);
            titleView.setTranslationY(0);
            descriptionView.setTranslationY(0);
            circleIndicator.setTranslationY(0);
        }
    }

    public final void setupViewPager() {
        adapter = new FeaturedPodcastViewPagerAdapter(podcasts, mListener);
        viewPager.setAdapter(adapter);
        // Clearing first stops repeated init calls from stacking listeners that capture an old
        // model.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOnTouchListener(new HorizontalItemTouchListener());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When the page is not fully scrolled, position is the page we are scrolling away
                // from, and position + 1  is the page we are scrolling to
                // When the page is fully scrolled, positionOffset and positionOffsetPixels are
                // zero, and position represents the current page.
                // We use the positionOffset to know how close to a page boundary we are to change
                // the text
                float offset;
                // The text shown is that of the nearest page, and offset runs from 1 at a page
                // down to 0 halfway between two pages.
                if (positionOffset < .5) {
                    offset = 1 - positionOffset * 2;
                } else {
                    position++;
                    offset = positionOffset * 2 - 1;
                }
                // podcasts must be non-empty; position + 1 is only used while scrolling toward an
                // existing next page.
                Podcast podcast = podcasts.get(position);
                titleView.setText(podcast.getTitle());
                descriptionView.setText(podcast.getShortDescription());
                float alpha;
                // Text fades in as offset goes from 0.7 to 0.9; for example, 0.8 gives alpha 0.5,
                // and values above 1 are treated by setAlpha as fully opaque.
                if (offset >= .7) {
                    alpha = (offset - .7f) / .2f;
                } else {
                    alpha = 0;
                }
                titleView.setAlpha(alpha);
                descriptionView.setAlpha(alpha);
            }

            @Override
            public void onPageSelected(int position) {
                model.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Pages shrink by 15% for each page of distance from the centre; for example, position 1
        // gives a scale of 0.85.
        viewPager.setPageTransformer(true, (page, position) -> {
            float scaleFactor = .15f;

            page.setScaleX(1 - Math.abs(position) * scaleFactor);
            page.setScaleY(1 - Math.abs(position) * scaleFactor);
        });

        // Set up circle indicator
        circleIndicator.setViewPager(viewPager);
        // -1 means no position has been saved yet; otherwise the page selected before the holder
        // was rebound is restored.
        if (model.getCurrentPosition() != -1) {
            viewPager.setCurrentItem(model.getCurrentPosition());
        }
    }

    @Override
    public void init(int rowStartIndex, WidgetRowFeaturedPodcastsModel model) {
        this.model = model;
        itemView.setBackgroundColor(model.getBackgroundColor());
        podcasts = model.getPodcasts();
        setupViewPager();
    }
}
