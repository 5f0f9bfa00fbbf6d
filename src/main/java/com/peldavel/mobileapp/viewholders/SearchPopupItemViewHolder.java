/*
 * Binds one SearchPopupItem to a row with a title, an optional description and a check mark, and
 * lets a tap toggle its selection. The constructor runs injection and looks up the three views
 * once. init copies the item's selected flag into the holder, paints it through
 * updateSelectionState and installs a click handler. Each tap flips the holder's flag, repaints,
 * then reports the item and its new state to the listener, so the listener always receives the
 * state after the toggle.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.models.SearchPopupItem;

import javax.inject.Inject;

public class SearchPopupItemViewHolder extends RecyclerView.ViewHolder {

    @Inject
    public DataHandler dataHandler;

    @Inject
    public FilterHandler filterHandler;

    public final TextView titleView;
    public final TextView descriptionView;
    public final View checkMarkView;
    public boolean selected;
    public SearchPopupItemListener listener;

    public SearchPopupItemViewHolder(final View itemView,
                                     SearchPopupItemListener listener) {
        super(itemView);
        //inject
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        checkMarkView = itemView.findViewById(R.id.check_mark);
    }

    public void init(SearchPopupItem item) {
        titleView.setText(item.getTitle());
        if (item.getDescription() != null) {
            descriptionView.setText(item.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a description reserves no space for it.
            descriptionView.setVisibility(View.GONE);
        }
        // The holder keeps its own copy of the flag, and the click lambda changes only this copy,
        // never the item, so the row and the item's isSelected can differ until init runs again.
        selected = item.isSelected();
        updateSelectionState();

        // Setting the listener on every bind replaces the one from any earlier item, so a recycled
        // row reports only the item it currently shows.
        itemView.setOnClickListener(view -> {
            selected = !selected;
            updateSelectionState();
            listener.onItemClicked(item, selected);
        });
    }

    /**
     * Selected rows get the white background and a visible check mark; unselected rows get the
     * dark background and the mark is removed from layout.
     */
    public final void updateSelectionState() {
        if (selected) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            checkMarkView.setVisibility(View.VISIBLE);
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.background_dark_color));
            checkMarkView.setVisibility(View.GONE);
        }
    }

    public interface SearchPopupItemListener {
        void onItemClicked(SearchPopupItem item, boolean selected);
    }
}
