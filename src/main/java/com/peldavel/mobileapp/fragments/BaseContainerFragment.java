/*
 * Base for fragments with a main-page toolbar. A subclass assigns mToolbar, which is returned as
 * the view to colour, and then calls setupToolbar. That gives the toolbar white title text, the
 * main-page menu and a click handler that records the click and then opens settings or sends
 * feedback.
 */
package com.peldavel.mobileapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.utils.FeedbackUtils;

public abstract class BaseContainerFragment extends BaseFragment
{

	public Toolbar mToolbar;

	/**
	 * @return The View that needs to get a new background depending on the page we are on
	 */
	@Override
	public View getToolbarToPutBackgroundColorOn()
	{
		return mToolbar;
	}

	public void setupToolbar()
	{
		mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
		mToolbar.inflateMenu(R.menu.toolbar_main_pages);
		mToolbar.setOnMenuItemClickListener(menuItem -> {
			switch (menuItem.getItemId())
			{
				case R.id.menu_settings:
					MainActivity mainActivity = (MainActivity) getActivity();
					if (mainActivity != null)
					{
						mStatistics.onSettingsClick();
						mainActivity.openSettingsFragment();
						return true;

					}
					// without an activity, falls through to feedback
				case R.id.menu_feedback:
					mStatistics.onFeedbackClick();
					FeedbackUtils.sendFeedback(getContext());
					return true;
			}

			// Any other item id is reported as not handled.
			return false;
		});
	}
}
