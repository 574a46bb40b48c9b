/*
 * Both constructors go through SQLiteOpenHelper. On first open it calls onCreate when no database
 * exists, or onUpgrade when the stored version is lower.
 */
package app.handlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the history database MY_DATABASE (four-argument form, creates the "translator" table) or
 * the lessons database data.db that LearnSentenceActivity copies from the assets.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        // Fixed name and version 1. onCreate adds no table under this name, so the content must
        // come from the copied file.
        super(context, "data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the history database gets a schema here. Any other name passes through untouched.
        if ("MY_DATABASE".equals(getDatabaseName())) {
            db.execSQL("CREATE TABLE translator (_id INTEGER PRIMARY KEY AUTOINCREMENT, strlang1 TEXT, strlang2 TEXT, taglang1 TEXT, taglang2 TEXT, speaklang1 TEXT, speaklang2 TEXT, created_at TEXT, fav TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if ("MY_DATABASE".equals(getDatabaseName())) {
            // An upgrade drops every saved history row before the empty table is recreated.
            db.execSQL("DROP TABLE IF EXISTS translator");
            onCreate(db);
        }
    }
}
