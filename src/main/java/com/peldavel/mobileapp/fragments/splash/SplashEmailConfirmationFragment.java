/*
 * Shows the email address entered at sign-up and offers the installed email apps to open.
 * onCreateView inflates the layout, looks up the views, builds the client rows and chooser while
 * showing the address, and then wires the buttons. The host must be a SplashOnboardingActivity,
 * stored in onAttach, because both buttons and the package lookup go through it. Skip and get
 * started both lead to the settings screen.
 */
package com.peldavel.mobileapp.fragments.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.SplashOnboardingActivity;
import com.peldavel.mobileapp.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashEmailConfirmationFragment extends Fragment {
    /**
     * Argument key read by showEmailAddress; the address must be stored under it for the text to
     * be shown.
     */
    public static final String ARG_EMAIL_ADDRESS = "argEmail";
    public View skipButton;
    public TextView emailText;
    public View getStartedButton;
    public SplashOnboardingActivity activity;
    public LinearLayout clientsContainer;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // inflate the view to represent
        rootView = inflater.inflate(R.layout.fragment_splash_email_confirmation, container, false);
        // initViews must run first, because setupViews fills clientsContainer and emailText.
        initViews();
        setupViews();
        setupClickListeners();
        return rootView;
    }

    public final void initViews() {
        skipButton = rootView.findViewById(R.id.splash_skip_button);
        emailText = rootView.findViewById(R.id.splash_email_confirmation_email);
        getStartedButton = rootView.findViewById(R.id.splash_email_get_started_button);
        clientsContainer = rootView.findViewById(R.id.splash_email_clients_container);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (SplashOnboardingActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Cleared so the fragment keeps no reference to the activity once destroyed.
        this.activity = null;
        super.onDestroy();
    }

    public final void setupViews() {
        final int accentColor = ContextCompat.getColor(rootView.getContext(), R.color.colorAccentSecondary);
        ViewUtils.setButtonColor(getStartedButton, accentColor);
        showEmailAddress();
    }

    public final void setupClickListeners() {
        // skip
        skipButton.setOnClickListener(v -> activity.showSplashSettingsFragment());

        // get started
        getStartedButton.setOnClickListener(v -> activity.showSplashSettingsFragment());
    }

    public final void showEmailAddress() {
        // create email client picker
        final Intent emailChooser = createEmailChooserIntent();

        // show email
        final Bundle args = getArguments();
        // Without arguments or without an address the text stays as in the layout and is not
        // clickable.
        if (args != null) {
            final String email = args.getString(ARG_EMAIL_ADDRESS);
            if (email != null) {
                emailText.setText(email);

                // navigate to chooser
                if (emailChooser != null) {
                    // Tapping the address opens the chooser; no listener is set when no email app
                    // matched.
                    emailText.setOnClickListener((v) -> startActivity(emailChooser));
                }
            }
        }
    }

    /**
     * Looks up apps that handle a mailto: view, shows up to four of them as rows, and returns a
     * chooser whose main target is the first app with up to three more as initial options, or null
     * when none match. For example, with six matching apps, entries 0 to 3 get rows, entries 1 to
     * 3 become extras, and entries 4 and 5 are dropped.
     */
    public final Intent createEmailChooserIntent() {
        Intent emailChooser = null;

        // Cleared first, so a second call does not add duplicate rows.
        clientsContainer.removeAllViews();
        final LayoutInflater from = LayoutInflater.from(clientsContainer.getContext());

        // Find email clients
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> resolvedInfos = packageManager.queryIntentActivities(emailIntent, 0);
        if (!resolvedInfos.isEmpty()) {
            // Create the email chooser's intent
            final ResolveInfo ri = resolvedInfos.get(0);
            // The launch intent opens the app's main screen, not a new message.
            final Intent primaryIntent = packageManager.getLaunchIntentForPackage(ri.activityInfo.packageName);
            emailChooser = Intent.createChooser(primaryIntent, getString(R.string.email_client_chooser));

            // Add the primary intent to views layout
            addEmailClientView(from, ri, packageManager, primaryIntent);

            // Add the possible intents
            final List<LabeledIntent> intents = new ArrayList<>();
            // Exclusive bound that counts the primary app, so at most three extras follow it.
            final int max = 4;
            for (int i = 1; i < max && i < resolvedInfos.size(); ++i) {
                final ResolveInfo info = resolvedInfos.get(i);
                final String packageName = info.activityInfo.packageName;
                final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                // The resolved app's label and icon are attached so the chooser can show the
                // entry, with the package name as its source package.
                intents.add(new LabeledIntent(intent, packageName, info.loadLabel(packageManager), info.icon));
                addEmailClientView(from, info, packageManager, intent);
            }

            // Empty when only one app matched, so the chooser then has just the primary target.
            LabeledIntent[] extraIntents = intents.toArray(new LabeledIntent[intents.size()]);
            emailChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        }

        return emailChooser;
    }

    /**
     * Inflates one client row with the app's icon and label. The label also serves as the image's
     * content description, and tapping the image starts the given intent.
     */
    public final void addEmailClientView(final LayoutInflater from, final ResolveInfo ri, final PackageManager packageManager, final Intent intent) {
        final View clientSelectorView = from.inflate(R.layout.element_email_client, clientsContainer, false);
        final CharSequence packageName = ri.loadLabel(packageManager);

        final ImageView emailImage = clientSelectorView.findViewById(R.id.element_email_client_image);
        emailImage.setImageDrawable(ri.loadIcon(packageManager));
        emailImage.setContentDescription(packageName);
        emailImage.setOnClickListener(v -> startActivity(intent));

        final TextView emailText = clientSelectorView.findViewById(R.id.element_email_client_text);
        emailText.setText(packageName);

        clientsContainer.addView(clientSelectorView);
    }
}
