/*
 * Builds a short-duration Snackbar anchored to the given view; callers still have to call show.
 */
package ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A short Snackbar with a message. */
public final class MessageSnackbar {
    public static Snackbar make(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
    }
}
