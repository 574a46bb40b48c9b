/*
 * Wraps writes to the translation history table. open builds a helper for the database and keeps a
 * writable handle in a public field. insert stores one source/target pair together with the
 * current language names and codes from LanguageSettings and a millisecond timestamp.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.handlers.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.LanguageSettings;

/**
 * Access to the "translator" history table of MY_DATABASE.
 */
public final class HistoryDbAdapter {
    public final Context context;
    public SQLiteOpenHelper dbHelper;
    public SQLiteDatabase database;
    /** When the last row was saved; a save in the same millisecond takes the next one, so rows never tie. */
    private static long lastSavedAt;

    public HistoryDbAdapter(Context context) {
        this.context = context;
    }

    public HistoryDbAdapter open() {
        // Each call makes a new helper and replaces the handle; insert calls open itself, and
        // other code calls it before reaching into database.
        dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /** Saves one translation with the current language pair. */
    public long insert(String sourceText, String targetText) {
        open();
        ContentValues values = new ContentValues();
        values.put("strlang1", sourceText);
        values.put("strlang2", targetText);
        values.put("taglang1", LanguageSettings.sourceLanguageName);
        values.put("taglang2", LanguageSettings.targetLanguageName);
        values.put("speaklang1", LanguageSettings.sourceLanguageCode);
        values.put("speaklang2", LanguageSettings.targetLanguageCode);
        // If the last save was stamped 1000 and the clock still reads 1000, or has stepped back,
        // this row gets 1001.
        lastSavedAt = Math.max(System.currentTimeMillis(), lastSavedAt + 1);
        // With milliseconds, a later save sorts after an earlier one as text, also within one second.
        values.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(lastSavedAt)));
        values.put("fav", "0");
        // Returns the new row id, or -1 if SQLite rejected the row.
        return database.insert("translator", null, values);
    }
}
