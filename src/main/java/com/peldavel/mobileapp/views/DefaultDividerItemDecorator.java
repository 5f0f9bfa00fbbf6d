/*
 * Reserves space under each list row equal to the divider's intrinsic height. onDraw, which runs
 * before the rows are drawn, paints the divider into that space below every child currently laid
 * out.
 */
package com.peldavel.mobileapp.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider, at its intrinsic height, under every row across the list's inner width.
 */
public class DefaultDividerItemDecorator extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DefaultDividerItemDecorator(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a bottom offset is added, using the drawable's intrinsic height directly, so the
        // drawable needs a fixed height.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The horizontal span is the list width minus its left and right padding, so dividers line
        // up with padded content.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Covers only the children currently laid out, not every adapter row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the row's current translationY so the divider follows rows while they animate.
            // Example: bottom 200, margin 8 and translationY 4.6 give top 213.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
