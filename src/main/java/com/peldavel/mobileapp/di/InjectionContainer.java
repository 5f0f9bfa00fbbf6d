/*
 * Declares the member-injection entry points for objects the app or Android creates outside the
 * dependency graph: the application, activities, dialogs, the messaging service, fragments,
 * handlers, both API classes, player classes and view holders. Each call fills the argument's
 * injected members from the component's bindings, so a caller must invoke it after the object
 * exists and before reading those members. AppComponent extends this interface, and
 * DaggerUtils.getComponent hands the component out typed as InjectionContainer, so call sites see
 * only these methods.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.PlayerActivity;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.activities.SettingsNotificationsActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.dialogs.ImageCategoryDialog;
import com.peldavel.mobileapp.dialogs.debug.DebugDialog;
import com.peldavel.mobileapp.dialogs.debug.FeatureFlagsDebugDialog;
import com.peldavel.mobileapp.fcm.MessagingService;
import com.peldavel.mobileapp.fragments.AuthorFragment;
import com.peldavel.mobileapp.fragments.BaseSearchFragment;
import com.peldavel.mobileapp.fragments.CategoryFragment;
import com.peldavel.mobileapp.fragments.DownloadsFragment;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.ExploreCategoriesFragment;
import com.peldavel.mobileapp.fragments.ExploreFragment;
import com.peldavel.mobileapp.fragments.ExploreTrendingFragment;
import com.peldavel.mobileapp.fragments.FavoriteFragment;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.ManageFollowFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.fragments.ProfileFragment;
import com.peldavel.mobileapp.fragments.SearchFragment;
import com.peldavel.mobileapp.fragments.SearchPopupFragment;
import com.peldavel.mobileapp.fragments.SettingsFragment;
import com.peldavel.mobileapp.fragments.SettingsNotificationsFragment;
import com.peldavel.mobileapp.fragments.splash.SplashSettingsFragment;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.LocationHandler;
import com.peldavel.mobileapp.handlers.PlayerPresenter;
import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;
import com.peldavel.mobileapp.podcastplayer.PodcastProvider;
import com.peldavel.mobileapp.viewholders.DownloadToggleHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.FeaturePodcastItemViewHolder;
import com.peldavel.mobileapp.viewholders.FeedHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetPodcastEpisodesViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetRowTrendingPodcastsViewHolder;
import com.peldavel.mobileapp.viewholders.SearchPopupItemViewHolder;
import com.peldavel.mobileapp.viewholders.TrendingPodcastItemViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetPodcastDescriptionViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetPodcastHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetRowSquareCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowEpisodeViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowPodcastViewHolder;

/**
 * Dagger picks the overload by the argument's compile-time type and injects only members declared
 * on that type and its superclasses, so a subclass passed through a base-class reference gets none
 * of its own injected fields; each concrete type that needs injection needs its own method here.
 */
public interface InjectionContainer {
    void inject(PeldavelApplication application);

    /**
     * Android creates activities itself, so their dependencies can only arrive through these
     * methods, not through constructor parameters.
     */
    void inject(MainActivity activity);
    void inject(PlayerActivity activity);
    void inject(SettingsActivity activity);
    void inject(SettingsNotificationsActivity activity);
    void inject(SplashActivity activity);
    void inject(SplashOnboardingActivity activity);

    void inject(ImageCategoryDialog dialog);
    void inject(DebugDialog dialog);
    void inject(FeatureFlagsDebugDialog dialog);

    /**
     * Android instantiates the messaging service too, so it also receives dependencies only here.
     */
    void inject(MessagingService service);

    /**
     * The framework can recreate fragments, and each new instance is a separate object whose
     * injected fields start empty, so every instance needs its own inject call.
     */
    void inject(AuthorFragment authorFragment);
    void inject(BaseSearchFragment baseSearchFragment);
    void inject(CategoryFragment categoryFragment);
    void inject(DownloadsFragment downloadsFragment);
    void inject(EpisodeFragment episodeFragment);
    void inject(ExploreCategoriesFragment exploreCategoriesFragment);
    void inject(ExploreFragment exploreFragment);
    void inject(ExploreTrendingFragment exploreTrendingFragment);
    void inject(FavoriteFragment favoriteFragment);
    void inject(FavoritesFragment favoritesFragment);
    void inject(FeedFragment feedFragment);
    void inject(FilterFragment filterFragment);
    void inject(ManageFollowFragment manageFollowFragment);
    void inject(PodcastFragment podcastFragment);
    void inject(ProfileFragment profileFragment);
    void inject(SearchFragment searchFragment);
    void inject(SearchPopupFragment searchPopupFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(SettingsNotificationsFragment settingsNotificationsFragment);
    void inject(SplashSettingsFragment splashSettingsFragment);

    void inject(ConfigHandler configHandler);
    void inject(DataHandler dataHandler);
    void inject(FilterHandler filterHandler);
    void inject(LanguageHandler languageHandler);
    void inject(LocationHandler locationHandler);
    void inject(PlayerPresenter playerPresenter);
    void inject(RoomDatabaseHandler roomDatabaseHandler);

    /**
     * PeldavelApi is created with a no-arg constructor in NetworkModule. It can only obtain
     * further dependencies through this method.
     */
    void inject(PeldavelApi peldavelApi);
    /**
     * NetworkModule builds this type through its constructor, so, as with FilterHandler, members
     * it marks for injection are set only when this method runs.
     */
    void inject(PeldavelDownloadApi peldavelDownloadApi);

    void inject(PodcastPlayerService audioPlayerService);
    void inject(PodcastProvider podcastProvider);

    void inject(DownloadToggleHeaderViewHolder downloadToggleHeaderViewHolder);
    void inject(FeaturePodcastItemViewHolder featurePodcastItemViewHolder);
    void inject(FeedHeaderViewHolder feedHeaderViewHolder);
    void inject(LazyWidgetPodcastEpisodesViewHolder lazyWidgetPodcastEpisodesViewHolder);
    void inject(LazyWidgetRowTrendingPodcastsViewHolder lazyWidgetRowTrendingPodcastsViewHolder);
    void inject(SearchPopupItemViewHolder searchPopupItemViewHolder);
    void inject(TrendingPodcastItemViewHolder trendingPodcastItemViewHolder);
    void inject(WidgetPodcastDescriptionViewHolder widgetPodcastDescriptionViewHolder);
    void inject(WidgetPodcastHeaderViewHolder widgetPodcastHeaderViewHolder);
    void inject(WidgetRowSquareCategoryViewHolder widgetRowSquareCategoryViewHolder);
    void inject(WidgetSimpleRowCategoryViewHolder widgetSimpleRowCategoryViewHolder);
    void inject(WidgetSimpleRowEpisodeViewHolder widgetSimpleRowEpisodeViewHolder);
    void inject(WidgetSimpleRowPodcastViewHolder widgetSimpleRowPodcastViewHolder);
}
