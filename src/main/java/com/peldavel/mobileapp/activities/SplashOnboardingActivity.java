/*
 * Runs the onboarding steps that come before the main screen, swapping login, email, email
 * confirmation and language pages in one container. Two static checks, also used by the launcher,
 * decide from feature flags, build constants and stored preferences whether each onboarding part
 * is due. Google sign-in returns through onActivityResult under its own request code, while
 * Facebook login reports through a callback manager. A successful sign-in clears the login
 * preference and moves on to the settings page. That page ends the flow by clearing the splash
 * preference and starting MainActivity with the original intent's extras and data.
 */
package com.peldavel.mobileapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.peldavel.mobileapp.Constants;
import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.splash.SplashEmailConfirmationFragment;
import com.peldavel.mobileapp.fragments.splash.SplashEmailFragment;
import com.peldavel.mobileapp.fragments.splash.SplashLoginFragment;
import com.peldavel.mobileapp.fragments.splash.SplashSettingsFragment;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import java.util.Collections;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Onboarding: the login choice (when login onboarding is on), then the spoken languages, then the
 * main screen. A cancelled or failed sign-in stays on the login choice.
 */
public class SplashOnboardingActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this code to route a result to Google sign-in; any other code goes
     * to the Facebook callback manager.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST = 2222;

    @Inject
    public GoogleSignInClient googleSignInClient;
    @Inject
    public SharedPrefsHandler sharedPrefs;
    @Inject
    public DebugHelper debugHelper;

    /**
     * Null until signInWithFacebook runs; onActivityResult forwards results only once it is set.
     */
    public CallbackManager facebookCallbackManager;

    /**
     * The force flag alone is enough; otherwise the step needs the build constant or its flag,
     * plus a stored preference that defaults to true. Example: with the constant on and no flags,
     * a fresh install shows it, and after onSplashOnBoardingFinished writes false it is not shown
     * again.
     */
    public static boolean showSplashOnboarding(SharedPrefsHandler sharedPrefs, DebugHelper debugHelper) {
        return debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.FORCE_SPLASH_ON_BOARDING)
                || ((Constants.ENABLE_SPLASH_ON_BOARDING || debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.SPLASH_ON_BOARDING))
                && sharedPrefs.getBoolean(SharedPrefsHandler.SHOW_SPLASH_ONBOARDING, true));
    }

    /**
     * Same shape with no non-forced flag: the force flag, or the build constant together with the
     * stored preference that onLoginOnBoardingFinished clears.
     */
    public static boolean showLoginOnboarding(SharedPrefsHandler sharedPrefs, DebugHelper debugHelper) {
        return debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.FORCE_LOGIN_ON_BOARDING)
                || (Constants.ENABLE_SPLASH_LOGIN_ON_BOARDING
                && sharedPrefs.getBoolean(SharedPrefsHandler.SHOW_SPLASH_LOGIN_ONBOARDING, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(this).inject(this);
        setContentView(R.layout.activity_splash_onboarding);

        // Only on first creation, because after recreation the fragment manager restores the
        // current step; a due login step comes first, otherwise the flow starts on the settings
        // page.
        if (savedInstanceState == null) {
            showFragment(showLoginOnboarding(sharedPrefs, debugHelper) ? new SplashLoginFragment() : new SplashSettingsFragment(), false);
        }
    }

    /**
     * Replace drops the current page, and only steps put on the back stack can be returned to with
     * Back.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, fragment).commit();
        }
    }

    public void showSplashSettingsFragment() {
        // Kept off the back stack, so Back from the settings page does not lead back to the login
        // choice.
        showFragment(new SplashSettingsFragment(), false);
    }

    public void showEmailLoginFragment() {
        showFragment(new SplashEmailFragment(), true);
    }

    /**
     * The email travels as a fragment argument under ARG_EMAIL_ADDRESS, so the confirmation page
     * still has it after recreation.
     */
    public void showEmailConfirmationFragment(String email) {
        Fragment fragment = new SplashEmailConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(SplashEmailConfirmationFragment.ARG_EMAIL_ADDRESS, email);
        fragment.setArguments(args);
        showFragment(fragment, true);
    }

    public void signInWithGoogle() {
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_REQUEST);
    }

    public void signInWithFacebook() {
        // A new callback manager is made on each call, and it must exist before the login starts
        // because onActivityResult forwards the login result to it.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onSignedIn();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Timber.e(error, "Facebook sign-in failed");
            }
        });
        // Asks only for the email read permission; the outcome arrives through onActivityResult
        // and then the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            try {
                // getResult throws ApiException for a failed or cancelled sign-in, which is logged
                // and leaves the login page showing.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                if (account != null) {
                    onSignedIn();
                }
            } catch (ApiException e) {
                Timber.e(e, "Google sign-in failed");
            }
        } else if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A good sign-in continues like skip.
     */
    public final void onSignedIn() {
        onLoginOnBoardingFinished();
        showSplashSettingsFragment();
    }

    /**
     * Once this is false, showLoginOnboarding returns false unless the force flag is on, so
     * neither the launcher nor this activity shows the login step again.
     */
    public void onLoginOnBoardingFinished() {
        sharedPrefs.setBoolean(SharedPrefsHandler.SHOW_SPLASH_LOGIN_ONBOARDING, false);
    }

    /**
     * Passes on the extras and data of the intent that started onboarding, so a notification or
     * link forwarded by the launcher still opens its content in MainActivity; finish removes
     * onboarding from the task.
     */
    public void onSplashOnBoardingFinished() {
        sharedPrefs.setBoolean(SharedPrefsHandler.SHOW_SPLASH_ONBOARDING, false);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
