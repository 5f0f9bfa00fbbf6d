/*
 * Recycler row for a divider whose left and right margins both take the model's padding value.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.DividerModel;

public class DividerViewHolder extends BaseViewHolder<DividerModel> {

    public DividerViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, @Nullable int[] parentPads) {
        super(R.layout.item_divider, inflater, parent, listener, parentPads);
    }

    @Override
    public void init(int adapterPosition, DividerModel model) {
        // The cast assumes margin-capable layout params; when no params are set yet the margins
        // are skipped, and existing params are changed in place rather than reassigned.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if(params!=null) {
            params.leftMargin = model.getDividerPadding();
            params.rightMargin = model.getDividerPadding();
        }
    }
}
