/*
 * Click handler for two dialogs, chosen by kind: kind 2 finishes every activity in the task, and
 * any other kind wipes the history table and refreshes the history list.
 */
package listeners;

import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryListActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import data.HistoryDbAdapter;

/** Kind 2: the exit dialog's exit button leaves the app. Kind 3: delete all history and reload. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public DialogClickListener(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            activity.finishAffinity();
            return;
        }
        TextHistoryListActivity screen = (TextHistoryListActivity) activity;
        // open replaces the adapter's database handle before use, so the delete works whether or
        // not the adapter was opened earlier.
        HistoryDbAdapter history = screen.historyAdapter.open();
        history.database.delete("translator", null, null);
        screen.loadHistory();
    }
}
