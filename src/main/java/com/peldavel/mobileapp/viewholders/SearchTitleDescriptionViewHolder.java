/*
 * Shows a plain title and description row: the base class inflates item_basic_title_description,
 * bindViews looks up the two text views once, and init fills them and the row background from the
 * model on each bind.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

public class SearchTitleDescriptionViewHolder extends BaseViewHolder<WidgetTitleDescriptionModel> {

    public TextView titleView;
    public TextView descriptionView;

    public SearchTitleDescriptionViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] extras) {
        super(R.layout.item_basic_title_description, inflater, parent, listener, extras);
        // Must follow super, because itemView exists only after the base constructor has inflated
        // the layout.
        bindViews();
    }

    public final void bindViews() {
        titleView = (TextView) itemView.findViewById(R.id.item_title);
        descriptionView = (TextView) itemView.findViewById(R.id.item_description);
    }

    @Override
    public void init(int position, WidgetTitleDescriptionModel model) {
        // The model value goes to setBackgroundColor, so it must be a color int, not a resource
        // id.
        itemView.setBackgroundColor(model.getBackgroundColor());
        titleView.setText(model.getTitle());
        descriptionView.setText(model.getDescription());

    }
}
