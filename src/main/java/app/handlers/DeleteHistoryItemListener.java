/*
 * Deletes one saved translation from the history database when the user confirms a dialog, then
 * reloads the list. onClick() cancels the dialog, opens the activity's HistoryDbAdapter, takes the
 * id of the entry at the captured position in LanguageSettings.historyItems, and deletes the row
 * of the translator table with that _id before calling loadHistory(). An id that is not an integer
 * is caught and printed, so no row is deleted and the list is not reloaded.
 */
package app.handlers;

import utils.LanguageSettings;

import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryListActivity;

import data.HistoryDbAdapter;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteHistoryItemListener implements DialogInterface.OnClickListener {

    public final TextHistoryListActivity activity;

    /**
     * Captured when the dialog is built; it is read only on the click.
     */
    public final int position;

    public DeleteHistoryItemListener(TextHistoryListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        TextHistoryListActivity textHistoryListActivity = this.activity;
        Intrinsics.checkNotNullParameter(textHistoryListActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
        HistoryDbAdapter historyDbAdapter = textHistoryListActivity.historyAdapter;
        if (historyDbAdapter == null) {
            // historyAdapter must be assigned before the dialog is confirmed, or a Kotlin
            // uninitialized-property exception naming "adp" is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("adp");
            throw null;
        }
        // The adapter is opened before its database field is read below.
        historyDbAdapter.open();
        try {
            ArrayList historyItems = LanguageSettings.historyItems;
            Intrinsics.checkNotNull(historyItems);
            // position indexes LanguageSettings.historyItems, which must still match the list shown
            // when the dialog opened. The id is stored as text: "12" deletes the row with _id=12.
            String id = ((HistoryItem) historyItems.get(position)).id;
            Intrinsics.checkNotNull(id);
            int rowId = Integer.parseInt(id);
            HistoryDbAdapter historyDbAdapter2 = textHistoryListActivity.historyAdapter;
            if (historyDbAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adp");
                throw null;
            }
            SQLiteDatabase database = historyDbAdapter2.database;
            Intrinsics.checkNotNull(database);
            // Because the id went through parseInt first, only an int value such as "_id=12"
            // reaches the where clause.
            database.delete("translator", "_id=" + rowId, null);
            // Reached only when parsing succeeded, so a failed parse leaves the shown list
            // unchanged.
            textHistoryListActivity.loadHistory();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
