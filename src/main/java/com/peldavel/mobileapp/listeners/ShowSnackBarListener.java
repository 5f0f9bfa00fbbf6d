/*
 * Contract for hosts that show a snackbar message with a length and an optional click action.
 */
package com.peldavel.mobileapp.listeners;

import android.view.View;

public interface ShowSnackBarListener {

    void showSnackBar(String message, int lengthId, View.OnClickListener onClickListener, int actionId);
}
