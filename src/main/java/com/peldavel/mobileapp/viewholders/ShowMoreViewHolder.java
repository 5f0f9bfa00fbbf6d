/*
 * Shows a "show more" row whose tap reports the position and model of the latest bind to the
 * widget listener through onShowMoreClick.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.ShowMoreModel;

public class ShowMoreViewHolder extends BaseViewHolder<ShowMoreModel> {

    public ShowMoreViewHolder(LayoutInflater inflater, ViewGroup parent,
                              WidgetListener listener, int[] extras) {
        super(R.layout.show_more, inflater, parent, listener, extras);
    }

    @Override
    public void init(final int position, final ShowMoreModel model) {
        // The listener is rebuilt on each init so it captures the current position and model; a
        // recycled holder does not report values from an earlier bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShowMoreClick(position, model);
            }
        });
    }
}
