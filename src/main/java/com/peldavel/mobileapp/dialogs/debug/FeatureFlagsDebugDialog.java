/*
 * Debug dialog that lists one switch row per DebugHelper.FeatureFlag constant, in declaration
 * order; as addSwitchRow wires it, toggling a switch stores the new state through debugHelper at
 * once.
 */
package com.peldavel.mobileapp.dialogs.debug;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.helpers.DebugHelper;

public class FeatureFlagsDebugDialog extends BaseDebugDialog {

    public FeatureFlagsDebugDialog(@NonNull Context context) {
        super(context);
        DaggerUtils.getComponent(context).inject(this);
    }

    @Override
    public void addRows(LayoutInflater layoutInflater) {
        for (DebugHelper.FeatureFlag featureFlag : DebugHelper.FeatureFlag.values()) {
            this.addSwitchRow(layoutInflater, featureFlag);
        }
    }
}
