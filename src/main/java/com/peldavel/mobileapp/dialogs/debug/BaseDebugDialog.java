/*
 * Base for debug dialogs that show a vertical list of rows built by subclasses. onCreate sets a
 * title-less layout, binds the content container, and then populateRows clears it and calls the
 * subclass's addRows. addRows uses addDefaultRow for tappable rows and addSwitchRow for feature
 * flag toggles. debugHelper is not injected here, so each subclass must inject it before
 * addSwitchRow runs, as the shown ones do in their constructors.
 */
package com.peldavel.mobileapp.dialogs.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.helpers.DebugHelper;

import javax.inject.Inject;

public abstract class BaseDebugDialog extends Dialog {

    @Inject
    public DebugHelper debugHelper;

    public LinearLayout contentLayout;

    public BaseDebugDialog(@NonNull Context context) {
        super(context);
    }

    public final void bindViews() {
        this.contentLayout = findViewById(R.id.debug_dialog_content);
    }

    public void addDefaultRow(LayoutInflater layoutInflater, String title, View.OnClickListener onClickListener) {
        // Passing the container with attachToRoot false gives the row layout params from
        // contentLayout without adding it; the addView call below attaches it.
        final View row = layoutInflater.inflate(R.layout.dialog_debug_row, this.contentLayout, false);

        TextView titleTextView = row.findViewById(R.id.dialog_debug_row_title);
        titleTextView.setText(title);

        row.setOnClickListener(onClickListener);

        this.contentLayout.addView(row);
    }

    public void addSwitchRow(LayoutInflater layoutInflater, final DebugHelper.FeatureFlag featureFlag) {
        final View row = layoutInflater.inflate(R.layout.dialog_debug_row_switch, this.contentLayout, false);

        Switch titleSwitch = row.findViewById(R.id.dialog_debug_row_switch);
        titleSwitch.setText(featureFlag.getKey());
        // The checked state comes from debugHelper for the flag's key, which is passed the flag's
        // default value along with it.
        titleSwitch.setChecked(debugHelper.isDebugKeyActive(featureFlag.getKey(), featureFlag.getDefaultValue()));
        titleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            debugHelper.setDebugKeyActive(featureFlag.getKey(), isChecked);
        });

        this.contentLayout.addView(row);
    }

    public abstract void addRows(LayoutInflater layoutInflater);

    public final void populateRows() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Clearing first keeps a repeated call from duplicating rows.
        contentLayout.removeAllViews();

        addRows(layoutInflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_debug);

        this.bindViews();
        this.populateRows();
    }
}
