/*
 * Shows the profile page with the PROFILE theme and a toolbar carrying the logo. onCreateView
 * inflates fragment_profile itself, then finds the toolbar, sets it up and reports the page.
 * initViews must run before setupViews, because setupViews uses mToolbar.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.trackers.StatisticsObject;

public class ProfileFragment extends BaseContainerFragment {

  public ProfileFragment() {
    // Required empty public constructor
  }

  @Override public Theme getPrimaryColor() {
    return Theme.PROFILE;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view is kept in mRoot so initViews can find the toolbar in it.
    mRoot = inflater.inflate(R.layout.fragment_profile, container, false);

    initViews();
    setupViews();

    pageGoesInScreen();

    return mRoot;
  }

  public void initViews() {
    // Load fields.
    mToolbar = mRoot.findViewById(R.id.toolbar);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only base fields are injected, since this class declares no injected fields of its own.
    DaggerUtils.getComponent(getContext()).inject(this);
  }

  public void setupViews() {
    // The logo is set first, then setupExtras and setupToolbar run in that order.
    mToolbar.setLogo(R.drawable.peldavel_logo_wotagline);
    setupExtras();
    setupToolbar();
  }

  public final String getPageName() {
    return "profile";
  }

  public final void setupExtras() {

  }

  @Override public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    // The page name is used as both page name and data type.
    builder.pageName(getPageName()).dataType(getPageName());
    return true;
  }
}
