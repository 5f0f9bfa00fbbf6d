/*
 * Shows the data handler's categories as rows in a two-column grid on the background_dark_color
 * resource. getAdapter builds one row model per category, numbered from zero, and hands them to
 * the base adapter factory. The grid layout manager and background colour replace the base
 * fragment's defaults. When the page becomes visible it calls pageGoesInScreen(false) but does not
 * re-read the categories.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowCategoryModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExploreCategoriesFragment extends BaseRecyclerViewFragment {

    @Inject
    public DataHandler dataHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        List<BaseModel> items = new ArrayList<>();
        List<Category> categories = dataHandler.getCategories();

        // A null category list gives an adapter with no items rather than a failure, the same
        // result as an empty list.
        if (categories != null) {
            int index = 0;

            for (Category category : categories) {
                items.add(new WidgetSimpleRowCategoryModel(category, 0, "categories", index));
                index++;
            }
        }

        return createRecyclerViewAdapter(items);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Span count 2: with default span sizes, five categories take three grid rows, the last
        // one half full.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mRoot.setBackgroundColor(ContextCompat.getColor(mRoot.getContext(), R.color.background_dark_color));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skips pageGoesInScreen when the hint arrives before onCreate has injected dataHandler.
        if (isVisibleToUser && dataHandler != null) {
            pageGoesInScreen(false);
        }
    }

    @Override
    public Boolean isUsingFilter() {
        return null;
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return null;
    }

    @Override
    public Theme getPrimaryColor() {
        return Theme.EXPLORE;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "exploreCategories";
    }

    @Override
    public boolean populateTrackingObjectForPageView(@NonNull StatisticsObject.StatisticsObjectBuilder objectBuilder) {
        // pageName and dataType both get "exploreCategories", and the method reports success on
        // every call.
        objectBuilder.pageName(getPageName()).dataType(getPageName());
        return true;
    }
}
