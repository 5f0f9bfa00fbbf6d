/*
 * Last onboarding step. It lists the languages from LanguageHandler as check boxes, records by
 * index which ones are checked, and on enter passes that map to the handler and tells the host
 * activity onboarding is done. The handler is injected inside onCreateView, before setupViews
 * reads it.
 */
package com.peldavel.mobileapp.fragments.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.LanguageHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SplashSettingsFragment extends Fragment {
    @Inject public LanguageHandler languageHandler;
    /**
     * Maps each row's position in the language list to its checked flag; every entry starts as
     * true when its row is added.
     */
    public Map<Integer, Boolean> checkedLanguages = new HashMap<>();
    public View enterButton;
    public LinearLayout languageContainer;
    public SplashOnboardingActivity activity;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // inflate the view to represent
        rootView = inflater.inflate(R.layout.fragment_splash_settings, container, false);
        // Must come before setupViews, which calls the injected languageHandler.
        DaggerUtils.getComponent(rootView.getContext()).inject(this);
        initViews();
        setupViews();
        setupClickListeners();
        return rootView;
    }

    public final void initViews() {
        // layout
        enterButton = rootView.findViewById(R.id.splash_enter_button);
        languageContainer = rootView.findViewById(R.id.splash_language_container);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // The cast throws ClassCastException for any other host activity.
        this.activity = (SplashOnboardingActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        this.activity = null;
        super.onDestroy();
    }

    public final void setupViews() {
        populateLanguages(languageHandler.getLanguageStrings());
    }

    public final void setupClickListeners() {
        enterButton.setOnClickListener(v -> {
            // inform handler
            languageHandler.spokenLanguages(checkedLanguages);

            // start next course of action
            activity.onSplashOnBoardingFinished();
        });
    }

    /**
     * Clears the old rows and adds one per language; for two languages, keys 0 and 1 are both set
     * to true.
     */
    public final void populateLanguages(final List<String> languages) {
        languageContainer.removeAllViews();
        final LayoutInflater from = LayoutInflater.from(languageContainer.getContext());
        int currentItemIndex = 0;
        for (final String language : languages) {
            addLanguageRow(from, language, currentItemIndex);
            currentItemIndex++;
        }
    }

    public final void addLanguageRow(final LayoutInflater from, final String language, final int languageIndex) {
        // language row
        final View row = from.inflate(R.layout.row_language_splash_on_boarding_settings, languageContainer, false);
        final CheckBox languageCheckBox = row.findViewById(R.id.language_row);
        languageCheckBox.setText(language);
        languageContainer.addView(row);

        // set as enabled
        checkedLanguages.put(languageIndex, true);

        // add listener
        languageCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // change checked state
            checkedLanguages.put(languageIndex, isChecked);

        });

    }
}
