/*
 * Email step of onboarding. It takes an email and password and, when both pass a basic check,
 * finishes login onboarding and opens the confirmation screen with the address. Create account and
 * log in share one listener, so both take that path. Skip finishes login onboarding and goes to
 * settings, and the host must be a SplashOnboardingActivity, stored in onAttach.
 */
package com.peldavel.mobileapp.fragments.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.utils.ViewUtils;

public class SplashEmailFragment extends Fragment {
    public View skipButton;
    public View createAccountButton;
    public View loginButton;
    public EditText emailInput;
    public EditText passwordInput;
    public SplashOnboardingActivity activity;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // inflate the view to represent
        rootView = inflater.inflate(R.layout.fragment_splash_email, container, false);
        // Order matters: setupViews and setupClickListeners use the views found by initViews.
        initViews();
        setupViews();
        setupClickListeners();
        return rootView;
    }

    public final void initViews() {
        skipButton = rootView.findViewById(R.id.splash_skip_button);
        createAccountButton = rootView.findViewById(R.id.splash_email_create_account_button);
        loginButton = rootView.findViewById(R.id.splash_email_login_button);
        emailInput = rootView.findViewById(R.id.splash_email_address_input);
        passwordInput = rootView.findViewById(R.id.splash_email_password_input);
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
        final int accentColor = ContextCompat.getColor(rootView.getContext(), R.color.colorAccentSecondary);
        ViewUtils.setButtonColor(loginButton, accentColor);
    }

    public final void setupClickListeners() {
        // create account and login
        final View.OnClickListener continueWithEmail = (v) -> {
            // navigate to next screen if possible
            if (validateInput()) {
                // Login onboarding is marked finished before the confirmation screen opens, and
                // that screen gets the address as typed.
                activity.onLoginOnBoardingFinished();
                activity.showEmailConfirmationFragment(emailInput.getText().toString());
            }
        };
        createAccountButton.setOnClickListener(continueWithEmail);
        loginButton.setOnClickListener(continueWithEmail);

        // skip
        skipButton.setOnClickListener(v -> {
            activity.onLoginOnBoardingFinished();
            activity.showSplashSettingsFragment();
        });
    }

    /**
     * Checks only that the email contains '@' and the password is not empty. "a@b" with "x"
     * passes, "ab" with "x" fails, and "a@b" with an empty password fails; a password of spaces
     * counts as not empty.
     */
    public final boolean validateInput() {
        final String email = emailInput.getText().toString();
        final String password = passwordInput.getText().toString();

        return email.contains("@") && !password.isEmpty();
    }
}
