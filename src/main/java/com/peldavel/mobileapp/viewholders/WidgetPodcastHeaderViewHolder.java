/*
 * Binds the podcast details header to a WidgetPodcastHeaderModel and keeps its follow button in
 * step with follow changes made elsewhere. The constructor gets a DataHandler and an EventBus
 * through Dagger and registers itself on the bus. It then looks up the child views, sizes the
 * cover from the screen width, and wraps the follow button in a FollowItemHandler whose callback
 * restyles the button. init paints the background, title underline and overlay from the podcast's
 * color string, hands the podcast to the handler, and loads both images. FollowedPodcastUpdate
 * events reach the handler until onDestroy unregisters the holder and drops the handler.
 */
package com.peldavel.mobileapp.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.ColoredUnderlineSpan;
import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FollowItemHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.utils.ColorUtils;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.viewmodels.WidgetPodcastHeaderModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View holder for the podcast details header
 */

public class WidgetPodcastHeaderViewHolder {
    public final View rootView;
    @Inject
    public DataHandler mDataHandler;
    @Inject
    public EventBus mEventBus;
    public ImageView coverImage;
    public View overlayView;
    public ImageView mainImage;
    public Button followButton;
    public TextView titleView;
    public FollowItemHandler followItemHandler;
    public Podcast podcast;

    public WidgetPodcastHeaderViewHolder(View itemView, final WidgetListener listener) {
        this.rootView = itemView;
        // Injection has to come first because mEventBus is null until it runs, and the next line
        // registers on it so that onEvent starts receiving posts.
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        mEventBus.register(this);
        // findViews must run before adjustCoverHeight and before the handler is built, since both
        // read coverImage and followButton; swapping the order would pass null views.
        findViews();
        adjustCoverHeight();
        // The callback supplies a fixed button name and the "podcast" page name, and returns null
        // for item number, filter flag and list name, because a header is not an item in a list.
        followItemHandler = new FollowItemHandler(followButton, mDataHandler, listener, new FollowItemHandler.FollowItemHandlerListener() {
            @Override
            public String getStatisticsButtonName() {
                return "podcastFollow";
            }

            @Override
            public void updateFollowIcon(boolean isFollowing) {
                // Following gives a primary tint, white text and no drawable. Not following gives
                // the secondary accent, grey text and a follow icon on the right. The drawable
                // only changes on API 21 and above, so older devices keep whatever the layout set.
                int colorResId;
                if (isFollowing) {
                    colorResId = R.color.colorPrimary;
                    followButton.setText(R.string.following_button_text);
                    followButton.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
                    if (Build.VERSION.SDK_INT >= 21) {
                        followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    colorResId = R.color.colorAccentSecondary;
                    followButton.setText(R.string.follow_button_text);
                    followButton.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_90));
                    if (Build.VERSION.SDK_INT >= 21) {
                        followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_follow_black_padded, 0);
                    }
                }
                // The tint is applied once after the branch, using whichever color resource it
                // chose.
                ViewUtils.setButtonColor(followButton, ContextCompat.getColor(rootView.getContext(), colorResId));
            }

            @Override
            public String getPageName() {
                return getPodcastPageName();
            }

            @Override
            public Integer getItemNumber() {
                return null;
            }

            @Override
            public Boolean isUsingFilter() {
                return null;
            }

            @Override
            public String getListName() {
                return null;
            }
        });
    }

    public void init(WidgetPodcastHeaderModel podcastHeaderModel) {
        // Assumes the holder has not been destroyed, because followItemHandler is null after
        // onDestroy.
        rootView.setBackgroundColor(podcastHeaderModel.getBackgroundColor());
        // Forced visible on every bind, so a button hidden elsewhere reappears here.
        followButton.setVisibility(View.VISIBLE);
        podcast = podcastHeaderModel.getPodcast();
        // Parsed once and shared by the title underline and the overlay; Color.parseColor throws
        // IllegalArgumentException for an unrecognized color string.
        int primaryColorInt = Color.parseColor(podcastHeaderModel.getPodcast().getColor());
        setTitle(podcastHeaderModel.getPodcast().getTitle(), primaryColorInt);
        setOverlayColor(primaryColorInt);
        followItemHandler.init(podcast);
        // Each image load is paired with a default image address alongside the podcast's own URL.
        ImageUtils.loadImage(coverImage, podcast.getPodcastImages().getCoverUrl(false),
                "https://media.podcast-app.example/upload/podcast/default/default_cover.png");
        ImageUtils.loadImage(mainImage, podcast.getPodcastImages().getMainUrl(false),
                "https://media.podcast-app.example/upload/podcast/default/default_podcast.png");
    }

    public void onDestroy() {
        // After this the holder gets no more FollowedPodcastUpdate events, and any later init
        // would fail on the nulled handler.
        mEventBus.unregister(this);
        followItemHandler = null;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler may touch the button
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedPodcastUpdate event) {
        followItemHandler.onFollowedPodcastUpdate(event);
    }

    /**
     * Find all views in the root view and store them as class variables for later use
     */
    public final void findViews() {
        coverImage = (ImageView) rootView.findViewById(R.id.item_podcast_cover);
        overlayView = rootView.findViewById(R.id.item_image_overlay);
        mainImage = (ImageView) rootView.findViewById(R.id.item_podcast_image);
        followButton = (Button) rootView.findViewById(R.id.item_button_follow);
        titleView = (TextView) rootView.findViewById(R.id.item_title);
    }

    /**
     * Programmatically set the height of the cover image based on the screen width
     */
    public final void adjustCoverHeight() {
        float coverWidth = ViewUtils.getScreenWidth(coverImage.getContext());
        // The cast throws ClassCastException if the layout params are not margin params. A null
        // check skips sizing when no params are set. For example, a width of 1080 gives 1080 /
        // 1.7777778 ≈ 607.5, which truncates to a height of 607.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)coverImage.getLayoutParams();
        if (marginLayoutParams != null) {
            coverImage.getLayoutParams().height = (int) (coverWidth / 1.7777778F);
        }
    }

    public final void setOverlayColor(int primaryColorInt) {
        // Mixes the podcast color with black at weight 0.5, then draws the overlay at 60% opacity
        // over the cover.
        overlayView.setBackgroundColor(ColorUtils.mixColors(primaryColorInt, Color.BLACK, 0.5f));
        overlayView.setAlpha(0.6f);
    }

    public final void setTitle(String title, int primaryColorInt) {
        final Context context = titleView.getContext();
        final SpannableString sb = new SpannableString(title);
        final ColoredUnderlineSpan span = new ColoredUnderlineSpan(primaryColorInt, context);
        // The span covers the whole title. INCLUSIVE_EXCLUSIVE extends it to text inserted at its
        // start but not to text appended at its end.
        sb.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        titleView.setText(sb);
    }

    /**
     * Returned to the follow handler through getPageName as the statistics page name.
     */
    public final String getPodcastPageName() {
        return "podcast";
    }

}
