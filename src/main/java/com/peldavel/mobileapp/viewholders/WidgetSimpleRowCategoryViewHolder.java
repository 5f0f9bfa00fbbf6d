/*
 * Binds a category model to a card row: it sets the card colour, icon and title from the model's
 * Category, sets margins from the adapter position, and reports clicks to the WidgetListener with
 * a tracking builder. The constructor injects dataHandler, looks up the views and converts the two
 * margin sizes once. init then runs on each bind and stores the model, which the click handler and
 * the tracking helpers read later.
 */
package com.peldavel.mobileapp.viewholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowCategoryModel;

import javax.inject.Inject;

public class WidgetSimpleRowCategoryViewHolder extends BaseViewHolder<WidgetSimpleRowCategoryModel> {

    public View imageView;
    public TextView titleView;
    public CardView cardView;

    public WidgetSimpleRowCategoryModel model;

    @Inject
    public DataHandler dataHandler;

    /**
     * Pixel values of 6dp and 12dp, converted once in the constructor from the item's context so
     * that each bind only assigns them.
     */
    public final int smallMarginPx;
    public final int largeMarginPx;

    public WidgetSimpleRowCategoryViewHolder(LayoutInflater inflater, ViewGroup container, WidgetListener listener, int[] uiProperties) {
        super(R.layout.row_explore_category, inflater, container, listener, uiProperties);
        // Injection runs in the constructor, before init can be called, because init passes
        // dataHandler to CategoryUtils to get the card colour.
        DaggerUtils.getComponent(itemView.getContext()).inject(this);

        findViews();

        smallMarginPx = AppUtils.dpToPx(itemView.getContext(), 6.0F);
        largeMarginPx = AppUtils.dpToPx(itemView.getContext(), 12.0F);
    }

    public final void findViews() {
        View v = this.itemView;
        // The layout's root view is itself cast to CardView, so the root of row_explore_category
        // must be a CardView or this cast throws.
        cardView = (CardView) v;

        titleView = (TextView) v.findViewById(R.id.category_title);
        imageView = this.itemView.findViewById(R.id.category_image);
    }

    /**
     * Reads the stored model, so it only works after init has run for this holder.
     */
    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(mListener.getPageName())
                .itemNumber(model.getItemNumber())
                .listName(model.getListName())
                .isUsingFilter(mListener.isUsingFilter());
    }

    public final StatisticsObject.StatisticsObjectBuilder createClickTrackingBuilder() {
        StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder();
        builder.buttonName("categoryItem");
        fillWithDefaultTrackingData(builder);
        return builder;
    }

    @Override
    public void init(int pos, final WidgetSimpleRowCategoryModel model) {
        this.model = model;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // If the item has no layout params yet, the margins from the previous bind are left
        // unchanged.
        if (params != null) {
            // Even positions get the large margin on the left and odd ones on the right, and
            // positions 0 and 1 also get it on top. With pos 0 and pos 1 side by side, the outer
            // edges get 12dp and the facing edges get 6dp + 6dp = 12dp.
            int topMargin = (pos == 0 || pos == 1) ? largeMarginPx : smallMarginPx;
            params.topMargin = topMargin;
            params.bottomMargin = smallMarginPx;
            params.leftMargin = pos % 2 == 0 ? largeMarginPx: smallMarginPx;
            params.rightMargin = pos % 2 == 1 ? largeMarginPx : smallMarginPx;
        }
        Category category = model.getCategory();

        cardView.setCardBackgroundColor(Color.parseColor(CategoryUtils.getCategoryColor(dataHandler, category)));
        imageView.setBackgroundResource(CategoryUtils.getIcon(category));
        titleView.setText(category.getTitle(titleView.getContext()));
        // The lambda captures this bind's category, but the tracking builder is only created at
        // click time, from the stored model.
        itemView.setOnClickListener(v -> mListener.onCategoryClick(category, createClickTrackingBuilder()));
    }
}
