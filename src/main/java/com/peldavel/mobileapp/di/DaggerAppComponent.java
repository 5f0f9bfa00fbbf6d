/*
 * Builds and hands out the app's shared objects, then writes them into activities, fragments, view
 * holders, services, dialogs and handlers. build() checks and fills the three modules, and the
 * constructor runs initialize(). initialize() wraps each module factory in a DoubleCheck provider,
 * so each shared object is created on its first get() and reused for the life of this component.
 * Each inject overload forwards to a matching helper that writes fields through the
 * MembersInjector classes, reading those providers. AdIdHandler, the two stream repositories and
 * the RoomDatabaseHandler handed to DataHandler are instead built anew on each request, though all
 * of them wrap shared objects.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.PeldavelApplication_MembersInjector;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.MainActivity_MembersInjector;
import com.peldavel.mobileapp.activities.PlayerActivity;
import com.peldavel.mobileapp.activities.PlayerActivity_MembersInjector;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.activities.SettingsActivity_MembersInjector;
import com.peldavel.mobileapp.activities.SettingsNotificationsActivity;
import com.peldavel.mobileapp.activities.SettingsNotificationsActivity_MembersInjector;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.activities.SplashActivity_MembersInjector;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity_MembersInjector;
import com.peldavel.mobileapp.dialogs.ImageCategoryDialog;
import com.peldavel.mobileapp.dialogs.ImageCategoryDialog_MembersInjector;
import com.peldavel.mobileapp.dialogs.debug.BaseDebugDialog_MembersInjector;
import com.peldavel.mobileapp.dialogs.debug.DebugDialog;
import com.peldavel.mobileapp.dialogs.debug.FeatureFlagsDebugDialog;
import com.peldavel.mobileapp.fcm.MessagingService;
import com.peldavel.mobileapp.fcm.MessagingService_MembersInjector;
import com.peldavel.mobileapp.fragments.AuthorFragment;
import com.peldavel.mobileapp.fragments.AuthorFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.BaseSearchFragment;
import com.peldavel.mobileapp.fragments.BaseSearchFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.CategoryFragment;
import com.peldavel.mobileapp.fragments.CategoryFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.DownloadsFragment;
import com.peldavel.mobileapp.fragments.DownloadsFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.EpisodeFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.ExploreCategoriesFragment;
import com.peldavel.mobileapp.fragments.ExploreCategoriesFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.ExploreFragment;
import com.peldavel.mobileapp.fragments.ExploreFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.ExploreTrendingFragment;
import com.peldavel.mobileapp.fragments.ExploreTrendingFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.FavoriteFragment;
import com.peldavel.mobileapp.fragments.FavoriteFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.FavoritesFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.FeedFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.FilterFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.ManageFollowFragment;
import com.peldavel.mobileapp.fragments.ManageFollowFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.ProfileFragment;
import com.peldavel.mobileapp.fragments.SearchFragment;
import com.peldavel.mobileapp.fragments.SearchFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.SearchPopupFragment;
import com.peldavel.mobileapp.fragments.SearchPopupFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.SettingsFragment;
import com.peldavel.mobileapp.fragments.SettingsFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.SettingsNotificationsFragment;
import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.fragments.splash.SplashSettingsFragment;
import com.peldavel.mobileapp.fragments.splash.SplashSettingsFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.AdIdHandler;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.ConfigHandler_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.DataHandler_MembersInjector;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.FilterHandler_MembersInjector;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler_MembersInjector;
import com.peldavel.mobileapp.handlers.LocationHandler;
import com.peldavel.mobileapp.handlers.LocationHandler_MembersInjector;
import com.peldavel.mobileapp.handlers.PlayerPresenter;
import com.peldavel.mobileapp.handlers.PlayerPresenter_MembersInjector;
import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.RoomDatabaseHandler_Factory;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.handlers.StreamTrackingRepository;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.database.RoomAppDatabase;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService_MembersInjector;
import com.peldavel.mobileapp.podcastplayer.PodcastProvider;
import com.peldavel.mobileapp.podcastplayer.PodcastProvider_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.viewholders.DownloadToggleHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.DownloadToggleHeaderViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.FeaturePodcastItemViewHolder;
import com.peldavel.mobileapp.viewholders.FeaturePodcastItemViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.FeedHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.FeedHeaderViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.LazyWidgetPodcastEpisodesViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetPodcastEpisodesViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.LazyWidgetRowTrendingPodcastsViewHolder;
import com.peldavel.mobileapp.viewholders.LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.SearchPopupItemViewHolder;
import com.peldavel.mobileapp.viewholders.SearchPopupItemViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.TrendingPodcastItemViewHolder;
import com.peldavel.mobileapp.viewholders.TrendingPodcastItemViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetPodcastDescriptionViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetPodcastDescriptionViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetPodcastHeaderViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetPodcastHeaderViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetRowSquareCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetRowSquareCategoryViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowCategoryViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowCategoryViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowEpisodeViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowEpisodeViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowPodcastViewHolder;
import com.peldavel.mobileapp.viewholders.WidgetSimpleRowPodcastViewHolder_MembersInjector;
import com.peldavel.mobileapp.viewholders.base.BaseEpisodeViewHolder_MembersInjector;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Like every Provider field here except roomDatabaseHandlerProvider, this is a DoubleCheck
   * wrapper. Its first get() runs the module factory, and later calls return that same object
   * until this component is discarded. A second component built from build() gets its own,
   * separate set.
   */
  public Provider<PeldavelApplication> provideHomeApplicationProvider;

  public Provider<DataHandler> provideDataHandlerProvider;

  public Provider<ConfigHandler> provideConfigHandlerProvider;

  /**
   * Comes from PeldavelDaggerModule on its own, not from the application provider. The database,
   * prefs handler, statistics, download API, debug-free handlers and several inject helpers all
   * receive this one cached context.
   */
  public Provider<Context> provideApplicationContextProvider;

  public Provider<PeldavelApi> providePeldavelApiProvider;

  /**
   * One database object per component. Both DAO providers and every RoomDatabaseHandler, whether
   * from the factory field or from createRoomDatabaseHandler, are built on top of it.
   */
  public Provider<RoomAppDatabase> provideRoomAppDatabaseProvider;

  /**
   * The only provider field without DoubleCheck. Nothing in this class caches what it returns. It
   * is passed to the statistics and download API factories, which take a handler when each of them
   * is first built.
   */
  public RoomDatabaseHandler_Factory roomDatabaseHandlerProvider;

  public Provider<SharedPrefsHandler> provideSharedPrefsHandlerProvider;

  public Provider<Cache> provideCacheProvider;

  public Provider<Gson> provideGsonProvider;

  /**
   * Cached statistics object. Its factory reads six other providers: context, API, database
   * handler, prefs handler, cache and Gson. All six fields must therefore be assigned before this
   * one in initialize.
   */
  public Provider<Statistics> provideStatisticsProvider;

  public Provider<EventBus> provideEventBusProvider;

  /**
   * Cached download API. It depends on the event bus and statistics as well as context, cache,
   * database handler and prefs. Its first get() therefore can also trigger creation of every one
   * of those that has not been built yet.
   */
  public Provider<PeldavelDownloadApi> providePeldavelDownloadApiProvider;

  /**
   * Cached debug helper, built from the prefs handler. Most inject helpers read it, so the prefs
   * handler is usually created no later than the first injected screen.
   */
  public Provider<DebugHelper> provideDebugHelperProvider;

  /**
   * Cached DAO from the shared database. createStreamedDurationRepository reads it, so every
   * repository it builds shares this one DAO.
   */
  public Provider<StreamedDurationDAO> provideStreamedDurationDAOProvider;

  public Provider<LanguageHandler> provideLanguageHandlerProvider;

  public Provider<LocationHandler> provideLocationHandlerProvider;

  public Provider<FilterHandler> provideFilterHandlerProvider;

  /**
   * Cached DAO from the shared database. createStreamTrackingRepository reads it on each call.
   */
  public Provider<StreamTrackingBasisDAO> provideStreamTrackingBasisDAOProvider;

  public Provider<GoogleSignInOptions> provideGoogleSignInOptionsProvider;

  /**
   * Cached sign-in client. Its factory reads the options provider, so the options object is
   * created first and is shared by any later client request.
   */
  public Provider<GoogleSignInClient> provideGoogleSignInClientProvider;

  /**
   * Public, so it can be called without build(). That skips build()'s module check and defaults,
   * and initialize would then read whatever module fields the builder holds, including null ones.
   */
  public DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * A fresh builder with no modules set. PeldavelDaggerModule must be supplied before build(); the
   * other two modules have defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new AdIdHandler on each call, not a shared one. PodcastPlayerService and
   * PeldavelApplication therefore each get their own instance. The context and prefs handler
   * inside it are the shared, cached ones.
   */
  public final AdIdHandler createAdIdHandler() {
    return new AdIdHandler(provideApplicationContextProvider.get(), provideSharedPrefsHandlerProvider.get());
  }

  /**
   * Builds a new handler on each call around the one cached database. Only injectDataHandler calls
   * it here, so each injected DataHandler gets its own handler object. The statistics and download
   * API factories receive theirs through roomDatabaseHandlerProvider instead.
   */
  public final RoomDatabaseHandler createRoomDatabaseHandler() {
    return new RoomDatabaseHandler(provideRoomAppDatabaseProvider.get());
  }

  /**
   * New repository per call. The DAO and statistics passed in are the cached ones, so two
   * repositories differ as objects but write through the same DAO and report to the same
   * statistics object.
   */
  public final StreamTrackingRepository createStreamTrackingRepository() {
    return new StreamTrackingRepository(provideStreamTrackingBasisDAOProvider.get(), provideStatisticsProvider.get());
  }

  /**
   * New repository per call, used by both PodcastPlayerService and MainActivity injection. Each
   * gets a distinct repository object sharing the cached StreamedDurationDAO and statistics.
   */
  public final StreamedDurationRepository createStreamedDurationRepository() {
    return new StreamedDurationRepository(provideStreamedDurationDAOProvider.get(), provideStatisticsProvider.get());
  }

  /**
   * Runs once, from the constructor. Each factory receives the provider fields it needs as they
   * stand at that moment. A field read before it is assigned would therefore pass null, and the
   * order below puts every dependency first. For example, context precedes the database, the
   * database precedes its DAOs and handler factory, and statistics precedes the download API.
   * DoubleCheck creates nothing yet, so no module method runs during initialize.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {
    // The application object comes from PeldavelDaggerModule. That is why build() refuses to run
    // without that module. DataHandler, ConfigHandler, LanguageHandler, LocationHandler and
    // FilterHandler are all built from this provider.
    this.provideHomeApplicationProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideHomeApplicationFactory.create(builder.peldavelDaggerModule));
    // Only the object StorageModule returns is cached here. injectDataHandler, which sets fourteen
    // members, is not called anywhere in initialize.
    this.provideDataHandlerProvider = DoubleCheck.provider(StorageModule_ProvideDataHandlerFactory.create(builder.storageModule, provideHomeApplicationProvider));
    this.provideConfigHandlerProvider = DoubleCheck.provider(StorageModule_ProvideConfigHandlerFactory.create(builder.storageModule, provideHomeApplicationProvider));
    // Assigned before the database, prefs handler and statistics, whose factories all take it as
    // an argument.
    this.provideApplicationContextProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideApplicationContextFactory.create(builder.peldavelDaggerModule));
    // Needs no other provider, so its place only matters relative to statistics and the handlers'
    // inject helpers that read it.
    this.providePeldavelApiProvider = DoubleCheck.provider(NetworkModule_ProvidePeldavelApiFactory.create(builder.networkModule));
    // Database creation is deferred until the first get(), for example when statistics, a DAO or a
    // RoomDatabaseHandler is first requested.
    this.provideRoomAppDatabaseProvider = DoubleCheck.provider(StorageModule_ProvideRoomAppDatabaseFactory.create(builder.storageModule, provideApplicationContextProvider));
    // Must follow the database provider, whose field it captures, and precede statistics and the
    // download API, which take it as a dependency.
    this.roomDatabaseHandlerProvider = RoomDatabaseHandler_Factory.create(provideRoomAppDatabaseProvider);
    // Cached prefs handler built from the context. The debug helper, statistics, download API and
    // many inject helpers read this same object.
    this.provideSharedPrefsHandlerProvider = DoubleCheck.provider(StorageModule_ProvideSharedPrefsHandlerFactory.create(builder.storageModule, provideApplicationContextProvider));
    // Takes no other provider, so every screen and handler that receives a cache shares one object
    // per component.
    this.provideCacheProvider = DoubleCheck.provider(StorageModule_ProvideCacheFactory.create(builder.storageModule));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    // All six dependency fields are assigned above this point. Moving this assignment earlier
    // would pass null providers to the statistics factory.
    this.provideStatisticsProvider = DoubleCheck.provider(NetworkModule_ProvideStatisticsFactory.create(builder.networkModule, provideApplicationContextProvider, providePeldavelApiProvider, roomDatabaseHandlerProvider, provideSharedPrefsHandlerProvider, provideCacheProvider, provideGsonProvider));
    // Cached event bus. Fragments, view holders, the player service and DataHandler all receive
    // this one bus, so events posted by one reach subscribers registered through the others.
    this.provideEventBusProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideEventBusFactory.create(builder.peldavelDaggerModule));
    // Placed after the event bus and statistics providers, both of which it captures.
    this.providePeldavelDownloadApiProvider = DoubleCheck.provider(NetworkModule_ProvidePeldavelDownloadApiFactory.create(builder.networkModule, provideApplicationContextProvider, provideEventBusProvider, provideStatisticsProvider, provideCacheProvider, roomDatabaseHandlerProvider, provideSharedPrefsHandlerProvider));
    // Placed after the prefs handler provider, which it captures.
    this.provideDebugHelperProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideDebugHelperFactory.create(builder.peldavelDaggerModule, provideSharedPrefsHandlerProvider));
    // Both DAO providers read the cached database provider, so the database is opened at most once
    // however many DAOs are requested.
    this.provideStreamedDurationDAOProvider = DoubleCheck.provider(StorageModule_ProvideStreamedDurationDAOFactory.create(builder.storageModule, provideRoomAppDatabaseProvider));
    // Language, location and filter handlers are cached here from the application provider. Their
    // own fields are filled only through the matching inject overloads.
    this.provideLanguageHandlerProvider = DoubleCheck.provider(StorageModule_ProvideLanguageHandlerFactory.create(builder.storageModule, provideHomeApplicationProvider));
    this.provideLocationHandlerProvider = DoubleCheck.provider(StorageModule_ProvideLocationHandlerFactory.create(builder.storageModule, provideHomeApplicationProvider));
    this.provideFilterHandlerProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideFilterHandlerFactory.create(builder.peldavelDaggerModule, provideHomeApplicationProvider));
    // Placed after the database provider, like the other DAO provider.
    this.provideStreamTrackingBasisDAOProvider = DoubleCheck.provider(StorageModule_ProvideStreamTrackingBasisDAOFactory.create(builder.storageModule, provideRoomAppDatabaseProvider));
    this.provideGoogleSignInOptionsProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideGoogleSignInOptionsFactory.create(builder.peldavelDaggerModule));
    // Placed after the options provider, which it captures, so the client and any other user share
    // one options object.
    this.provideGoogleSignInClientProvider = DoubleCheck.provider(PeldavelDaggerModule_ProvideGoogleSignInClientFactory.create(builder.peldavelDaggerModule, provideGoogleSignInOptionsProvider));
  }

  /**
   * Intentionally does nothing: no fields of PeldavelDownloadApi are filled here. Code that calls
   * this must not expect any members to be set afterwards.
   */
  @Override
  public void inject(PeldavelDownloadApi peldavelDownloadApi) {
    
  }

  /**
   * Each inject overload below forwards to an inject helper and drops the returned instance. The
   * helper does all the field writes.
   */
  @Override
  public void inject(ExploreCategoriesFragment exploreCategoriesFragment) {
    injectExploreCategoriesFragment(exploreCategoriesFragment);
  }

  /**
   * Does nothing. PeldavelApi gets no members from this component.
   */
  @Override
  public void inject(PeldavelApi peldavelApi) {
    
  }

  /**
   * Writes the DataHandler's fields, even though provideDataHandlerProvider caches a DataHandler
   * of its own. An injected instance and the cached one are not linked by any code here.
   */
  @Override
  public void inject(DataHandler dataHandler) {
    injectDataHandler(dataHandler);
  }

  @Override
  public void inject(ExploreTrendingFragment exploreTrendingFragment) {
    injectExploreTrendingFragment(exploreTrendingFragment);
  }

  @Override
  public void inject(PodcastFragment podcastFragment) {
    injectPodcastFragment(podcastFragment);
  }

  @Override
  public void inject(ExploreFragment exploreFragment) {
    injectExploreFragment(exploreFragment);
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    injectFeedFragment(feedFragment);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    injectFavoritesFragment(favoritesFragment);
  }

  @Override
  public void inject(BaseSearchFragment baseSearchFragment) {
    injectBaseSearchFragment(baseSearchFragment);
  }

  @Override
  public void inject(EpisodeFragment episodeFragment) {
    injectEpisodeFragment(episodeFragment);
  }

  @Override
  public void inject(CategoryFragment categoryFragment) {
    injectCategoryFragment(categoryFragment);
  }

  @Override
  public void inject(FavoriteFragment favoriteFragment) {
    injectFavoriteFragment(favoriteFragment);
  }

  @Override
  public void inject(DownloadsFragment downloadsFragment) {
    injectDownloadsFragment(downloadsFragment);
  }

  /**
   * Sets nothing on the fragment, unlike SettingsNotificationsActivity, whose overload sets a data
   * handler.
   */
  @Override
  public void inject(SettingsNotificationsFragment settingsNotificationsFragment) {
    
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(LazyWidgetPodcastEpisodesViewHolder lazyWidgetPodcastEpisodesViewHolder) {
    injectLazyWidgetPodcastEpisodesViewHolder(lazyWidgetPodcastEpisodesViewHolder);
  }

  @Override
  public void inject(LazyWidgetRowTrendingPodcastsViewHolder lazyWidgetRowTrendingPodcastsViewHolder) {
    injectLazyWidgetRowTrendingPodcastsViewHolder(lazyWidgetRowTrendingPodcastsViewHolder);
  }

  @Override
  public void inject(WidgetPodcastHeaderViewHolder widgetPodcastHeaderViewHolder) {
    injectWidgetPodcastHeaderViewHolder(widgetPodcastHeaderViewHolder);
  }

  @Override
  public void inject(WidgetSimpleRowEpisodeViewHolder widgetSimpleRowEpisodeViewHolder) {
    injectWidgetSimpleRowEpisodeViewHolder(widgetSimpleRowEpisodeViewHolder);
  }

  @Override
  public void inject(WidgetSimpleRowPodcastViewHolder widgetSimpleRowPodcastViewHolder) {
    injectWidgetSimpleRowPodcastViewHolder(widgetSimpleRowPodcastViewHolder);
  }

  /**
   * Each call replaces the service's repositories and ad id handler with new objects, since the
   * helper builds them on every call.
   */
  @Override
  public void inject(PodcastPlayerService podcastPlayerService) {
    injectPodcastPlayerService(podcastPlayerService);
  }

  @Override
  public void inject(MessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  @Override
  public void inject(PlayerPresenter playerPresenter) {
    injectPlayerPresenter(playerPresenter);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(PodcastProvider podcastProvider) {
    injectPodcastProvider(podcastProvider);
  }

  /**
   * Sets nothing. RoomDatabaseHandler receives its database through its constructor, as
   * createRoomDatabaseHandler shows.
   */
  @Override
  public void inject(RoomDatabaseHandler roomDatabaseHandler) {
    
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  @Override
  public void inject(TrendingPodcastItemViewHolder trendingPodcastItemViewHolder) {
    injectTrendingPodcastItemViewHolder(trendingPodcastItemViewHolder);
  }

  @Override
  public void inject(FeaturePodcastItemViewHolder featurePodcastItemViewHolder) {
    injectFeaturePodcastItemViewHolder(featurePodcastItemViewHolder);
  }

  @Override
  public void inject(ManageFollowFragment manageFollowFragment) {
    injectManageFollowFragment(manageFollowFragment);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(SettingsNotificationsActivity settingsNotificationsActivity) {
    injectSettingsNotificationsActivity(settingsNotificationsActivity);
  }

  @Override
  public void inject(WidgetRowSquareCategoryViewHolder widgetRowSquareCategoryViewHolder) {
    injectWidgetRowSquareCategoryViewHolder(widgetRowSquareCategoryViewHolder);
  }

  @Override
  public void inject(ConfigHandler configHandler) {
    injectConfigHandler(configHandler);
  }

  @Override
  public void inject(SplashOnboardingActivity splashOnboardingActivity) {
    injectSplashOnboardingActivity(splashOnboardingActivity);
  }

  @Override
  public void inject(AuthorFragment authorFragment) {
    injectAuthorFragment(authorFragment);
  }

  /**
   * Parameter name aside, this takes the feature-flags dialog. It and DebugDialog both receive
   * only the base dialog's debug helper.
   */
  @Override
  public void inject(FeatureFlagsDebugDialog debugDialog) {
    injectFeatureFlagsDebugDialog(debugDialog);
  }

  @Override
  public void inject(DebugDialog debugDialog) {
    injectDebugDialog(debugDialog);
  }

  @Override
  public void inject(LanguageHandler languageHandler) {
    injectLanguageHandler(languageHandler);
  }

  @Override
  public void inject(SplashSettingsFragment splashSettingsFragment) {
    injectSplashSettingsFragment(splashSettingsFragment);
  }

  @Override
  public void inject(FilterFragment filterFragment) {
    injectFilterFragment(filterFragment);
  }

  @Override
  public void inject(SearchPopupFragment searchPopupFragment) {
    injectSearchPopupFragment(searchPopupFragment);
  }

  @Override
  public void inject(SearchPopupItemViewHolder searchPopupItemViewHolder) {
    injectSearchPopupItemViewHolder(searchPopupItemViewHolder);
  }

  @Override
  public void inject(LocationHandler locationHandler) {
    injectLocationHandler(locationHandler);
  }

  @Override
  public void inject(FilterHandler filterHandler) {
    injectFilterHandler(filterHandler);
  }

  @Override
  public void inject(FeedHeaderViewHolder feedHeaderViewHolder) {
    injectFeedHeaderViewHolder(feedHeaderViewHolder);
  }

  @Override
  public void inject(DownloadToggleHeaderViewHolder downloadToggleHeaderViewHolder) {
    injectDownloadToggleHeaderViewHolder(downloadToggleHeaderViewHolder);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  /**
   * ProfileFragment has no injector of its own here, so only the two base fragment fields are set.
   */
  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(WidgetPodcastDescriptionViewHolder widgetPodcastDescriptionViewHolder) {
    injectWidgetPodcastDescriptionViewHolder(widgetPodcastDescriptionViewHolder);
  }

  @Override
  public void inject(WidgetSimpleRowCategoryViewHolder widgetSimpleRowCategoryViewHolder) {
    injectWidgetSimpleRowCategoryViewHolder(widgetSimpleRowCategoryViewHolder);
  }

  @Override
  public void inject(ImageCategoryDialog imageCategoryDialog) {
    injectImageCategoryDialog(imageCategoryDialog);
  }

  /**
   * Runs the application helper, which creates the download API and, through it, statistics and
   * the other cached objects if none exist yet.
   */
  @Override
  public void inject(PeldavelApplication peldavelApplication) {
    injectPeldavelApplication(peldavelApplication);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Base fragment fields go first, then the subclass's own data handler. The cache and statistics
   * are the component-wide instances, so every fragment injected by one component shares them.
   */
  public final ExploreCategoriesFragment injectExploreCategoriesFragment(
      ExploreCategoriesFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    ExploreCategoriesFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Sets fourteen members. The RoomDatabaseHandler comes from createRoomDatabaseHandler rather
   * than a provider, so each injected DataHandler has its own handler around the shared database.
   * Calling this also creates every cached dependency listed that was not built yet.
   */
  public final DataHandler injectDataHandler(DataHandler instance) {
    DataHandler_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    DataHandler_MembersInjector.injectMLocationHandler(instance, provideLocationHandlerProvider.get());
    DataHandler_MembersInjector.injectMSharedPrefsHandler(instance, provideSharedPrefsHandlerProvider.get());
    DataHandler_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    DataHandler_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    DataHandler_MembersInjector.injectMPeldavelApi(instance, providePeldavelApiProvider.get());
    // First use of the download API here also builds statistics, the event bus and the cache if
    // they are still empty.
    DataHandler_MembersInjector.injectMPeldavelDownloadApi(instance, providePeldavelDownloadApiProvider.get());
    // A new handler per injected DataHandler. The database inside it is the cached one from
    // provideRoomAppDatabaseProvider.
    DataHandler_MembersInjector.injectMRoomDatabaseHandler(instance, createRoomDatabaseHandler());
    DataHandler_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    DataHandler_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    DataHandler_MembersInjector.injectMConfigHandler(instance, provideConfigHandlerProvider.get());
    DataHandler_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    DataHandler_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    DataHandler_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    return instance;
  }

  /**
   * Same three writes as the explore categories helper: base cache and statistics, then the
   * fragment's data handler.
   */
  public final ExploreTrendingFragment injectExploreTrendingFragment(
      ExploreTrendingFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    ExploreTrendingFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * The cache is written twice, once into the base fragment field and once into the podcast
   * fragment's own field. DoubleCheck returns the same object both times, so the two fields refer
   * to one cache.
   */
  public final PodcastFragment injectPodcastFragment(PodcastFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    PodcastFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    PodcastFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Gets a debug helper and no data handler. The cache again goes into both the base and the
   * subclass field.
   */
  public final ExploreFragment injectExploreFragment(ExploreFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    ExploreFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    ExploreFragment_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Six writes. Base cache and statistics come first, then the fragment's own cache, data handler,
   * event bus and filter handler, all shared instances.
   */
  public final FeedFragment injectFeedFragment(FeedFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    FeedFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    FeedFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    FeedFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    FeedFragment_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    return instance;
  }

  /**
   * Besides the base fields, only the fragment's own cache is set, with the same object as the
   * base field.
   */
  public final FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    FavoritesFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    return instance;
  }

  /**
   * Sets the search fragment's own cache, API, event bus, data handler, debug helper and filter
   * handler after the base fields.
   */
  public final BaseSearchFragment injectBaseSearchFragment(BaseSearchFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    BaseSearchFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseSearchFragment_MembersInjector.injectMApi(instance, providePeldavelApiProvider.get());
    BaseSearchFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    BaseSearchFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    BaseSearchFragment_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    BaseSearchFragment_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    return instance;
  }

  /**
   * Base pair plus cache, data handler, event bus and language handler. The cache object is the
   * one written to the base field.
   */
  public final EpisodeFragment injectEpisodeFragment(EpisodeFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    EpisodeFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    EpisodeFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    EpisodeFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    EpisodeFragment_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Base pair plus data handler only.
   */
  public final CategoryFragment injectCategoryFragment(CategoryFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    CategoryFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Base pair plus data handler and debug helper.
   */
  public final FavoriteFragment injectFavoriteFragment(FavoriteFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    FavoriteFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    FavoriteFragment_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Base pair plus data handler only.
   */
  public final DownloadsFragment injectDownloadsFragment(DownloadsFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    DownloadsFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Takes no cache or statistics. Requesting the debug helper builds the prefs handler first if
   * needed, and that prefs handler is the one this activity also receives.
   */
  public final SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    SplashActivity_MembersInjector.injectMConfigHandler(instance, provideConfigHandlerProvider.get());
    SplashActivity_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    SplashActivity_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Writes a data handler and statistics. The statistics get may create the API, database handler,
   * prefs handler, cache and Gson on first use.
   */
  public final LazyWidgetPodcastEpisodesViewHolder injectLazyWidgetPodcastEpisodesViewHolder(
      LazyWidgetPodcastEpisodesViewHolder instance) {
    LazyWidgetPodcastEpisodesViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    LazyWidgetPodcastEpisodesViewHolder_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Same pair as the lazy episodes view holder: data handler and statistics.
   */
  public final LazyWidgetRowTrendingPodcastsViewHolder injectLazyWidgetRowTrendingPodcastsViewHolder(
      LazyWidgetRowTrendingPodcastsViewHolder instance) {
    LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Data handler and event bus only.
   */
  public final WidgetPodcastHeaderViewHolder injectWidgetPodcastHeaderViewHolder(
      WidgetPodcastHeaderViewHolder instance) {
    WidgetPodcastHeaderViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    WidgetPodcastHeaderViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * The base episode view holder fields are written first: data handler, cache and bus. The
   * subclass's own data handler field then receives the same cached DataHandler.
   */
  public final WidgetSimpleRowEpisodeViewHolder injectWidgetSimpleRowEpisodeViewHolder(
      WidgetSimpleRowEpisodeViewHolder instance) {
    BaseEpisodeViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    BaseEpisodeViewHolder_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseEpisodeViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    WidgetSimpleRowEpisodeViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    WidgetSimpleRowEpisodeViewHolder_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Data handler, event bus and language handler, the same trio as the trending and feature item
   * view holders.
   */
  public final WidgetSimpleRowPodcastViewHolder injectWidgetSimpleRowPodcastViewHolder(
      WidgetSimpleRowPodcastViewHolder instance) {
    WidgetSimpleRowPodcastViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    WidgetSimpleRowPodcastViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    WidgetSimpleRowPodcastViewHolder_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Nine members. Six are cached shared objects. The two repositories and the ad id handler are
   * constructed on this call, so they belong to this service instance alone. Injecting the same
   * service twice replaces those three with new objects.
   */
  public final PodcastPlayerService injectPodcastPlayerService(PodcastPlayerService instance) {
    PodcastPlayerService_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    PodcastPlayerService_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    PodcastPlayerService_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    PodcastPlayerService_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    PodcastPlayerService_MembersInjector.injectMConfigHandler(instance, provideConfigHandlerProvider.get());
    PodcastPlayerService_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    PodcastPlayerService_MembersInjector.injectMStreamTrackingRepository(instance, createStreamTrackingRepository());
    PodcastPlayerService_MembersInjector.injectMStreamedDurationRepository(instance, createStreamedDurationRepository());
    PodcastPlayerService_MembersInjector.injectMAdIdHandler(instance, createAdIdHandler());
    return instance;
  }

  /**
   * Data handler, prefs handler, language handler and Gson. The Gson is the cached one also given
   * to DataHandler and the config, language and location handlers.
   */
  public final MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    MessagingService_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    MessagingService_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    MessagingService_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * Six writes, including the application context and the shared event bus, cache and statistics.
   */
  public final PlayerPresenter injectPlayerPresenter(PlayerPresenter instance) {
    PlayerPresenter_MembersInjector.injectMSharedPrefsHandler(instance, provideSharedPrefsHandlerProvider.get());
    PlayerPresenter_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    PlayerPresenter_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    PlayerPresenter_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    PlayerPresenter_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    PlayerPresenter_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Fills the base fragment fields plus the event bus and filter handler; SearchFragment is not a
   * BaseSearchFragment and has no other injected fields.
   */
  public final SearchFragment injectSearchFragment(SearchFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    SearchFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    SearchFragment_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    return instance;
  }

  /**
   * Data handler and application context only.
   */
  public final PodcastProvider injectPodcastProvider(PodcastProvider instance) {
    PodcastProvider_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    PodcastProvider_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  /**
   * Data handler, cache and statistics.
   */
  public final PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    PlayerActivity_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    PlayerActivity_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    PlayerActivity_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Data handler, event bus and language handler.
   */
  public final TrendingPodcastItemViewHolder injectTrendingPodcastItemViewHolder(
      TrendingPodcastItemViewHolder instance) {
    TrendingPodcastItemViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    TrendingPodcastItemViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    TrendingPodcastItemViewHolder_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Same three writes as the trending item view holder.
   */
  public final FeaturePodcastItemViewHolder injectFeaturePodcastItemViewHolder(
      FeaturePodcastItemViewHolder instance) {
    FeaturePodcastItemViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    FeaturePodcastItemViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    FeaturePodcastItemViewHolder_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Base pair plus data handler only.
   */
  public final ManageFollowFragment injectManageFollowFragment(ManageFollowFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    ManageFollowFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Gets the download API first. On a first call, that alone may build statistics, the event bus,
   * the cache and the database handler chain.
   */
  public final SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectMPeldavelDownloadApi(instance, providePeldavelDownloadApiProvider.get());
    SettingsActivity_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    SettingsActivity_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    SettingsActivity_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Only the data handler is set.
   */
  public final SettingsNotificationsActivity injectSettingsNotificationsActivity(
      SettingsNotificationsActivity instance) {
    SettingsNotificationsActivity_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Only the data handler is set.
   */
  public final WidgetRowSquareCategoryViewHolder injectWidgetRowSquareCategoryViewHolder(
      WidgetRowSquareCategoryViewHolder instance) {
    WidgetRowSquareCategoryViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Context, Gson, API and prefs handler. None of these writes reads the config handler provider,
   * so injecting the cached ConfigHandler does not request itself.
   */
  public final ConfigHandler injectConfigHandler(ConfigHandler instance) {
    ConfigHandler_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    ConfigHandler_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    ConfigHandler_MembersInjector.injectMApi(instance, providePeldavelApiProvider.get());
    ConfigHandler_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    return instance;
  }

  /**
   * The sign-in client get creates the options object first if neither exists yet. Prefs and debug
   * helper follow.
   */
  public final SplashOnboardingActivity injectSplashOnboardingActivity(
      SplashOnboardingActivity instance) {
    SplashOnboardingActivity_MembersInjector.injectMGoogleSignInClient(instance, provideGoogleSignInClientProvider.get());
    SplashOnboardingActivity_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    SplashOnboardingActivity_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * The data handler is followed by a second cache write into the author fragment's own field,
   * holding the same object as the base field.
   */
  public final AuthorFragment injectAuthorFragment(AuthorFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    AuthorFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    AuthorFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    return instance;
  }

  /**
   * Only the base debug dialog's debug helper is set, exactly as for DebugDialog.
   */
  public final FeatureFlagsDebugDialog injectFeatureFlagsDebugDialog(FeatureFlagsDebugDialog instance) {
    BaseDebugDialog_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  public final DebugDialog injectDebugDialog(DebugDialog instance) {
    BaseDebugDialog_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Five writes. The debug helper get may create the prefs handler already set just before, and
   * both refer to one cached prefs handler.
   */
  public final LanguageHandler injectLanguageHandler(LanguageHandler instance) {
    LanguageHandler_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    LanguageHandler_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    LanguageHandler_MembersInjector.injectMApi(instance, providePeldavelApiProvider.get());
    LanguageHandler_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    LanguageHandler_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Only the language handler is set.
   */
  public final SplashSettingsFragment injectSplashSettingsFragment(
      SplashSettingsFragment instance) {
    SplashSettingsFragment_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Nine writes: the base pair plus seven subclass fields. The location and filter handlers are
   * the cached ones, the same objects the feed and search screens receive.
   */
  public final FilterFragment injectFilterFragment(FilterFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    FilterFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    FilterFragment_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    FilterFragment_MembersInjector.injectMLocationHandler(instance, provideLocationHandlerProvider.get());
    FilterFragment_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    FilterFragment_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    FilterFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    FilterFragment_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Base pair plus data handler, language handler, filter handler and event bus.
   */
  public final SearchPopupFragment injectSearchPopupFragment(SearchPopupFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    SearchPopupFragment_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    SearchPopupFragment_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    SearchPopupFragment_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    SearchPopupFragment_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Data handler and filter handler only.
   */
  public final SearchPopupItemViewHolder injectSearchPopupItemViewHolder(
      SearchPopupItemViewHolder instance) {
    SearchPopupItemViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    SearchPopupItemViewHolder_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    return instance;
  }

  /**
   * Includes the cached language handler. The location and language handlers each receive context,
   * Gson, prefs handler and debug helper from the same providers.
   */
  public final LocationHandler injectLocationHandler(LocationHandler instance) {
    LocationHandler_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    LocationHandler_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    LocationHandler_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    LocationHandler_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    LocationHandler_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Debug helper, prefs handler, language handler and location handler. The filter handler
   * provider itself is not read here.
   */
  public final FilterHandler injectFilterHandler(FilterHandler instance) {
    FilterHandler_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    FilterHandler_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    FilterHandler_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    FilterHandler_MembersInjector.injectMLocationHandler(instance, provideLocationHandlerProvider.get());
    return instance;
  }

  /**
   * Debug helper, filter handler, event bus and statistics.
   */
  public final FeedHeaderViewHolder injectFeedHeaderViewHolder(FeedHeaderViewHolder instance) {
    FeedHeaderViewHolder_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    FeedHeaderViewHolder_MembersInjector.injectMFilterHandler(instance, provideFilterHandlerProvider.get());
    FeedHeaderViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    FeedHeaderViewHolder_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Debug helper, data handler, event bus and statistics.
   */
  public final DownloadToggleHeaderViewHolder injectDownloadToggleHeaderViewHolder(
      DownloadToggleHeaderViewHolder instance) {
    DownloadToggleHeaderViewHolder_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    DownloadToggleHeaderViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    DownloadToggleHeaderViewHolder_MembersInjector.injectMEventBus(instance, provideEventBusProvider.get());
    DownloadToggleHeaderViewHolder_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Sets only the debug helper. No BaseFragment fields are written here, unlike most fragment
   * helpers.
   */
  public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    return instance;
  }

  /**
   * Only the base cache and statistics are written.
   */
  public final ProfileFragment injectProfileFragment(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    return instance;
  }

  /**
   * Only the language handler is set.
   */
  public final WidgetPodcastDescriptionViewHolder injectWidgetPodcastDescriptionViewHolder(
      WidgetPodcastDescriptionViewHolder instance) {
    WidgetPodcastDescriptionViewHolder_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    return instance;
  }

  /**
   * Only the data handler is set.
   */
  public final WidgetSimpleRowCategoryViewHolder injectWidgetSimpleRowCategoryViewHolder(
      WidgetSimpleRowCategoryViewHolder instance) {
    WidgetSimpleRowCategoryViewHolder_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * Only the data handler is set.
   */
  public final ImageCategoryDialog injectImageCategoryDialog(ImageCategoryDialog instance) {
    ImageCategoryDialog_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    return instance;
  }

  /**
   * The download API get may build most cached objects on first use. The ad id handler is a new
   * object, separate from any one given to PodcastPlayerService.
   */
  public final PeldavelApplication injectPeldavelApplication(PeldavelApplication instance) {
    PeldavelApplication_MembersInjector.injectMDownloadsApi(instance, providePeldavelDownloadApiProvider.get());
    PeldavelApplication_MembersInjector.injectMLanguageHandler(instance, provideLanguageHandlerProvider.get());
    PeldavelApplication_MembersInjector.injectMAdIdHandler(instance, createAdIdHandler());
    return instance;
  }

  /**
   * Seven writes. The streamed duration repository is built on this call, so it is a separate
   * object from the player service's repository, though both share one DAO and one statistics
   * object.
   */
  public final MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMDataHandler(instance, provideDataHandlerProvider.get());
    MainActivity_MembersInjector.injectMConfigHandler(instance, provideConfigHandlerProvider.get());
    MainActivity_MembersInjector.injectMStatistics(instance, provideStatisticsProvider.get());
    MainActivity_MembersInjector.injectMPeldavelDownloadApi(instance, providePeldavelDownloadApiProvider.get());
    MainActivity_MembersInjector.injectMSharedPrefs(instance, provideSharedPrefsHandlerProvider.get());
    MainActivity_MembersInjector.injectMDebugHelper(instance, provideDebugHelperProvider.get());
    MainActivity_MembersInjector.injectMStreamedDurationRepository(instance, createStreamedDurationRepository());
    return instance;
  }

  /**
   * Holds the three modules until build(). The fields are public and mutable, and build() writes
   * its defaults back into them. Building twice from one builder therefore reuses the same module
   * objects while producing components with separate cached instances.
   */
  public static final class Builder {
    public NetworkModule networkModule;

    public PeldavelDaggerModule peldavelDaggerModule;

    public StorageModule storageModule;

    public Builder() {
    }

    /**
     * PeldavelDaggerModule is the only required module, because it supplies the application and
     * context. If it is missing, this throws IllegalStateException. A missing NetworkModule or
     * StorageModule is replaced by a new default instance. Each call builds a separate component
     * with its own cached instances.
     */
    public AppComponent build() {
      // This is checked before the defaults are filled in, so a failed build() leaves the other
      // two module fields as they were.
      if (peldavelDaggerModule == null) {
        throw new IllegalStateException(PeldavelDaggerModule.class.getCanonicalName() + " must be set");
      }
      // The default goes into the builder field itself, so a later build() from the same builder
      // finds it already set and reuses it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once on null, so a missing module
     * shows up here rather than inside build(). Returns this for chaining.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * A null argument throws here. Leaving this setter uncalled is what makes build() throw
     * IllegalStateException instead.
     */
    public Builder peldavelDaggerModule(PeldavelDaggerModule peldavelDaggerModule) {
      this.peldavelDaggerModule = Preconditions.checkNotNull(peldavelDaggerModule);
      return this;
    }

    /**
     * Same null rule as the other setters. An omitted call is replaced by a default StorageModule
     * in build().
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }
  }
}
