/*
 * Shows the footer row of a paginated list in one of two states taken from the model: a loading
 * spinner, or a try-again view whose button tells the widget listener to retry. Views are bound
 * before the listener is attached. init sets the visibility of both views on every bind, so a
 * recycled row never shows both.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.PaginationSpinnerModel;

public class PaginationSpinnerViewHolder extends BaseViewHolder<PaginationSpinnerModel> {

    public View loadingSpinner;
    public View tryAgainView;
    public Button tryAgainButton;

    public PaginationSpinnerViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        super(R.layout.item_pagination_spinner, inflater, parent, listener, screenDimensions);

        bindViews();
        setupListeners();
    }

    public final void setupListeners() {
        // Only notifies the listener; this row changes state only when it is bound again with a
        // new model.
        tryAgainButton.setOnClickListener(v -> mListener.onPaginationTryAgainClick());
    }

    public final void bindViews() {
        loadingSpinner = itemView.findViewById(R.id.pagination_spinner);
        tryAgainView = itemView.findViewById(R.id.pagination_try_again);
        tryAgainButton = itemView.findViewById(R.id.pagination_try_again_button);
    }

    @Override
    public void init(int position, PaginationSpinnerModel model) {
        // Both branches set both views, so the result depends only on the current model and not on
        // earlier binds.
        if (model.showTryAgainView()) {
            loadingSpinner.setVisibility(View.GONE);
            tryAgainView.setVisibility(View.VISIBLE);
        } else {
            loadingSpinner.setVisibility(View.VISIBLE);
            tryAgainView.setVisibility(View.GONE);
        }
    }
}
