package com.peldavel.mobileapp.di;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.PeldavelApplication;

public class DaggerUtils {

    /**
     * Throws ClassCastException if the application context is not an PeldavelApplication, and can
     * return null before the component is set.
     */
    public static InjectionContainer getComponent(@NonNull Context context) {
        return ((PeldavelApplication) context.getApplicationContext()).getAppComponent();
    }
}
