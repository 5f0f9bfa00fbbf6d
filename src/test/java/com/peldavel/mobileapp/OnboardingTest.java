/*
 * Drives the onboarding flow from the splash screen through its fragments and checks where each
 * login choice leads. Before each test, the splash is started with a podcast id extra and a debug
 * flag that forces login onboarding, and the looper is advanced past the splash delay. The intent
 * the splash starts is then used to build SplashOnboardingActivity. Tests move between pages by
 * clicking buttons and inspect the current fragment through page(), which lets pending work finish
 * first.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.fragments.splash.SplashEmailConfirmationFragment;
import com.peldavel.mobileapp.fragments.splash.SplashLoginFragment;
import com.peldavel.mobileapp.fragments.splash.SplashSettingsFragment;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Onboarding with the login choice and the spoken languages. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private SplashOnboardingActivity onboarding;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void openOnboardingFromTheSplash() {
        Backend.hostStarts();
        DebugHelper flags = new DebugHelper(new SharedPrefsHandler(RuntimeEnvironment.getApplication()));
        // Without this flag the splash would not be expected to open SplashOnboardingActivity, and
        // the assertion below would fail.
        flags.setDebugKeyActive(DebugHelper.FeatureFlag.FORCE_LOGIN_ON_BOARDING.getKey(), true);
        // The podcast id is meant to survive the whole flow; the skip test checks it arrives on
        // MainActivity's intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra(Constants.FCM_NOTIFICATION_PODCAST_ID, "pod-soko")).setup().get();
        // The splash starts its next activity only after SPLASH_TIME, so the main looper is
        // advanced by that much before the started intent is read.
        ShadowLooper.idleMainLooper(Constants.SPLASH_TIME, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Reusing the splash's own intent keeps its extras for the onboarding activity.
        onboarding = Robolectric.buildActivity(SplashOnboardingActivity.class, next).setup().get();
    }

    private Fragment page() {
        // Idling first lets pending fragment transactions commit, so the lookup returns the page
        // shown after the last click.
        ShadowLooper.idleMainLooper();
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.splash_container);
    }

    @Test
    public void skipThenLanguagesLeadToTheMainScreenWithTheIntentsExtras() {
        assertTrue(page() instanceof SplashLoginFragment);
        // Each page() call looks the fragment up again, because a click replaces the fragment in
        // splash_container.
        page().getView().findViewById(R.id.splash_skip_button).performClick();
        assertTrue(page() instanceof SplashSettingsFragment);
        ViewGroup languages = page().getView().findViewById(R.id.splash_language_container);
        assertTrue(languages.getChildCount() > 0);

        // The enter button should both start MainActivity and clear the two onboarding flags.
        page().getView().findViewById(R.id.splash_enter_button).performClick();
        Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("pod-soko", main.getStringExtra(Constants.FCM_NOTIFICATION_PODCAST_ID));
        SharedPrefsHandler prefs = onboarding.sharedPrefs;
        // Reading with a default of true means false can only come from a value the flow actually
        // wrote.
        assertFalse(prefs.getBoolean(SharedPrefsHandler.SHOW_SPLASH_LOGIN_ONBOARDING, true));
        assertFalse(prefs.getBoolean(SharedPrefsHandler.SHOW_SPLASH_ONBOARDING, true));
    }

    @Test
    public void emailSignUpListsTheMailApps() {
        // The fake mail app is registered twice: once for the mailto: view intent used to find
        // mail clients, and once as a launcher entry for its package.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "Inbox";
        mailApp.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        mailApp.activityInfo.applicationInfo.packageName = "org.example.mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:")), mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.mail"), mailApp);

        page().getView().findViewById(R.id.email_sign_in_button).performClick();
        ((EditText) page().getView().findViewById(R.id.splash_email_address_input)).setText("amani@example.org");
        ((EditText) page().getView().findViewById(R.id.splash_email_password_input)).setText("secret");
        page().getView().findViewById(R.id.splash_email_create_account_button).performClick();

        assertTrue(page() instanceof SplashEmailConfirmationFragment);
        ViewGroup clients = page().getView().findViewById(R.id.splash_email_clients_container);
        // One resolved mail app should give exactly one row in the clients container.
        assertEquals(1, clients.getChildCount());
    }

    @Test
    public void emailLogInGoesOnToTheConfirmation() {
        page().getView().findViewById(R.id.email_sign_in_button).performClick();
        ((EditText) page().getView().findViewById(R.id.splash_email_address_input)).setText("amani@example.org");
        ((EditText) page().getView().findViewById(R.id.splash_email_password_input)).setText("secret");
        // Logging in with an email, unlike creating an account, also checks that the confirmation
        // page shows the address that was typed.
        page().getView().findViewById(R.id.splash_email_login_button).performClick();

        assertTrue(page() instanceof SplashEmailConfirmationFragment);
        assertEquals("amani@example.org",
                ((TextView) page().getView().findViewById(R.id.splash_email_confirmation_email)).getText().toString());
        // Only the login onboarding flag is expected to be cleared at this point.
        assertFalse(onboarding.sharedPrefs.getBoolean(SharedPrefsHandler.SHOW_SPLASH_LOGIN_ONBOARDING, true));
    }

    @Test
    public void cancelledSignInsStayOnTheLoginChoiceAndAGoodOneGoesOn() {
        page().getView().findViewById(R.id.google_sign_in_button).performClick();
        // Sign-in is launched for a result, so the intent is taken from the for-result queue and
        // answered through receiveResult.
        Intent google = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        shadowOf(onboarding).receiveResult(google, Activity.RESULT_CANCELED, null);
        // A cancelled result must leave the user on the login choice.
        assertTrue(page() instanceof SplashLoginFragment);

        page().getView().findViewById(R.id.facebook_sign_in_button).performClick();
        Intent facebook = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        // The Facebook flow is expected to react to cancellation the same way as the Google flow.
        shadowOf(onboarding).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertTrue(page() instanceof SplashLoginFragment);

        // A good sign-in, answered as Google's sign-in activity answers, continues like skip.
        page().getView().findViewById(R.id.google_sign_in_button).performClick();
        google = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        shadowOf(onboarding).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // After a successful sign-in the flow goes on to the settings page, the same page that
        // skip leads to.
        assertTrue(page() instanceof SplashSettingsFragment);
    }
}
