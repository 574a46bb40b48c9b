/*
 * Shows the saved translation history as a scrolling list, newest first, or an empty-state text
 * when the table holds no rows. onCreate binds the toolbar and views and creates the
 * HistoryDbAdapter. loadHistory then opens a fresh DatabaseHelper through that adapter, reads
 * every row of the translator table, trims each column and turns each row into a HistoryItem. The
 * result goes into the static LanguageSettings.historyItems and into a new MessageAdapter, with
 * this activity as both its activity and its listener. loadHistory runs again from onRestart and
 * onResume, so the list is rebuilt whenever the screen comes back. historyAdapter must exist
 * before any loadHistory call, and onCreate sets it first.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;
import utils.LanguageSettings;


import data.HistoryDbAdapter;

import androidx.appcompat.app.AlertDialog;

import listeners.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CancelClickListener;
import app.handlers.DatabaseHelper;
import app.handlers.HistoryItem;
import app.handlers.MessageAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import text.StringTrimmer;

public final class TextHistoryListActivity extends AppCompatActivity {
    /**
     * Holds the context, open helper and database handle that loadHistory reads. Every loadHistory
     * call replaces its dbHelper and database with a newly opened helper.
     */
    public HistoryDbAdapter historyAdapter;
    /**
     * Empty-state text shown instead of the list when the table is empty. loadHistory always sets
     * it and historyList to opposite visibilities.
     */
    public TextView emptyView;
    public RecyclerView historyList;
    public Toolbar toolbar;

    /**
     * Registered with the back-pressed dispatcher in onCreate and bound to this activity's
     * lifecycle. Its behavior lives in BackNavigationCallback.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 13);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_history_list);
        View foundToolbar = findViewById(R.id.toolbar);
        // A layout without this id fails here with an exception, at once, rather than at a later
        // use of the field.
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        this.toolbar = (Toolbar) foundToolbar;
        Resources resources = getResources();
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            // throwUninitializedPropertyAccessException always throws. The throw null after it is
            // never reached and only marks the branch as ending.
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setTitle(resources.getString(R.string.history_title));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar2);
        // The action bar can be null, for example under a theme without one. In that case the up
        // arrow is simply not enabled.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();
        }
        // Must be created before loadHistory, which reads this adapter's context and replaces its
        // helper and database.
        this.historyAdapter = new HistoryDbAdapter(this);
        View foundHistoryList = findViewById(R.id.historylist);
        Intrinsics.checkNotNullExpressionValue(foundHistoryList, "findViewById(...)");
        this.historyList = (RecyclerView) foundHistoryList;
        View foundEmptyView = findViewById(R.id.tvHistory);
        Intrinsics.checkNotNullExpressionValue(foundEmptyView, "findViewById(...)");
        this.emptyView = (TextView) foundEmptyView;
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        // Any exception thrown while loading is printed and swallowed, so the screen keeps
        // whatever visibility the views had. One example is a null column value rejected by the
        // non-null checks in loadHistory.
        try {
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_list_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_delete) {
            // The delete-all confirmation is not cancelable, so the back key does not dismiss it
            // and only one of its two buttons closes it. The positive action is delegated to
            // DialogClickListener, which is given this activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            alertDialogBuilder.setMessage(getResources().getString(R.string.delete_all_question));
            alertDialogBuilder.setIcon(R.drawable.delete_all);
            alertDialogBuilder.setCancelable(false);
            DialogClickListener positiveListener = new DialogClickListener(3, this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.delete_yes), positiveListener);
            CancelClickListener negativeListener = new CancelClickListener(2);
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.delete_no), negativeListener);
            alertDialogBuilder.create().show();
        } else if (itemId == android.R.id.home) {
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it, this one included, are cleared instead of a new copy being stacked on top.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Both branches fall through to here. The return value is whatever onContextItemSelected
        // reports for the item, not a fixed true.
        return onContextItemSelected(menuItem);
    }

    @Override
    public final void onRestart() {
        // Called when the activity returns from the stopped state. onResume follows, so the list
        // is rebuilt here and then again there.
        super.onRestart();
        try {
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // Runs after onCreate and after onRestart, so loadHistory executes twice on those
        // transitions. Each run replaces the shared list and the adapter wholesale.
        super.onResume();
        try {
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the whole table on every call. It looks the views up again, opens a readable
     * database via a new DatabaseHelper (name MY_DATABASE, version 2) stored in historyAdapter,
     * reads the rows newest first and builds a HistoryItem per row. It then closes the helper and
     * cursor and installs a new MessageAdapter over the result. Calling it before historyAdapter
     * is set throws.
     */
    public final void loadHistory() {
        View foundHistoryList = findViewById(R.id.historylist);
        Intrinsics.checkNotNullExpressionValue(foundHistoryList, "findViewById(...)");
        this.historyList = (RecyclerView) foundHistoryList;
        View foundEmptyView = findViewById(R.id.tvHistory);
        Intrinsics.checkNotNullExpressionValue(foundEmptyView, "findViewById(...)");
        this.emptyView = (TextView) foundEmptyView;
        // The shared list is reset first. While rows are read it holds an empty list rather than
        // the old history, and if a row throws midway it stays empty.
        LanguageSettings.historyItems = new ArrayList();
        ArrayList loadedItems = new ArrayList();
        HistoryDbAdapter historyDbAdapter = this.historyAdapter;
        if (historyDbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adp");
            throw null;
        }
        Context context = historyDbAdapter.context;
        // A new helper is opened on every call and stored in the adapter, replacing the previous
        // reference. Both branches below close it again.
        SQLiteOpenHelper openHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
        historyDbAdapter.dbHelper = openHelper;
        historyDbAdapter.database = openHelper.getReadableDatabase();
        HistoryDbAdapter historyDbAdapter2 = this.historyAdapter;
        if (historyDbAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adp");
            throw null;
        }
        SQLiteDatabase database = historyDbAdapter2.database;
        Intrinsics.checkNotNull(database);
        // Every column is selected, and SQLite orders the rows by created_at descending. The
        // adapter receives them in that order and does not sort them again.
        Cursor cursor = database.rawQuery("select * from translator ORDER BY created_at DESC", null);
        Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
        // Puts the cursor on row 0. The loop then advances with moveToNext once per row, getCount
        // times in total.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            TextView textView = this.emptyView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvHistory");
                throw null;
            }
            textView.setVisibility(View.GONE);
            RecyclerView recyclerView = this.historyList;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historylist");
                throw null;
            }
            recyclerView.setVisibility(View.VISIBLE);
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                HistoryItem historyItem = new HistoryItem();
                // Each column value is trimmed of leading and trailing characters <= ' '.
                String rawId = cursor.getString(cursor.getColumnIndex("_id"));
                // If getString yields null for a column, this check throws. That ends loadHistory
                // and is caught in the calling lifecycle method.
                Intrinsics.checkNotNullExpressionValue(rawId, "getString(...)");
                // Two-ended scan: idStart walks forward past blanks until a non-blank char is
                // found, then idEnd walks back past blanks. For "  42 ", idStart stops at 2 and
                // idEnd goes from 4 to 3, giving the bounds 2..3. An empty value leaves start 0
                // and end -1. An all-blank value of length 3 ends with start 3 and end 2, which is
                // an empty range.
                int idEnd = rawId.length() - 1;
                boolean idStartFound = false;
                int idStart = 0;
                while (idStart <= idEnd) {
                    boolean idBlank = Intrinsics.compare(rawId.charAt(!idStartFound ? idStart : idEnd), 32) <= 0;
                    if (idStartFound) {
                        if (!idBlank) {
                            break;
                        } else {
                            idEnd--;
                        }
                    } else if (idBlank) {
                        idStart++;
                    } else {
                        idStartFound = true;
                    }
                }
                // The id is built by StringTrimmer from the raw string and the inclusive bounds
                // idStart..idEnd found above.
                String id = StringTrimmer.subSequenceString(idEnd, 1, idStart, rawId);
                // The columns strlang1 and strlang2 hold the source and target text. The same scan
                // is repeated for them and for every later column.
                String rawSourceText = cursor.getString(cursor.getColumnIndex("strlang1"));
                Intrinsics.checkNotNullExpressionValue(rawSourceText, "getString(...)");
                int sourceTextEnd = rawSourceText.length() - 1;
                int sourceTextStart = 0;
                boolean sourceTextStartFound = false;
                while (sourceTextStart <= sourceTextEnd) {
                    boolean sourceTextBlank = Intrinsics.compare(rawSourceText.charAt(!sourceTextStartFound ? sourceTextStart : sourceTextEnd), 32) <= 0;
                    if (sourceTextStartFound) {
                        if (!sourceTextBlank) {
                            break;
                        } else {
                            sourceTextEnd--;
                        }
                    } else if (sourceTextBlank) {
                        sourceTextStart++;
                    } else {
                        sourceTextStartFound = true;
                    }
                }
                String sourceText = StringTrimmer.subSequenceString(sourceTextEnd, 1, sourceTextStart, rawSourceText);
                String rawTargetText = cursor.getString(cursor.getColumnIndex("strlang2"));
                Intrinsics.checkNotNullExpressionValue(rawTargetText, "getString(...)");
                int targetTextEnd = rawTargetText.length() - 1;
                int targetTextStart = 0;
                boolean targetTextStartFound = false;
                while (targetTextStart <= targetTextEnd) {
                    boolean targetTextBlank = Intrinsics.compare(rawTargetText.charAt(!targetTextStartFound ? targetTextStart : targetTextEnd), 32) <= 0;
                    if (targetTextStartFound) {
                        if (!targetTextBlank) {
                            break;
                        } else {
                            targetTextEnd--;
                        }
                    } else if (targetTextBlank) {
                        targetTextStart++;
                    } else {
                        targetTextStartFound = true;
                    }
                }
                String targetText = StringTrimmer.subSequenceString(targetTextEnd, 1, targetTextStart, rawTargetText);
                // The columns taglang1 and taglang2 hold the source and target tags.
                String rawSourceTag = cursor.getString(cursor.getColumnIndex("taglang1"));
                Intrinsics.checkNotNullExpressionValue(rawSourceTag, "getString(...)");
                int sourceTagEnd = rawSourceTag.length() - 1;
                int sourceTagStart = 0;
                boolean sourceTagStartFound = false;
                while (sourceTagStart <= sourceTagEnd) {
                    boolean sourceTagBlank = Intrinsics.compare(rawSourceTag.charAt(!sourceTagStartFound ? sourceTagStart : sourceTagEnd), 32) <= 0;
                    if (sourceTagStartFound) {
                        if (!sourceTagBlank) {
                            break;
                        } else {
                            sourceTagEnd--;
                        }
                    } else if (sourceTagBlank) {
                        sourceTagStart++;
                    } else {
                        sourceTagStartFound = true;
                    }
                }
                String sourceTag = StringTrimmer.subSequenceString(sourceTagEnd, 1, sourceTagStart, rawSourceTag);
                String rawTargetTag = cursor.getString(cursor.getColumnIndex("taglang2"));
                Intrinsics.checkNotNullExpressionValue(rawTargetTag, "getString(...)");
                int targetTagEnd = rawTargetTag.length() - 1;
                int targetTagStart = 0;
                boolean targetTagStartFound = false;
                while (targetTagStart <= targetTagEnd) {
                    boolean targetTagBlank = Intrinsics.compare(rawTargetTag.charAt(!targetTagStartFound ? targetTagStart : targetTagEnd), 32) <= 0;
                    if (targetTagStartFound) {
                        if (!targetTagBlank) {
                            break;
                        } else {
                            targetTagEnd--;
                        }
                    } else if (targetTagBlank) {
                        targetTagStart++;
                    } else {
                        targetTagStartFound = true;
                    }
                }
                String targetTag = StringTrimmer.subSequenceString(targetTagEnd, 1, targetTagStart, rawTargetTag);
                // The columns speaklang1 and speaklang2 hold the source and target speech values.
                String rawSourceSpeech = cursor.getString(cursor.getColumnIndex("speaklang1"));
                Intrinsics.checkNotNullExpressionValue(rawSourceSpeech, "getString(...)");
                int sourceSpeechEnd = rawSourceSpeech.length() - 1;
                int sourceSpeechStart = 0;
                boolean sourceSpeechStartFound = false;
                while (sourceSpeechStart <= sourceSpeechEnd) {
                    boolean sourceSpeechBlank = Intrinsics.compare(rawSourceSpeech.charAt(!sourceSpeechStartFound ? sourceSpeechStart : sourceSpeechEnd), 32) <= 0;
                    if (sourceSpeechStartFound) {
                        if (!sourceSpeechBlank) {
                            break;
                        } else {
                            sourceSpeechEnd--;
                        }
                    } else if (sourceSpeechBlank) {
                        sourceSpeechStart++;
                    } else {
                        sourceSpeechStartFound = true;
                    }
                }
                String sourceSpeech = StringTrimmer.subSequenceString(sourceSpeechEnd, 1, sourceSpeechStart, rawSourceSpeech);
                String rawTargetSpeech = cursor.getString(cursor.getColumnIndex("speaklang2"));
                Intrinsics.checkNotNullExpressionValue(rawTargetSpeech, "getString(...)");
                int targetSpeechEnd = rawTargetSpeech.length() - 1;
                int targetSpeechStart = 0;
                boolean targetSpeechStartFound = false;
                while (targetSpeechStart <= targetSpeechEnd) {
                    boolean targetSpeechBlank = Intrinsics.compare(rawTargetSpeech.charAt(!targetSpeechStartFound ? targetSpeechStart : targetSpeechEnd), 32) <= 0;
                    if (targetSpeechStartFound) {
                        if (!targetSpeechBlank) {
                            break;
                        } else {
                            targetSpeechEnd--;
                        }
                    } else if (targetSpeechBlank) {
                        targetSpeechStart++;
                    } else {
                        targetSpeechStartFound = true;
                    }
                }
                String targetSpeech = StringTrimmer.subSequenceString(targetSpeechEnd, 1, targetSpeechStart, rawTargetSpeech);
                String rawCreatedAt = cursor.getString(cursor.getColumnIndex("created_at"));
                Intrinsics.checkNotNullExpressionValue(rawCreatedAt, "getString(...)");
                int createdAtEnd = rawCreatedAt.length() - 1;
                int createdAtStart = 0;
                boolean createdAtStartFound = false;
                while (createdAtStart <= createdAtEnd) {
                    boolean createdAtBlank = Intrinsics.compare(rawCreatedAt.charAt(!createdAtStartFound ? createdAtStart : createdAtEnd), 32) <= 0;
                    if (createdAtStartFound) {
                        if (!createdAtBlank) {
                            break;
                        } else {
                            createdAtEnd--;
                        }
                    } else if (createdAtBlank) {
                        createdAtStart++;
                    } else {
                        createdAtStartFound = true;
                    }
                }
                String createdAt = StringTrimmer.subSequenceString(createdAtEnd, 1, createdAtStart, rawCreatedAt);
                String rawFav = cursor.getString(cursor.getColumnIndex("fav"));
                Intrinsics.checkNotNullExpressionValue(rawFav, "getString(...)");
                int favEnd = rawFav.length() - 1;
                int favStart = 0;
                boolean favStartFound = false;
                while (favStart <= favEnd) {
                    boolean favBlank = Intrinsics.compare(rawFav.charAt(!favStartFound ? favStart : favEnd), 32) <= 0;
                    if (favStartFound) {
                        if (!favBlank) {
                            break;
                        } else {
                            favEnd--;
                        }
                    } else if (favBlank) {
                        favStart++;
                    } else {
                        favStartFound = true;
                    }
                }
                rawFav.subSequence(favStart, favEnd + 1).toString();
                // Stores the trimmed created_at, id, both texts, both tags and both speech values.
                // Items are appended in cursor order, so loadedItems keeps the newest-first order.
                historyItem.createdAt = createdAt;
                historyItem.id = id;
                historyItem.sourceText = sourceText;
                historyItem.targetText = targetText;
                historyItem.sourceTag = sourceTag;
                historyItem.targetTag = targetTag;
                historyItem.sourceSpeech = sourceSpeech;
                historyItem.targetSpeech = targetSpeech;
                loadedItems.add(historyItem);
                cursor.moveToNext();
            }
            HistoryDbAdapter historyDbAdapter3 = this.historyAdapter;
            if (historyDbAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adp");
                throw null;
            }
            // Once every row is read, the helper stored in the adapter is closed. The cursor is
            // closed after the branch.
            DatabaseHelper databaseHelper = (DatabaseHelper) historyDbAdapter3.dbHelper;
            Intrinsics.checkNotNull(databaseHelper);
            databaseHelper.close();
        } else {
            TextView textView2 = this.emptyView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvHistory");
                throw null;
            }
            // Empty table: the empty-state text becomes visible and the list
            // is hidden. The code after this branch still runs and installs an
            // adapter over an empty list. The open helper is closed here too.
            historyDbAdapter2.dbHelper.close();
            textView2.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = this.historyList;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historylist");
                throw null;
            }
            recyclerView2.setVisibility(View.GONE);
        }
        // Runs for both branches, after the helper has been closed.
        cursor.close();
        // Publishes the built list to the static LanguageSettings.historyItems. For an empty table
        // this is an empty list, not null.
        LanguageSettings.historyItems = loadedItems;
        // A new layout manager and adapter are created on each call, replacing those from any
        // earlier call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView3 = this.historyList;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historylist");
            throw null;
        }
        recyclerView3.setLayoutManager(linearLayoutManager);
        ArrayList historyItems = LanguageSettings.historyItems;
        Intrinsics.checkNotNull(historyItems);
        MessageAdapter messageAdapter = new MessageAdapter();
        messageAdapter.items = historyItems;
        messageAdapter.activity = this;
        // The adapter receives this activity both as its activity and as its listener.
        messageAdapter.listener = this;
        RecyclerView recyclerView4 = this.historyList;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(messageAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("historylist");
            throw null;
        }
    }
}
