/*
 * Shows the detail screen for one podcast episode and keeps it in step with player, download,
 * favorite and follow events. It starts from either a full Episode or just an id in its arguments.
 * readArguments runs in onCreate after injection and fills episode and episodeId; setupViews then
 * either binds at once or fetches the episode through dataHandler and binds on success.
 * bindEpisode hands off to the bind helpers, which fill the views found in initViews. The flags
 * playing, downloading, downloaded and favorite drive the icon updaters, which both the click
 * listeners and the EventBus subscribers call.
 */
package com.peldavel.mobileapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.base.FullscreenBaseFragment;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FollowItemHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.helpers.DialogHelper;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.TextItem;
import com.peldavel.mobileapp.models.eventbus.EpisodeDownloadProgressUpdate;
import com.peldavel.mobileapp.models.eventbus.FavoriteUpdate;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerCurrentlyPlayingEpisodeUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerPositionUpdate;
import com.peldavel.mobileapp.models.responses.EpisodeResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.trackers.StatisticsObject.StatisticsObjectBuilder;
import com.peldavel.mobileapp.utils.AnimationUtils;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.utils.ColorUtils;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.utils.ShareUtils;
import com.peldavel.mobileapp.utils.TimeUtils;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.views.CircleColorDrawable;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class EpisodeFragment extends FullscreenBaseFragment {

    /**
     * Injected by Dagger in onCreate, so this and the other injected fields are null before that
     * call and must not be used in onAttach.
     */
    @Inject
    public Cache cache;

    @Inject
    public EventBus eventBus;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public LanguageHandler languageHandler;

    //UI
    public Toolbar toolbar;
    public TextView episodeTitle;
    public TextView authorName;
    public View categoryLine;
    public ImageView categoryImage;
    public Button followButton;

    public TextView podcastName;
    public TextView uploadedAndDuration;
    public View imageHolder;
    public ImageView episodeImage;
    public View imageOverlay;
    public TextView description;
    public ImageView favoriteButton;
    public ImageView downloadButton;
    public ProgressBar downloadProgressBar;
    public ProgressBar listenedProgressBar;
    public TextView episodeNumber;
    public ImageView playIcon;

    //refs
    public MainActivity mainActivity;

    /**
     * Its content scrim color is set from the episode theme in updateTheme.
     */
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Created in setupViews before any bind can run, since bindEpisode calls init on it; nulled in
     * onDestroy after the bus is unregistered, so no follow event reaches a null handler.
     */
    public FollowItemHandler followItemHandler;
    /**
     * Guards against starting two share flows from repeated menu taps; onResume clears it once the
     * user returns from the share target.
     */
    public boolean sharing;

    //states
    public String episodeId;
    /**
     * Null until it comes from the arguments, the in-memory lookup or the network. Every click
     * handler checks it first, because the views are clickable before loading finishes.
     */
    public Episode episode;
    /**
     * Given to the activity with play clicks. It comes from the cache when a full Episode was
     * passed, and is an empty list when only an id was passed.
     */
    public List<Episode> relatedEpisodes;
    /**
     * Set optimistically by the image click, then recomputed from the cache whenever the currently
     * playing episode changes.
     */
    public boolean playing;
    /**
     * Read together with downloaded by updateDownloadIcon, which picks one of three icons from the
     * pair.
     */
    public boolean downloading;
    public boolean downloaded;
    public boolean favorite;
    /**
     * Percentage of the episode already heard, from 0 to 100, shown in listenedProgressBar.
     */
    public int listenProgress;

    public View languageHolder;
    public TextView languageValue;

    public View broadcastingHolder;
    public TextView broadcastingValue;

    public View nationalityHolder;
    public TextView nationalityValue;

    public View categoryHolder;
    public TextView categoryValue;

    /**
     * Builds the fragment around a full Episode stored under "keyEpisode"; readArguments takes the
     * id from it and loads related episodes from the cache.
     */
    public static EpisodeFragment getInstance(Episode episode) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyEpisode", episode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment around an id only, stored under "keyEpisodeId"; the episode is then
     * looked up in memory or fetched by loadData.
     */
    public static EpisodeFragment getInstance(String episodeId) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyEpisodeId", episodeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the episode artwork with a fixed default image as fallback. When the podcast has a
     * color, it tints the overlay with that color mixed half and half with black, at 10% opacity,
     * so the tint stays faint. Without a color the overlay is left as it is. Color.parseColor
     * throws IllegalArgumentException on a malformed color string.
     */
    public final void bindEpisodeImage() {
        ImageUtils.loadImage(episodeImage, episode.getImageUrl(false), "https://podcast-data.example/upload/episode/default/default_episode.png");

        String colorString = episode.getPodcastColor();
        if (colorString != null) {
            int primaryColor = Color.parseColor(colorString);
            imageOverlay.setBackgroundColor(ColorUtils.mixColors(primaryColor, Color.BLACK, 0.5f));
            imageOverlay.setAlpha(0.1f);
        }
    }

    //HOOKS
    public final String getPageName() {
        return "episode";
    }

    /**
     * Adds the shared page name to a click-tracking builder; every button builder in this class
     * goes through here.
     */
    public final void fillWithDefaultTrackingData(StatisticsObjectBuilder builder) {
        builder.pageName(getPageName());
    }

    /**
     * Reports a page view with the page name as both page and data type. The podcast id stays null
     * until the episode is known, while the episode id falls back to the id from the arguments.
     */
    @Override
    public boolean populateTrackingObjectForPageView(StatisticsObjectBuilder builder) {
        builder.pageName(getPageName())
                .dataType(getPageName())
                .podcastId(resolvePodcastId())
                .episodeId(resolveEpisodeId());
        return true;
    }

    /**
     * Prefers the loaded episode's id and falls back to the argument id, so tracking has an id
     * even before loading finishes.
     */
    public final String resolveEpisodeId() {
        if (episode != null) {
            return episode.getId();
        } else {
            return this.episodeId;
        }
    }

    public final String resolvePodcastId() {
        if (episode != null) {
            return episode.getPodcastId();
        }
        return null;
    }

    /**
     * With a podcast color, lightens it, builds a Theme from the light and dark shades, and stores
     * it in the cache as the current theme as a side effect. Without an episode or color, reuses
     * the cached theme but swaps TRANSPARENT for EXPLORE, so the collapsing toolbar scrim always
     * gets a visible color.
     */
    @Override
    public Theme getPrimaryColor() {
        if (episode != null) {
            String color = episode.getPodcastColor();
            if (color != null) {
                String newColor = ColorUtils.lightColorFilter(color);
                Theme theme = new Theme(true, Color.parseColor(newColor), ColorUtils.getDarkPrimaryColor(newColor));
                cache.setCurrentTheme(theme);
                return theme;
            }
        }
        Theme cachedTheme = cache.getCurrentTheme();
        return  cachedTheme == Theme.TRANSPARENT ? Theme.EXPLORE :cachedTheme;
    }

    /**
     * Only looks up views under mRoot, so it has to run after onCreateView has inflated the layout
     * and before setupViews uses any of these fields.
     */
    @Override
    public void initViews() {
        super.initViews();

        toolbar = mRoot.findViewById(R.id.toolbar);
        episodeTitle = mRoot.findViewById(R.id.episode_title);
        authorName = mRoot.findViewById(R.id.episode_author);
        categoryLine = mRoot.findViewById(R.id.episode_category_line);
        categoryImage = mRoot.findViewById(R.id.episode_category_image);
        followButton = mRoot.findViewById(R.id.item_button_follow);
        podcastName = mRoot.findViewById(R.id.episode_podcast_name);
        uploadedAndDuration = mRoot.findViewById(R.id.episode_uploaded_and_duration);
        imageHolder = mRoot.findViewById(R.id.episode_image_holder);
        episodeImage = mRoot.findViewById(R.id.episode_image);
        imageOverlay = mRoot.findViewById(R.id.episode_image_overlay);
        collapsingToolbar = mRoot.findViewById(R.id.collapsing_toolbar);
        description = mRoot.findViewById(R.id.episode_description);
        episodeNumber = mRoot.findViewById(R.id.episode_episode_number);
        favoriteButton = mRoot.findViewById(R.id.episode_favorite);
        downloadButton = mRoot.findViewById(R.id.episode_download);
        downloadProgressBar = mRoot.findViewById(R.id.item_progress_bar);
        listenedProgressBar = mRoot.findViewById(R.id.episode_progress_bar_listened);
        playIcon = mRoot.findViewById(R.id.episode_play_icon);

        languageHolder = mRoot.findViewById(R.id.item_language_holder);
        languageValue = mRoot.findViewById(R.id.item_language_value);

        broadcastingHolder = mRoot.findViewById(R.id.item_broadcasting_holder);
        broadcastingValue = mRoot.findViewById(R.id.item_broadcasting_value);

        nationalityHolder = mRoot.findViewById(R.id.item_nationality_holder);
        nationalityValue = mRoot.findViewById(R.id.item_nationality_value);

        categoryHolder = mRoot.findViewById(R.id.item_category_holder);
        categoryValue = mRoot.findViewById(R.id.item_category_value);
    }

    /**
     * Shows the loading view, then fetches the episode by episodeId. Both callbacks return without
     * touching views when mainActivity is null, which happens after onDestroy, so a late response
     * after the fragment is gone is dropped.
     */
    @Override
    public void loadData() {
        showLoadingView();
        dataHandler.getEpisode(episodeId, new Callback<EpisodeResponse>() {
            @Override
            public void onSuccess(@NonNull ApiResponse<EpisodeResponse> response) {
                if (mainActivity != null) {
                    // A success with no content or no episode is treated like a failure: the error
                    // view is shown and the throwable carried by the response is logged.
                    if (response.getContent() == null || response.getContent().getEpisode() == null) {
                        showFailedToLoadView();
                        Timber.e(response.getThrowable(), "Empty episode response for id: %s", episodeId);
                        return;
                    }
                    // Content views are shown, the episode is stored, and the saved copy is
                    // refreshed through dataHandler before binding, so the fields are set before
                    // bindEpisode reads them.
                    showContentViews();
                    episode = response.getContent().getEpisode();
                    dataHandler.updateSavedEpisodeData(episode);
                    bindEpisode();
                }

            }

            @Override
            public void onFailure(@NonNull ApiResponse<EpisodeResponse> response) {
                if (mainActivity != null) {
                    showFailedToLoadView();
                    Timber.e(response.getThrowable(), "Failed to load episode for id: %s", episodeId);
                }
            }
        });
    }

    /**
     * Joins the names of the languages the handler can resolve with "/" between them. Codes it
     * cannot resolve are skipped without adding a separator. For example, with three codes where
     * only the first and third resolve to A and C, the text is "A/C". The row is hidden when the
     * list is null or empty, or when none of the codes resolve.
     */
    public final void bindLanguages() {
        List<String> languages = episode.getLanguages();
        if (languages == null || languages.isEmpty()) {
            languageHolder.setVisibility(View.GONE);
            return;
        }
        languageHolder.setVisibility(View.VISIBLE);
        boolean firstLanguage = true;
        StringBuilder languagesString = new StringBuilder();
        for (String language : languages) {
            String languageTextPiece = languageHandler.getLanguageString(language);
            if(languageTextPiece != null) {
                if (!firstLanguage) {
                    languagesString.append("/");
                }

                languagesString.append(languageTextPiece);
                firstLanguage = false;
            }
        }
        if (!languagesString.toString().isEmpty()) {
            languageValue.setText(languagesString.toString());
        } else {
            languageHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the author's country name, looked up as a text item by the country name key. The row
     * is hidden when there is no country or no text item. It assumes getAuthor() is non-null.
     */
    public final void bindNationality() {
        Country country = episode.getAuthor().getNationality();
        if (country != null) {
            TextItem textItem = languageHandler.getTextItem(country.getCountryName());
            if (textItem != null) {
                nationalityValue.setText(textItem.getValue());
                nationalityHolder.setVisibility(View.VISIBLE);
            } else {
                nationalityHolder.setVisibility(View.GONE);
            }
        } else {
            nationalityHolder.setVisibility(View.GONE);
        }
    }

    public final void refreshPlayState() {
        updatePlayIcon();
    }

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        mainActivity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before readArguments, which uses dataHandler and cache.
        DaggerUtils.getComponent(getContext()).inject(this);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bus is registered only if not already registered, because onCreateView can run again
        // for the same instance while unregistering only happens in onDestroy, and EventBus throws
        // when the same subscriber is registered twice. Views are then found, set up and wired in
        // that order, since each step uses fields from the one before.
        mRoot = inflater.inflate(R.layout.fragment_episode, container, false);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        initViews();
        setupViews();
        setupClickListeners();
        pageGoesInScreen(false);
        return mRoot;
    }

    /**
     * Unregisters before clearing mainActivity and followItemHandler so no subscriber runs with
     * those references nulled.
     */
    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        mainActivity = null;
        followItemHandler = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.sharing = false;
    }

    //LOGIC

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerPositionUpdate event) {
        // Ignores updates for other episodes. A value that reaches exactly 100 is reset to 0, so a
        // fully heard episode shows an empty bar.
        if (episode != null && episode.getId().equals(event.getEpisodeId())) {
            listenProgress = (int) ((event.getProgress() / episode.getDuration()) * 100);
            if (listenProgress == 100) {
                listenProgress = 0;
            }
            listenedProgressBar.setProgress(listenProgress);
        }
    }

    //EVENTBUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EpisodeDownloadProgressUpdate event) {
        // Stores the new status on the episode first, so a later bindEpisode sees it. It then sets
        // the flags and the progress bar, where a fraction such as 0.42 becomes 42. While the
        // download is requested or running, both flags are true, which makes updateDownloadIcon
        // show the selected circle.
        if (episode != null && episode.getId().equals(event.getEpisodeId())) {
            episode.setDownloadStatus(event.getDownloadStatus());

            switch (event.getDownloadStatus()) {

                case DownloadStatus.NOT_DOWNLOADED:
                    downloading = false;
                    downloaded = false;
                    downloadProgressBar.setProgress(0);
                    break;
                case DownloadStatus.DOWNLOAD_REQUEST:
                case DownloadStatus.DOWNLOADING:
                    downloading = true;
                    downloaded = true;
                    downloadProgressBar.setProgress((int) ((event.getProgress()) * 100));
                    break;
                case DownloadStatus.DOWNLOADED:
                    downloading = false;
                    downloaded = true;
                    downloadProgressBar.setProgress(0);
                    break;
            }
            updateDownloadIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerCurrentlyPlayingEpisodeUpdate event) {
        // Recomputed from the cache rather than from the event, so it also corrects an optimistic
        // toggle from the image click.
        playing = episodeId.equals(cache.getCurrentPlayingEpisodeId());
        updatePlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteUpdate event) {
        // Matches by id because the event carries its own Episode instance. The icon is updated
        // without the pop animation.
        if (episode != null && episode.getId().equals(event.getEpisode().getId())) {
            favorite = event.isFavorite();
            updateFavoriteIcon(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedPodcastUpdate update) {
        // Forwards to the handler, which updates the follow button for the podcast shown here.
        followItemHandler.onFollowedPodcastUpdate(update);
    }

    //UTILS
    public final void updateDownloadIcon() {
        // Downloaded and downloading gives the selected circle, downloaded only gives the
        // downloaded icon, and not downloaded gives the unselected circle. The null check lets it
        // run before initViews.
        if (downloadButton != null) {
            int drawableId = downloaded ? downloading ? R.drawable.ic_download_circle_selected : R.drawable.ic_episode_downloaded : R.drawable.ic_download_circle_unselected;
            downloadButton.setImageResource(drawableId);
        }
    }

    /**
     * Shows pause while this episode is playing and play otherwise.
     */
    public final void updatePlayIcon() {
        int drawableId = playing ? R.drawable.ic_pause_white : R.drawable.ic_play;
        playIcon.setImageResource(drawableId);
    }

    /**
     * The back arrow forwards to the activity's back handling. The share item shows a toast when
     * the episode is not loaded yet, and otherwise tracks the click and shares once until onResume
     * clears the sharing flag. Returning true marks the share item as handled; any other item
     * returns false.
     */
    public final void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //setup menu
        toolbar.inflateMenu(R.menu.toolbar_content_pages);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.menu_share:
                        if (episode != null) {
                            if (!sharing) {
                                sharing = true;
                                mStatistics.onShareClick(episode);
                                ShareUtils.share(getContext(), episode);
                            }
                        } else {
                            Toast.makeText(getContext(), getString(R.string.failed_to_share), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                }

                return false;
                }
        });
    }

    /**
     * Runs after initViews. playing is read from the cache, and episodeId must be non-null here.
     * The follow handler is created before binding because bindEpisode initialises it. Snackbars
     * it requests go through mainActivity.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        this.playing = episodeId.equals(cache.getCurrentPlayingEpisodeId());
        followItemHandler = new FollowItemHandler(followButton, dataHandler, (text, buttonTextId, actionCallback, viewScale) -> mainActivity.showSnackBar(text, buttonTextId, actionCallback, viewScale), new FollowItemHandler.FollowItemHandlerListener() {
            @Override
            public void updateFollowIcon(boolean isFollowing) {
                // Following shows primary color with white text and no end icon; not following
                // shows the secondary accent with dark text and a follow icon on the right. The
                // compound drawable is changed only on Lollipop and later.
                int bgColorId;
                if (isFollowing) {
                    bgColorId = R.color.colorPrimary;
                    followButton.setText(R.string.following_podcast_button_text);
                    followButton.setTextColor(ContextCompat.getColor(followButton.getContext(), R.color.white));

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    bgColorId = R.color.colorAccentSecondary;
                    followButton.setText(R.string.follow_podcast_button_text);
                    followButton.setTextColor(ContextCompat.getColor(followButton.getContext(), R.color.grey_90));

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_follow_black_padded, 0);
                    }
                }
                ViewUtils.setButtonColor(followButton, ContextCompat.getColor(followButton.getContext(), bgColorId));
            }

            @Override
            public String getPageName() {
                return EpisodeFragment.this.getPageName();
            }

            // This screen has no list context, so the item number, list name and filter flag
            // handed to follow tracking are all null.
            @Override
            public Integer getItemNumber() {
                return null;
            }

            @Override
            public String getListName()  {
                return null;
            }

            @Override
            public String getStatisticsButtonName() {
                return "episodeFollow";
            }

            @Override
            public Boolean isUsingFilter() {
                return null;
            }
        });

        //resize the imageHolder to pure square
        int screenWidth = ViewUtils.getScreenWidth(getContext());
        if ((ViewGroup.MarginLayoutParams) imageHolder.getLayoutParams() != null) {
            imageHolder.getLayoutParams().width = screenWidth;
            imageHolder.getLayoutParams().height = screenWidth;
        }

        // An episode from the arguments or from memory is bound at once; otherwise it is fetched
        // and bound in the success callback.
        if (episode == null) {
            loadData();
        } else {
            bindEpisode();
        }

        setupToolbar();
    }

    /**
     * Sets the scrim color before the base theming. getPrimaryColor may also store a new theme in
     * the cache here.
     */
    @Override
    public void updateTheme() {
        collapsingToolbar.setContentScrimColor(getPrimaryColor().getPrimaryColorInt(getContext()));
        super.updateTheme();
    }

    /**
     * The full Episode key wins. Otherwise the id key is read and the episode is taken from
     * memory, which may give null and leads to loadData in setupViews. With no arguments at all,
     * both episode and episodeId stay null.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            episode = (Episode) args.getSerializable("keyEpisode");
            if (episode == null) {
                episodeId = args.getString("keyEpisodeId");
                episode = dataHandler.tryGetEpisodeFromMemory(episodeId);
                relatedEpisodes = new ArrayList<>();
            } else {
                episodeId = episode.getId();
                //get related episodes
                relatedEpisodes = cache.getLatestRelatedEpisodes();
            }
        }
    }

    public final void setupClickListeners() {
        favoriteButton.setOnClickListener(v -> toggleFavorite(false));

        // Tapping the artwork flips playing and updates the icon right away, before the activity
        // acts; the player event later recomputes the state from the cache.
        episodeImage.setOnClickListener(v -> {
            if (episode != null) {
                playing = !playing;
                updatePlayIcon();
                StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                        .buttonName("episodeHeaderImage");
                fillWithDefaultTrackingData(builder);
                mainActivity.onEpisodePlayButtonClick(playing, episode, relatedEpisodes, builder);
            }
        });

        // Passes the cached Podcast object when one is in memory, and only its id otherwise, so
        // the activity can open it either way.
        podcastName.setOnClickListener(v -> {
            if (episode != null) {
                Podcast podcast = dataHandler.tryGetPodcastFromMemory(episode.getPodcastId());
                StatisticsObjectBuilder episodeBuilder = new StatisticsObject.StatisticsObjectBuilder()
                        .buttonName("episodePodcast");
                fillWithDefaultTrackingData(episodeBuilder);
                if (podcast != null) {
                    mainActivity.onPodcastClick(podcast, episodeBuilder);
                } else {
                    mainActivity.onPodcastClick(episode.getPodcastId(), episodeBuilder);
                }
            }
        });

        // The tracking builder is created before branching and captured by the dialog callbacks.
        // An active download asks to cancel, a finished one asks to remove, and anything else
        // starts a download with (false, true). The dialog callbacks read downloading when the
        // user confirms, not when they tapped.
        downloadButton.setOnClickListener(v -> {
            StatisticsObjectBuilder statisticsBuilder = new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName("episodeDownload");
            fillWithDefaultTrackingData(statisticsBuilder);
            if (downloading) {
                //confirm delete and cancel downloading
                DialogHelper.showCancelDownloadingEpisodeDialog(v.getContext(), (efrag, which) -> {
                    efrag.dismiss();
                    mainActivity.onDownloadButtonClick(downloading, false, episode, statisticsBuilder);
                });
            } else if (downloaded) {
                //confirm delete downloaded file
                DialogHelper.showRemoveDownloadedEpisodeDialog(v.getContext(), (efrag, which) -> {
                    efrag.dismiss();
                    mainActivity.onDownloadButtonClick(downloading, false, episode, statisticsBuilder);
                });
            } else {
                mainActivity.onDownloadButtonClick(false, true, episode, statisticsBuilder);
            }
        });

        authorName.setOnClickListener(v -> {
            if (episode != null) {
                mainActivity.onAuthorClick(episode.getAuthor(), createAuthorStatisticsBuilder());
            }
        });

        categoryImage.setOnClickListener(v -> {
            if (episode != null) {
                mainActivity.onCategoryClick(episode.getCategory(), createCategoryStatisticsBuilder());
            }
        });

        // The category text and the category icon open the same category page with the same
        // tracking name.
        categoryValue.setOnClickListener(v -> {
            if (episode != null) {
                mainActivity.onCategoryClick(episode.getCategory(), createCategoryStatisticsBuilder());
            }
        });
    }

    public final StatisticsObjectBuilder createCategoryStatisticsBuilder() {
        StatisticsObjectBuilder builder = new StatisticsObjectBuilder()
                .buttonName("episodeCategory");
        fillWithDefaultTrackingData(builder);
        return builder;
    }

    public final StatisticsObjectBuilder createAuthorStatisticsBuilder() {
        StatisticsObjectBuilder builder = new StatisticsObjectBuilder()
                .buttonName("episodeAuthor");
        fillWithDefaultTrackingData(builder);
        return builder;
    }

    /**
     * Requires episode to be set and followItemHandler to exist. It first reveals the action
     * views, which stay hidden until there is data. The download flags are seeded from dataHandler
     * and the stored status, and listening progress is computed with float division: 900 of 1800
     * gives 50. It then runs the bind helpers and icon updates. Theme and play state come last so
     * they use the fields just set.
     */
    public final void bindEpisode() {
        favoriteButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.VISIBLE);

        followItemHandler.init(episode.getPodcastId(), episode.getPodcastTitle());

        downloaded = dataHandler.shouldBeDownloaded(episode);
        // This uses the same in-progress codes as the download event handler, so the icon state
        // on first bind matches later updates.
        downloading = episode.getDownloadStatus() == DownloadStatus.DOWNLOAD_REQUEST || episode.getDownloadStatus() == DownloadStatus.DOWNLOADING;
        listenProgress = (int) (((float) cache.getListenPosition(episode) / episode.getDuration()) * 100);

        downloadProgressBar.setProgress(0);
        listenedProgressBar.setProgress(listenProgress);

        bindPodcastLocation();
        bindCategory();
        bindLanguages();
        bindNationality();
        bindAuthorName();
        bindPodcastName();

        favorite = dataHandler.isFavorite(episode);
        updateFavoriteIcon(false);
        updateDownloadIcon();

        // The same category color is parsed twice, for the circle behind the icon and for the
        // accent line. Without a category the line is hidden and the icon is left as it is.
        if (episode.getCategory() != null) {
            categoryImage.setImageResource(CategoryUtils.getIcon(episode.getCategory()));
            categoryImage.setBackground(new CircleColorDrawable(Color.parseColor(CategoryUtils.getCategoryColor(dataHandler, episode.getCategory()))));

            categoryLine.setVisibility(View.VISIBLE);
            categoryLine.setBackgroundColor(Color.parseColor(CategoryUtils.getCategoryColor(dataHandler, episode.getCategory())));
        } else {
            categoryLine.setVisibility(View.GONE);
        }

        episodeTitle.setText(episode.getTitle());

        description.setText(episode.getDescription());

        // Episode number 0 is treated as having no number, and the text view is left unchanged.
        if(episode.getEpisodeNumber() != 0) {
            this.episodeNumber.setText(episodeNumber.getContext().getResources().getString(R.string.episode_number_string, episode.getEpisodeNumber()));
        }
        bindEpisodeImage();

        updateTheme();

        bindUploadedAndDuration();

        refreshPlayState();
    }

    /**
     * Builds the byline text, a space and the author name, and bolds only the name. The span
     * starts one past the byline to skip the space: with a 9-character byline, bold covers index
     * 10 to the end.
     */
    public final void bindAuthorName() {
        String podcasterText = authorName.getContext().getResources().getString(R.string.podcaster_byline);
        String authorNameString = episode.getAuthor().getName();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(podcasterText + " " + authorNameString);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), podcasterText.length() + 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authorName.setText(stringBuilder);
    }

    /**
     * Same layout as the author line: the fixed label, a space and the podcast title in bold.
     */
    public final void bindPodcastName() {
        String byText = podcastName.getContext().getResources().getString(R.string.podcast_name);
        String podcastNameString = episode.getPodcastTitle();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(byText + " " + podcastNameString);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), byText.length() + 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        podcastName.setText(stringBuilder);
    }

    /**
     * getCreated() must be a zoned ISO-8601 timestamp or ZonedDateTime.parse throws
     * DateTimeParseException. The date is shown as day-month-year, next to the formatted duration.
     */
    public final void bindUploadedAndDuration() {
        String date = DateTimeFormatter.ofPattern("dd-MM-yyyy").format(ZonedDateTime.parse(episode.getCreated()));
        uploadedAndDuration.setText(getString(R.string.uploaded_and_duration, date, TimeUtils.getDuration(episode.getDuration())));
    }

    /**
     * Same lookup as the nationality row, but it uses the podcast's broadcasting location, and the
     * row is hidden when there is no country or text item.
     */
    public final void bindPodcastLocation() {
        Country country = episode.getPodcastLocation();
        if (country != null) {
            TextItem textItem = languageHandler.getTextItem(country.getCountryName());
            if (textItem != null) {
                broadcastingValue.setText(textItem.getValue());
                broadcastingHolder.setVisibility(View.VISIBLE);
            } else {
                broadcastingHolder.setVisibility(View.GONE);
            }
        } else {
            broadcastingHolder.setVisibility(View.GONE);
        }
    }

    public final void bindCategory() {
        Category category = episode.getCategory();
        if (category != null) {
            categoryValue.setText(category.getTitle(categoryValue.getContext()));
            categoryHolder.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.setVisibility(View.GONE);
        }
    }


    /**
     * Flips favorite and updates the icon, animating only on a direct tap. A direct removal shows
     * a snackbar with an undo action that calls back with isUndo true. A direct add shows a
     * snackbar with no action, passing -1 and a null listener. An undo shows no snackbar and is
     * tracked as "undo". The new state is always saved through dataHandler with the tracking
     * builder.
     */
    public final void toggleFavorite(boolean isUndo) {
        StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObjectBuilder()
                .statisticsType("click");
        fillWithDefaultTrackingData(statisticsObjectBuilder);
        favorite = !favorite;
        updateFavoriteIcon(!isUndo);
        if(isUndo) {
            statisticsObjectBuilder.buttonName("undo");
        } else {
            statisticsObjectBuilder.buttonName("episodeFavorite");
            String snackMessage;
            int actionButtonText;
            View.OnClickListener clickListener;
            if(favorite) {
                actionButtonText = -1;
                snackMessage = mRoot.getContext().getString(R.string.snack_bar_favorite_added, episode.getTitle());
                clickListener = null;
            } else {
                actionButtonText = R.string.undo;
                snackMessage = mRoot.getContext().getString(R.string.snack_bar_favorite_removed, episode.getTitle());
                clickListener = view -> toggleFavorite(true);
            }
            MainActivity activity = this.mainActivity;
            if (activity != null) {
                activity.showSnackBar(snackMessage, actionButtonText, clickListener, -1);
            }
        }
        dataHandler.updateFavorite(episode, favorite, statisticsObjectBuilder);
    }

    /**
     * The 1 to 1.2 scale pop plays only when animation is asked for and the episode has just
     * become a favorite; un-favoriting swaps the icon without it.
     */
    public final void updateFavoriteIcon(boolean animate) {
        if (animate && favorite) {
            AnimationUtils.scaleAnimation(favoriteButton, 1f, 1.2f);
        }
        favoriteButton.setImageResource(favorite ? R.drawable.ic_heart_circle_active : R.drawable.ic_heart_circle);
    }

    /**
     * Returns null, so no toolbar view is handed to the base class for background coloring.
     */
    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return null;
    }
}
