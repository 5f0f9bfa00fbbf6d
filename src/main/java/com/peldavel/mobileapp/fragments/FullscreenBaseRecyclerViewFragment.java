/*
 * Abstract base for list screens that lay a full-screen loading or error panel over their content.
 * Subclasses implement loadData and switch states by calling showLoadingView, showFailedToLoadView
 * or showContentViews, which each set the overlay, loader and error visibilities together.
 * initViews adds the panel views from mRoot after the base class's views, and setupViews then
 * fills the error texts and an optional toolbar back button.
 */
package com.peldavel.mobileapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.utils.ViewUtils;

public abstract class FullscreenBaseRecyclerViewFragment extends BaseRecyclerViewFragment {
    public View mErrorView;
    public View mFullscreenView;
    public TextView errorDescriptionText;
    public TextView errorTitleText;
    public View loadingView;
    public Button tryAgainButton;
    public Toolbar mFullscreenToolbar;


    /**
     * Called again by the try-again button on the error panel.
     */
    public abstract void loadData();

    @Override
    public void initViews() {
        super.initViews();

        errorDescriptionText = mRoot.findViewById(R.id.fullscreen_information_description);
        errorTitleText = mRoot.findViewById(R.id.fullscreen_information_title);
        mErrorView = mRoot.findViewById(R.id.fullscreen_error_view_holder);
        mFullscreenView = mRoot.findViewById(R.id.fullscreen_view_holder);
        loadingView = mRoot.findViewById(R.id.loading_view);

        tryAgainButton = mRoot.findViewById(R.id.fullscreen_error_view_try_again_button);

        mFullscreenToolbar = mRoot.findViewById(R.id.fullscreen_toolbar);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        errorTitleText.setText(getErrorTitle());
        errorDescriptionText.setText(getErrorDescription());

        // The toolbar is optional, so layouts without it simply skip the back button.
        if (mFullscreenToolbar != null) {
            mFullscreenToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            mFullscreenToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }
    }

    /**
     * Subclasses override these to supply string resource ids for their own error texts.
     */
    public int getErrorDescription() {
        return R.string.default_error_view_description;
    }

    public int getErrorTitle() {
        return R.string.default_error_view_title;
    }

    /**
     * Error state: the overlay and error panel are shown and the loader hidden; the retry button
     * appears only if shouldShowTryAgainButtonForErrorView allows it.
     */
    public void showFailedToLoadView() {
        mFullscreenView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);

        if(shouldShowTryAgainButtonForErrorView()) {
            tryAgainButton.setVisibility(View.VISIBLE);
            ViewUtils.setButtonColor(tryAgainButton, ContextCompat.getColor(mRoot.getContext(), R.color.colorAccentSecondary));
            // The retry tap calls loadData directly; switching back to the loading state is left
            // to loadData.
            tryAgainButton.setOnClickListener(v -> loadData());
        } else {
            tryAgainButton.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        mFullscreenView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Content state hides the whole overlay, including both of its panels.
     */
    public void showContentViews() {
        mFullscreenView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Returns true here; subclasses return false to hide the retry button.
     */
    public boolean shouldShowTryAgainButtonForErrorView() {
        return true;
    }
}
