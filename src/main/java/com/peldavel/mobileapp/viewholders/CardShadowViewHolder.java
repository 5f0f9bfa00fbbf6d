/*
 * Recycler row that draws a card edge shadow: the row takes the model's background color and its
 * shadow view gets a top or bottom shadow drawable chosen by the model's position.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.CardShadowModel;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;

public class CardShadowViewHolder extends BaseViewHolder<CardShadowModel> {

    public View shadowView;

    public CardShadowViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, @Nullable int[] parentPads) {
        super(R.layout.row_card_shadow_view, inflater, parent, listener, parentPads);
        // Runs after the super constructor, which receives the layout to inflate, so shadowView is
        // set before any init call.
        bindViews();
    }

    public final void bindViews() {
        shadowView = itemView.findViewById(R.id.shadow);
    }

    @Override
    public void init(int adapterPosition, CardShadowModel model) {
        itemView.setBackgroundColor(model.getBackgroundColor());
        // Positions other than 0 and 1 leave shadowView's background as it was, so a reused row
        // keeps its previous shadow.
        switch (model.getPosition()) {
            case 0: // top
                shadowView.setBackgroundResource(R.drawable.card_shadow_top);
                break;

            case 1: // bottom
                shadowView.setBackgroundResource(R.drawable.card_shadow_bottom);
                break;
        }
    }
}
