/*
 * Builds and shows alert dialogs and keeps no state. One dialog is driven by a MessageDialog model
 * from app config, two ask yes/no about a downloaded or downloading episode, and one sends the
 * user to this app's system settings page. Each method builds, shows and wires its dialog in one
 * call. The confirmation dialogs pass the positive choice to the caller's listener and dismiss on
 * the negative one.
 */
package com.peldavel.mobileapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.models.appconfig.MessageDialog;

public class DialogHelper {

    public static void messageDialog(Activity activity, MessageDialog dialog, int styleRes) {
        // Nothing is shown without buttons, so past this check buttonSize is at least one. Only
        // the first two buttons are ever used.
        if (dialog.getButtons() == null || dialog.getButtons().isEmpty()) {
            return;
        }

        AlertDialog.Builder builder;

        // A styleRes of zero selects the default dialog theme.
        if (styleRes == 0) {
            builder = new AlertDialog.Builder(activity);
        } else {
            builder = new AlertDialog.Builder(activity, styleRes);
        }

        builder.setTitle(dialog.getTitle());
        builder.setMessage(dialog.getDescription());

        int buttonSize = dialog.getButtons().size();
        boolean isForcedDialog = dialog.isForced();

        // The button titles are set here with null listeners; the real handlers are attached after
        // show().
        if (buttonSize > 0) {
            builder.setPositiveButton(dialog.getButtons().get(0).getTitle(), null);
        }

        if (buttonSize > 1) {
            builder.setNegativeButton(dialog.getButtons().get(1).getTitle(), null);
        }

        // A forced dialog cannot be dismissed with back or by touching outside it. Releasing the
        // back key instead finishes the whole activity, unless the key event was canceled.
        if (isForcedDialog) {
            builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                    activity.finish();
                    return true;
                }
                return false;
            });

            builder.setCancelable(false);
        }

        // getButton only returns the buttons once the dialog is shown, so the handlers must be
        // attached after this call.
        AlertDialog alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);

        // A View.OnClickListener set on the button replaces the dialog's automatic dismiss. The
        // model button's onClick therefore decides whether to close alertDialog, and it is given
        // the forced state to do so.
        if (buttonSize > 0) {
            alertDialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(v ->
                        dialog.getButtons().get(0).onClick(activity, dialog.isForced(), alertDialog)
                    );
        }

        if (buttonSize > 1) {
            alertDialog
                    .getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setOnClickListener(v ->
                            dialog.getButtons().get(1).onClick(activity, dialog.isForced(), alertDialog)
                    );
        }
    }


    public static void showCancelDownloadingEpisodeDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        androidx.appcompat.app.AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.cancel_downloading_episode_dialog_title));
        alertDialog.setMessage(context.getString(R.string.cancel_downloading_episode_dialog_description));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_button_yes), onClickListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_no), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    public static void showMostHavePermissionDialog(Activity activity, String title, String subtitle, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }

        // Subtitle and description are joined by a blank line. The positive button opens the
        // application details settings for this app's own package and then closes the dialog.
        AlertDialog alertDialog = builder
                .setMessage(subtitle + "\n\n" + description)
                .setPositiveButton(R.string.dialog_go_to_settings_button, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:com.peldavel.mobileapp"));
                    activity.startActivity(intent);
                    dialog.dismiss();

                })
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                .create();

        // The negative button exists only once the dialog is showing, so its neutral color is
        // applied from the show listener.
        alertDialog.setOnShowListener(arg0 -> alertDialog
                .getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.dialog_button_neutral)));

        alertDialog.show();
    }

    public static void showRemoveDownloadedEpisodeDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        androidx.appcompat.app.AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.remove_downloaded_episode_dialog_title));
        alertDialog.setMessage(context.getString(R.string.remove_downloaded_episode_dialog_description));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_button_yes), onClickListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_cancel), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }
}
