/*
 * Feeds a RecyclerView with SearchPopupItem rows. onCreateViewHolder inflates a row and gives it
 * the shared listener, onBindViewHolder passes the item at that position to the holder's init, and
 * updateData swaps the whole list and then redraws every row.
 */
package com.peldavel.mobileapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.models.SearchPopupItem;
import com.peldavel.mobileapp.viewholders.SearchPopupItemViewHolder;

import java.util.List;

public class SearchPopupAdapter extends RecyclerView.Adapter<SearchPopupItemViewHolder> {
    public final SearchPopupItemViewHolder.SearchPopupItemListener listener;
    /**
     * Kept by reference rather than copied; getItemCount calls size on it, so it must not be null.
     */
    public List<SearchPopupItem> items;

    public SearchPopupAdapter(List<SearchPopupItem> items, SearchPopupItemViewHolder.SearchPopupItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateData(List<SearchPopupItem> items) {
        this.items = items;
        // Redraws every row, because no change per item is worked out.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SearchPopupItemViewHolder holder, int position) {
        holder.init(items.get(position));
    }

    @Override
    public SearchPopupItemViewHolder onCreateViewHolder(ViewGroup holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        View view = inflater.inflate(R.layout.item_search_popup, holder, false);
        return new SearchPopupItemViewHolder(view, listener);
    }
}
