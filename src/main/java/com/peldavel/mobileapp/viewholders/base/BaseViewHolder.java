/*
 * Inflates a row layout into the RecyclerView item view and keeps the listener and screen
 * dimensions for subclasses. Subclasses bind data through init with their own model type.
 */
package com.peldavel.mobileapp.viewholders.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewmodels.BaseModel;

public abstract class BaseViewHolder<T extends BaseModel> extends RecyclerView.ViewHolder {

    public final WidgetListener mListener;
    public final int[] mScreenDimensions;

    public BaseViewHolder(int layout, LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // so the layout params resolve.
        super(inflater.inflate(layout, parent, false));

        this.mScreenDimensions = screenDimensions;
        this.mListener = listener;
    }

    public abstract void init(int adapterPosition, T model);
}
