/*
 * First onboarding step, offering Google, Facebook or email sign-in, or a skip. The three sign-in
 * buttons are tinted with the secondary accent colour, and each click hands off to the host
 * SplashOnboardingActivity stored in onAttach. Skipping marks login onboarding finished and goes
 * straight to settings.
 */
package com.peldavel.mobileapp.fragments.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.utils.ViewUtils;

public class SplashLoginFragment extends Fragment {

    public View rootView;
    public View googleSignInButton;
    public View facebookSignInButton;
    public View emailSignInButton;
    public SplashOnboardingActivity activity;
    public View skipButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // inflate the view to represent
        rootView = inflater.inflate(R.layout.fragment_splash_login, container, false);
        // initViews must run first, because both later steps read the button fields.
        initViews();
        setupViews();
        setupClickListeners();
        return rootView;
    }

    public final void initViews() {
        skipButton = rootView.findViewById(R.id.splash_skip_button);
        googleSignInButton = rootView.findViewById(R.id.google_sign_in_button);
        facebookSignInButton = rootView.findViewById(R.id.facebook_sign_in_button);
        emailSignInButton = rootView.findViewById(R.id.email_sign_in_button);
        rootView.findViewById(R.id.splash_login_peldavel_image);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // The cast ties this fragment to SplashOnboardingActivity; any other host throws
        // ClassCastException.
        this.activity = (SplashOnboardingActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        this.activity = null;
        super.onDestroy();
    }

    public final void setupViews() {
        // The colour is resolved through the Google button's context, so initViews must have found
        // that button.
        final int accentColor = ContextCompat.getColor(googleSignInButton.getContext(), R.color.colorAccentSecondary);
        ViewUtils.setButtonColor(googleSignInButton, accentColor);
        ViewUtils.setButtonColor(facebookSignInButton, accentColor);
        ViewUtils.setButtonColor(emailSignInButton, accentColor);
    }

    public final void setupClickListeners() {
        // skip button
        skipButton.setOnClickListener((v) -> {
            // Login onboarding is marked finished before settings opens, the same order the email
            // screen uses for its skip.
            activity.onLoginOnBoardingFinished();
            activity.showSplashSettingsFragment();
        });

        // facebook sign in
        facebookSignInButton.setOnClickListener(v -> activity.signInWithFacebook());
        // google sign in
        googleSignInButton.setOnClickListener(v -> activity.signInWithGoogle());
        // email sign in
        emailSignInButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity(SplashLoginFragment.this).showEmailLoginFragment();
            }
        });
    }

    /**
     * Returns the stored host, which is null before onAttach and after onDestroy.
     */
    public static SplashOnboardingActivity getHostActivity(SplashLoginFragment splashLoginFragment) {
        return splashLoginFragment.activity;
    }
}
