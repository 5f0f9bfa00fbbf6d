/*
 * Base for fragments that show a list of view models in a RecyclerView. onAttach keeps the hosting
 * MainActivity. onCreateView inflates getLayout() and runs initViews, then setupViews. setupViews
 * takes the subclass's adapter from getAdapter, attaches it with a linear layout manager and
 * forwards every scroll to the adapter. createRecyclerViewAdapter builds the adapter together with
 * a WidgetListener that passes row clicks to the activity and inserts lazily loaded or show-more
 * items into mAdapter. onDestroy releases the adapter and drops the activity reference.
 */
package com.peldavel.mobileapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Author;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.LazyWidgetResponse;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.ShowMoreModel;
import com.peldavel.mobileapp.views.DefaultDividerItemDecorator;

import java.util.List;

/**
 * Base Fragment to display content in a RecyclerView
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment
{

	/**
	 * Set in onAttach and cleared in onDestroy; the widget listener forwards most clicks to it.
	 */
	public MainActivity mActivity;
	public BaseRecyclerViewAdapter mAdapter;
	public RecyclerView mRecyclerView;
	/**
	 * Replaced each time createRecyclerViewAdapter runs, so it belongs to the most recently built
	 * adapter.
	 */
	public WidgetListener mWidgetListener;

	public void addDefaultDividers()
	{
		DefaultDividerItemDecorator dividerItemDecorator = new DefaultDividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.default_divider));
		mRecyclerView.addItemDecoration(dividerItemDecorator);
	}

	public BaseRecyclerViewAdapter createRecyclerViewAdapter(List<BaseModel> baseModels)
	{
		// The screen size is read once here and handed to the adapter; it is not refreshed later.
		int[] screenDimensions = ViewUtils.getScreenDimensions(getContext());

		// The listener reads mAdapter and mActivity when a callback fires, not when it is built,
		// so inserts go to whichever adapter setupViews last stored in mAdapter.
		mWidgetListener = new WidgetListener()
		{

			@Override
			public String getPageName()
			{
				// Page name and filter state are asked of the fragment on each call, so subclass
				// overrides apply.
				return BaseRecyclerViewFragment.this.getPageName();
			}

			@Override
			public Boolean isUsingFilter()
			{
				return BaseRecyclerViewFragment.this.isUsingFilter();
			}

			@Override
			public void onAuthorClick(Author author, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onAuthorClick(author, statisticsObjectBuilder);
			}

			@Override
			public void onCategoryClick(Category category, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onCategoryClick(category, statisticsObjectBuilder);
			}

			@Override
			public void onDownloadButtonClick(boolean shouldDownload, boolean isAlreadyDownloaded, Episode episode, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onDownloadButtonClick(shouldDownload, isAlreadyDownloaded, episode, statisticsObjectBuilder);
			}

			@Override
			public void onEpisodeClick(Episode episode, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onEpisodeClick(episode, statisticsObjectBuilder);
			}

			@Override
			public void onEpisodePlayButtonClick(boolean isChecked, Episode episode, List<Episode> currentPlayingList, StatisticsObject.StatisticsObjectBuilder statisticObjectBuilder)
			{
				mActivity.onEpisodePlayButtonClick(isChecked, episode, currentPlayingList, statisticObjectBuilder);
			}

			@Override
			public void onFeedHeaderClick()
			{
				mActivity.onFeedHeaderClick();
			}

			@Override
			public void onFilterButtonClick()
			{
				mActivity.onFilterButtonClick();
			}

			@Override
			public void onLazyWidgetResponse(LazyWidgetResponse metaLazyWidgetResponse)
			{
				// The response object inserts its own rows into mAdapter, using the fragment's
				// context.
				metaLazyWidgetResponse.insertResponse(BaseRecyclerViewFragment.this.getContext(), mAdapter);
			}

			@Override
			public void onPaginationTryAgainClick()
			{
				// Retry is routed to the fragment so subclasses can override
				// paginationTryAgainClick; the default here does nothing.
				paginationTryAgainClick();
			}

			@Override
			public void onPodcastClick(Podcast podcast, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onPodcastClick(podcast, statisticsObjectBuilder);
			}

			@Override
			public void onPodcastClick(String podcastId, StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.onPodcastClick(podcastId, statisticsObjectBuilder);
			}

			@Override
			public void onShowMoreClick(int callerAdapterPosition, ShowMoreModel showMoreModel)
			{
				// The show-more model inserts its items at the clicked row's adapter position.
				showMoreModel.insertItems(BaseRecyclerViewFragment.this.getContext(), callerAdapterPosition, mAdapter);
			}

			@Override
			public void showPlayerView(StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder)
			{
				mActivity.showPlayerView(statisticsObjectBuilder);
			}

			@Override
			public void showSnackBar(String message, int duration, View.OnClickListener listener, int type)
			{
				mActivity.showSnackBar(message, duration, listener, type);
			}
		};

		return new BaseRecyclerViewAdapter(baseModels, mWidgetListener, screenDimensions);

	}

	public RecyclerView.LayoutManager getLayoutManager()
	{
		// Gives a vertical linear list by default; subclasses can override this for another
		// layout.
		return new LinearLayoutManager(getContext());
	}

	/**
	 * @return The Layout resource id that needs to be inflated for the Fragment
	 */
	public int getLayout()
	{
		return R.layout.fragment_recyclerview_base;
	}

	/**
	 * @return current page name for tracking purposes
	 */
	public abstract String getPageName();

	/**
	 * @return true if the current page has a filter on it
	 */
	public abstract Boolean isUsingFilter();

	public void initViews()
	{
		mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
	}

	public void insertAndReplaceItemsAt(int position, List<BaseModel> items)
	{
		// Delegates straight to mAdapter, so it needs setupViews to have run.
		mAdapter.insertAndReplaceItemsAt(position, items);
	}

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);
		// The cast requires the host to be a MainActivity; any other host throws
		// ClassCastException here.
		mActivity = (MainActivity) context;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		// The view is inflated without attaching it to the container, because the fragment
		// framework adds the returned view itself.
		mRoot = inflater.inflate(getLayout(), container, false);

		// initViews must run first so that mRecyclerView exists when setupViews configures it.
		initViews();
		setupViews();

		return mRoot;
	}

	@Override
	public void onDestroy()
	{
		if (mAdapter != null)
		{
			// The adapter is released before the activity reference is cleared and the base class
			// is destroyed.
			mAdapter.onDestroy();
		}

		mActivity = null;
		super.onDestroy();
	}

	public void onRecyclerViewScrolled()
	{
		// Runs on every scroll callback; the scroll deltas are not passed on.
		mAdapter.onScrolled();
	}

	/**
	 * Called from the widget listener when a failed pagination request is retried
	 */
	public void paginationTryAgainClick()
	{
	}

	public void setupViews()
	{
		// setupViews asks getAdapter for a new adapter on each call. The result becomes mAdapter,
		// which the widget listener, updateData and the scroll forwarding all use.
		mAdapter = getAdapter();
		mRecyclerView.setLayoutManager(getLayoutManager());
		mRecyclerView.setAdapter(mAdapter);

		// Clearing first means a repeated setupViews on the same RecyclerView still leaves a
		// single scroll listener.
		mRecyclerView.clearOnScrollListeners();
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{

			@Override
			public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
			{
				onRecyclerViewScrolled();
			}
		});
	}

	/**
	 * Get adapter to be used by the Fragment
	 *
	 * @return The adapter to be used by the Fragment's RecyclerView
	 */
	public abstract BaseRecyclerViewAdapter getAdapter();

	public void updateData(List<BaseModel> items)
	{
		// Like insertAndReplaceItemsAt, this delegates to mAdapter and needs setupViews to have
		// run.
		mAdapter.updateData(items);
	}
}
