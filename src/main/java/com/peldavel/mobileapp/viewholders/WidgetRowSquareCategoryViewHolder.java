package com.peldavel.mobileapp.viewholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.listeners.ScrollEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.utils.ColorUtils;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetRowSquareCategoryModel;

import javax.inject.Inject;

/**
 * View holder for the square category item
 */

public class WidgetRowSquareCategoryViewHolder extends BaseViewHolder<WidgetRowSquareCategoryModel>
    implements ScrollEventListener {
    public static int LAYOUT = R.layout.widget_row_square_category;
    public final ImageView firstImage;
    public final ImageView firstIcon;
    public final View firstOverlay;
    public final TextView firstTitle;
    public final ImageView secondImage;
    public final ImageView secondIcon;
    public final View secondOverlay;
    public final TextView secondTitle;
    public final float parallaxAmount;
    public final int extraTopMarginPx;

    public WidgetRowSquareCategoryModel model;

    @Inject
    public DataHandler mDataHandler;

    public WidgetRowSquareCategoryViewHolder(LayoutInflater inflater, ViewGroup parent,
                                             WidgetListener listener, int[] screenDimensions) {
        super(LAYOUT, inflater, parent, listener, screenDimensions);
        DaggerUtils.getComponent(itemView.getContext()).inject(this);

        View firstCategoryContainer = itemView.findViewById(R.id.item_1);
        firstImage = firstCategoryContainer.findViewById(R.id.item_image);
        firstIcon = firstCategoryContainer.findViewById(R.id.item_image_icon);
        firstOverlay = firstCategoryContainer.findViewById(R.id.item_image_overlay);
        firstTitle = firstCategoryContainer.findViewById(R.id.item_title);

        View secondCategoryContainer = itemView.findViewById(R.id.item_2);
        secondImage = secondCategoryContainer.findViewById(R.id.item_image);
        secondIcon = secondCategoryContainer.findViewById(R.id.item_image_icon);
        secondOverlay = secondCategoryContainer.findViewById(R.id.item_image_overlay);
        secondTitle = secondCategoryContainer.findViewById(R.id.item_title);

        // Programmatically set heights of each category to maintain aspect ratio
        int categoryWidth = screenDimensions[0] / 2;
        int imageHeight = (int) (categoryWidth / 1.7777778F);
        firstCategoryContainer.getLayoutParams().width = categoryWidth;
        firstCategoryContainer.getLayoutParams().height = imageHeight;

        secondCategoryContainer.getLayoutParams().width = categoryWidth;
        secondCategoryContainer.getLayoutParams().height = imageHeight;

        // Negated, so images are shifted upward by up to this dimension.
        parallaxAmount = -itemView.getContext().getResources().getDimension(R.dimen.parallax_amount_category_image);

        extraTopMarginPx = AppUtils.dpToPx(itemView.getContext(), 16.0F);
        setupClickListeners();
    }

    /**
     * Creates the parallax effect by moving each category image a small bit on scroll
     */
    @Override
    public void onScrolled() {
        // Calculate the translation of each image by taking the current y position of the row
        // and mapping it from the range of values that y position can have to
        // some small range of y-translation values.
        int top = itemView.getTop();
        int height = itemView.getHeight();
        // Applied only while the row overlaps the screen or lies within one row height of it;
        // otherwise the translation is reset.
        if (top > -height && top < height + mScreenDimensions[1]) {
            int numerator = top + height * 2;
            int denominator = mScreenDimensions[1] + height * 2;
            // Maps the row's position onto a fraction that grows from 1/3 toward 1 as the row
            // moves down the screen; for example, with height 300 and screen height 1800, top = 0
            // gives 600 / 2400 = 0.25.
            float percentFromBottom = numerator / (float) denominator;
            float translation = parallaxAmount * percentFromBottom;
            firstImage.setTranslationY(translation);
            secondImage.setTranslationY(translation);
        } else {
            firstImage.setTranslationY(0);
            secondImage.setTranslationY(0);
        }
    }

    /**
     * The click handlers read model when clicked, so they always act on the last bound model; a
     * click before init would dereference a null model.
     */
    public final void setupClickListeners() {
        firstTitle.setOnClickListener(v -> {
            Category category = model.getCategory(0);
            mListener.onCategoryClick(category, buildStatisticsBuilder(0));
        });

        secondTitle.setOnClickListener(v -> {
            Category category = model.getCategory(1);
            mListener.onCategoryClick(category, buildStatisticsBuilder(1));
        });
    }

    @Override
    public void init(int rowStartIndex, WidgetRowSquareCategoryModel model) {
        this.model = model;
        itemView.setBackgroundColor(model.getBackgroundColor());
        // A null check guards against the layout params not yet being set.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.topMargin = model.isExtraTopMargin() ? extraTopMarginPx : 0;
        }
        // Precondition: the model must supply categories at index 0 and 1.
        Category firstCategory = this.model.getCategory(0);
        Category secondCategory = this.model.getCategory(1);

        firstTitle.setText(firstCategory.getTitle(firstTitle.getContext()));
        secondTitle.setText(secondCategory.getTitle(secondTitle.getContext()));

        bindImages(firstImage, firstIcon, firstCategory);
        bindImages(secondImage, secondIcon, secondCategory);
        bindOverlay(firstOverlay, firstCategory);
        bindOverlay(secondOverlay, secondCategory);
    }

    /**
     * Build the statistics object based on the item in the row that was clicked
     *
     * @param index the index of the category clicked in the row
     * @return the builder for the statistics object.
     */
    public final StatisticsObject.StatisticsObjectBuilder buildStatisticsBuilder(int index) {
        StatisticsObject.StatisticsObjectBuilder builder =
                new StatisticsObject.StatisticsObjectBuilder();
        builder.buttonName("categoryItem");
        addItemProperties(index, builder);
        return builder;
    }

    /**
     * Add the page, list, item number and filter properties of the clicked category
     *
     * @param index   the index of the category that was clicked in the row
     * @param builder the builder to add properties to
     */
    public final void addItemProperties(int index, StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(mListener.getPageName())
                .listName(model.getListName())
                .itemNumber(model.getRowStartIndex() + index)
                .isUsingFilter(mListener.isUsingFilter());
    }

    /**
     * Bind a category's image and icon
     *
     * @param image    the category image
     * @param iconView the category icon
     * @param category related category
     */
    public final void bindImages(ImageView image, ImageView iconView, Category category) {
        ImageUtils.loadImage(image, category.getImageUrl(true));
        iconView.setImageResource(CategoryUtils.getIcon(category));
    }

    /**
     * Tint a category's image overlay with the category color
     *
     * @param overlay  the overlay view
     * @param category related category
     */
    public final void bindOverlay(View overlay, Category category) {
        // The returned string must be accepted by Color.parseColor.
        String colorString = CategoryUtils.getCategoryColor(mDataHandler, category);
        int primaryColorInt = Color.parseColor(colorString);
        // Mixes 90% toward black (ratio 0.9), as opposed to 0.5 in the podcast header.
        overlay.setBackgroundColor(ColorUtils.mixColors(primaryColorInt, Color.BLACK, 0.9f));
        overlay.setAlpha(0.6f);
    }
}
