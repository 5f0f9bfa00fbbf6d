/*
 * Top-level debug dialog with a single "Feature flags" row that opens a FeatureFlagsDebugDialog
 * when tapped.
 */
package com.peldavel.mobileapp.dialogs.debug;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.di.DaggerUtils;

public class DebugDialog extends BaseDebugDialog {

    public DebugDialog(@NonNull Context context) {
        super(context);
        // Injecting in the constructor fills debugHelper before show triggers onCreate and the
        // rows are built.
        DaggerUtils.getComponent(context).inject(this);
    }

    @Override
    public void addRows(LayoutInflater layoutInflater) {
        this.addDefaultRow(layoutInflater, "Feature flags", view -> {
            final FeatureFlagsDebugDialog dialog =
                    new FeatureFlagsDebugDialog(view.getContext());
            dialog.show();
        });
    }
}
