/*
 * Full-screen picker that lists countries as checkable rows and edits one of three location
 * filters, chosen by the popupType argument. onCreate injects and reads popupType. onCreateView
 * inflates the layout, looks up views, builds the item list and hint from filterHandler and
 * dataHandler, then wires the search box, list, toolbar and icon. Typing filters the list after a
 * 200 ms pause, clearing the box restores the full list, and each check toggle is tracked and
 * written back to filterHandler. onStop posts SearchPopupFinished carrying the popup type.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.SearchPopupAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.CountryItem;
import com.peldavel.mobileapp.models.SearchPopupItem;
import com.peldavel.mobileapp.models.TextItem;
import com.peldavel.mobileapp.models.eventbus.SearchPopupFinished;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SearchPopupFragment extends BaseFragment {

  public static final String KEY_SEARCH_POPUP_TYPE = "argPopupType";

  @Inject public DataHandler dataHandler;
  @Inject public LanguageHandler languageHandler;
  @Inject public FilterHandler filterHandler;
  @Inject public EventBus eventBus;

  public Toolbar toolbar;
  public RecyclerView recyclerView;
  public EditText searchView;
  public View rightIcon;
  public String hint;
  public String query;
  /**
   * Holds the three input subscriptions; cleared in onDestroy.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Values 0, 1 and 2 pick the country list and hint in loadItems; any other value leaves the list
   * empty and getPageName null.
   */
  public int popupType;

  public SearchPopupAdapter adapter;

  /**
   * Full unfiltered list built by loadItems; filterItems reads it and showEmptySearchView restores
   * it.
   */
  public List<SearchPopupItem> items;

  /**
   * Stores popupType in the arguments bundle, which the framework keeps when the fragment is
   * recreated.
   */
  public static SearchPopupFragment getInstance(int popupType) {
    SearchPopupFragment fragment = new SearchPopupFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_SEARCH_POPUP_TYPE, popupType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Recursively gives every non-EditText view a touch listener that hides the keyboard. Returning
   * false leaves the touch unconsumed, so scrolling and clicks still work. Only views present at
   * call time get the listener, and the method is called again after each list update.
   */
  public final void hideKeyboardOnTouch(View view) {
    if (!(view instanceof EditText)) {
      view.setOnTouchListener(
          (v, event) -> {
            AppUtils.hideKeyboard(searchView);
            return false;
          });
    }

    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        hideKeyboardOnTouch(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  public final void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // Defaults to 0 when the key is absent.
      popupType = args.getInt(KEY_SEARCH_POPUP_TYPE, 0);
    }
  }

  public final void loadItems() {
    items = new ArrayList<>();
    // Countries already selected for this filter; a row starts checked when its country is in this
    // set.
    Set<Country> locations = filterHandler.getFilteredLocations(popupType);

    switch (popupType) {
      case 0:
        hint = getString(R.string.search_hint_podcast_origin);

        for (Country country : dataHandler.getAllCountries(true)) {
          items.add(new CountryItem(country, languageHandler, locations.contains(country)));
        }
        break;
      case 1:
        hint = getString(R.string.search_hint_podcast_content);

        // Type 1 uses the African country list; types 0 and 2 both use the full list and differ
        // only in their hint.
        for (Country country : dataHandler.getAllAfricanCountries(true)) {
          items.add(new CountryItem(country, languageHandler, locations.contains(country)));
        }
        break;
      case 2:
        hint = getString(R.string.search_hint_podcaster_nationality);

        for (Country country : dataHandler.getAllCountries(true)) {
          items.add(new CountryItem(country, languageHandler, locations.contains(country)));
        }
        break;
      // Unknown type: items stays empty and hint stays null.
      default:
        break;
    }
  }

  public final void setupRecyclerView() {
    adapter =
        new SearchPopupAdapter(
            items,
            (item, isChecked) -> {
              // The cast to CountryItem below holds because loadItems only adds CountryItem rows
              // for these three types.
              if (popupType == 0 || popupType == 1 || popupType == 2) {
                Statistics mStatistics = this.mStatistics;
                StatisticsObject.StatisticsObjectBuilder builder =
                    new StatisticsObject.StatisticsObjectBuilder()
                        .statisticsType("click")
                        .dataType("filterLocation")
                        .pageName(getPageName())
                        .buttonState(isChecked ? "true" : "false");
                CountryItem countryItem = (CountryItem) item;
                // The first entry of the country's name list, cast to TextItem, becomes the
                // tracked button name.
                mStatistics.onTrack(builder.buttonName(
                    ((TextItem) countryItem.getCountry().getCountryName().get(0)).getValue()));
                // Each toggle is written to filterHandler at once, not batched until the popup
                // closes.
                filterHandler.updateFilteredLocations(popupType, countryItem.getCountry(), isChecked);
              }
            });

    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    recyclerView.setAdapter(adapter);

    // Walks the whole root view, including the list, so touches anywhere hide the keyboard.
    hideKeyboardOnTouch(mRoot);
  }

  public final void setupRightIconClick() {
    rightIcon.setOnClickListener(
        v -> {
          searchView.requestFocus();
          AppUtils.showKeyboard(searchView);
        });
  }

  public final void setupSearchInput() {
    searchView.setHint(hint);

    Observable<CharSequence> inputObservable = RxTextView.textChanges(searchView);

    // Debounce emits only after 200 ms without a new keystroke, so fast typing triggers one filter
    // pass. Debounce emits on a timer thread, so observeOn moves the result back to the main
    // thread for the adapter.
    disposables.add(
        inputObservable
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                query -> {
                  // Empty text is ignored here; the next subscription handles it without the
                  // debounce delay.
                  if (query.toString().length() >= 1) {
                    // Lower-cased to match the lower-cased titles and descriptions in filterItems.
                    SearchPopupFragment.this.query = query.toString().toLowerCase();
                    filterItems();
                  }
                }));

    // Not debounced, so clearing the box restores the full list at once.
    disposables.add(
        inputObservable
            .filter(sequence -> sequence.toString().isEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                empty -> {
                  showEmptySearchView();
                }));

    // The keyboard's search action only closes the keyboard and drops focus; filtering already
    // follows the text changes.
    disposables.add(
        RxTextView.editorActions(searchView)
            .filter(actionId -> actionId == EditorInfo.IME_ACTION_SEARCH)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                actionId -> {
                  AppUtils.hideKeyboard(searchView);
                  searchView.clearFocus();
                }));
  }

  /**
   * Tracking page name; null for unknown types, which makes populateTrackingObjectForPageView
   * report nothing.
   */
  public final String getPageName() {
    if (popupType == 0
      || popupType == 1
      || popupType == 2) {
      return "searchCountry";
    }
      return null;
  }

    @Override
    public Theme getPrimaryColor() {
        return Theme.WHITE;
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return toolbar;
    }

  public final void initViews() {
    rightIcon = mRoot.findViewById(R.id.item_right_icon);
    toolbar = mRoot.findViewById(R.id.toolbar);
    searchView = mRoot.findViewById(R.id.search_view);
    recyclerView = mRoot.findViewById(R.id.search_container);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DaggerUtils.getComponent(getContext()).inject(this);
    readArguments();
  }

  @Nullable
  @Override
  public View onCreateView(
          @NonNull LayoutInflater layoutInflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
      // Order matters: loadItems needs the injected handlers and sets hint, and setupViews then
      // reads hint, items and the views found by initViews.
      mRoot = layoutInflater.inflate(R.layout.fragment_popup_search, container, false);
      initViews();
      loadItems();
      setupViews();

      // Notify page visit for tracking
      pageGoesInScreen();

      return mRoot;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing the subscriptions stops text callbacks that would otherwise reach the adapter
    // after destruction.
    disposables.clear();
  }

  @Override
  public void onStop() {
    // Posted on every stop, including when the app goes to the background, not only when the popup
    // closes.
    eventBus.post(new SearchPopupFinished(popupType));
    AppUtils.hideKeyboard(getActivity());
    super.onStop();
  }

  @Override
  public boolean populateTrackingObjectForPageView(
          StatisticsObject.StatisticsObjectBuilder builder) {
      // Returns false without touching the builder when there is no page name.
      if(getPageName() != null) {
          builder
                  .pageName(getPageName())
                  .dataType(getPageName());
          return  true;
      } else {
          return false;
      }
  }

  public final void setupToolbar() {
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey);
    toolbar.setNavigationOnClickListener(
        v -> {
          // The back arrow uses the activity's own back handling.
          getActivity().onBackPressed();
        });
  }

  public final void setupViews() {
    setupSearchInput();
    setupRecyclerView();
    setupToolbar();
    setupRightIconClick();
  }

  public final void showEmptySearchView() {
    // Shows the full list again; query keeps its last value until the next non-empty input.
    adapter.updateData(items);
    hideKeyboardOnTouch(mRoot);
  }

  public final void filterItems() {
    List<SearchPopupItem> filteredItems = new ArrayList<>();
    for (SearchPopupItem item : items) {
      // Case-insensitive substring match on the title or, when present, the description. For
      // example, query "gha" keeps a row titled "Ghana".
      if (item.getTitle().toLowerCase().contains(query)
          || (item.getDescription() != null && item.getDescription().toLowerCase().contains(query))) {
        filteredItems.add(item);
      }
    }

    adapter.updateData(filteredItems);
    hideKeyboardOnTouch(mRoot);
  }
}
