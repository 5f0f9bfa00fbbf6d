/*
 * Header row with a switch for automatic download of favorites. The switch shows the value read
 * from DataHandler on init and whenever an AutoFavoriteDownloadStatusChanged event arrives on the
 * main thread. A user toggle is first tracked through Statistics and then written back to
 * DataHandler. The event bus registration made in the constructor lasts until onDestroy.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.listeners.LifecycleEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.eventbus.AutoFavoriteDownloadStatusChanged;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.DownloadToggleHeaderModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadToggleHeaderViewHolder extends BaseViewHolder<DownloadToggleHeaderModel> implements LifecycleEventListener {

    @Inject
    public DataHandler dataHandler;
    @Inject
    public DebugHelper debugHelper;
    @Inject
    public EventBus eventBus;
    @Inject
    public Statistics statistics;

    public SwitchCompat downloadSwitch;

    public DownloadToggleHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, @Nullable int[] parentPads) {
        super(R.layout.row_header_download, inflater, parent, listener, parentPads);
        // Injection must come first, since eventBus and dataHandler are null until it runs.
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        bindViews();
        // Registered for the holder's whole life; onDestroy must be called, or the bus keeps a
        // reference to this holder and keeps updating its switch.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoFavoriteDownloadStatusChanged event) {
        // Detaching the listener before setChecked keeps a programmatic refresh from being tracked
        // as a click or written back to DataHandler; init repeats the same three steps.
        downloadSwitch.setOnCheckedChangeListener(null);
        downloadSwitch.setChecked(dataHandler.isAutoFavoriteDownloadEnabled());
        downloadSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    public final void bindViews() {
        downloadSwitch = itemView.findViewById(R.id.header_download_switch);
    }

    /**
     * Created by a field initializer, so it exists before the constructor body runs and before any
     * init call reattaches it.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Track
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .dataType("download")
                    .buttonName("downloadToggle")
                    .buttonState(isChecked ? "true" : "false");
            // Page name and filter flag come from the base class's mListener, added to the click
            // fields set above.
            fillWithDefaultTrackingData(builder);
            statistics.onTrack(builder);

            // Update setting
            dataHandler.setAutoFavoriteDownloadStatus(isChecked);
            dataHandler.onAutoFavoriteDownloadStateChanged(isChecked);
        }
    };

    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(mListener.getPageName())
                .isUsingFilter(mListener.isUsingFilter());
    }


    @Override
    public void init(int adapterPosition, DownloadToggleHeaderModel headerModel) {
        downloadSwitch.setOnCheckedChangeListener(null);
        downloadSwitch.setChecked(dataHandler.isAutoFavoriteDownloadEnabled());
        downloadSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }
}
