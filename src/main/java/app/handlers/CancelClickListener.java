/*
 * Dismisses a dialog by cancelling it.
 */
package app.handlers;

import android.content.DialogInterface;

/** Closes its dialog (kind 0 the exit dialog, 2 the delete dialogs). */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Stored only. onClick does the same for every kind.
     */
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
