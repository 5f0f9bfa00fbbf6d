/*
 * Displays a dialog holding one image for a category: the category's icon over a circular
 * background filled with the category's color. onCreate runs injection, window setup, view binding
 * and category binding in that order, and bindCategory depends on both earlier steps because it
 * reads dataHandler and imageView.
 */
package com.peldavel.mobileapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.views.CircleColorDrawable;

import javax.inject.Inject;

public class ImageCategoryDialog extends Dialog {

    @Inject
    public DataHandler dataHandler;

    public ImageView imageView;

    public final Category category;

    public ImageCategoryDialog(Context context, Category category) {
        super(context);
        this.category = category;
    }

    public final void bindViews() {
        imageView = findViewById(R.id.image);
    }

    public final void bindCategory() {
        imageView.setImageResource(CategoryUtils.getIcon(this.category));

        // The color string from CategoryUtils goes through Color.parseColor, which throws
        // IllegalArgumentException if the string is not in a format it recognizes.
        imageView.setBackground(new CircleColorDrawable(Color.parseColor(CategoryUtils.getCategoryColor(dataHandler, category))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerUtils.getComponent(getContext()).inject(this);

        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        bindViews();
        bindCategory();
    }
}
