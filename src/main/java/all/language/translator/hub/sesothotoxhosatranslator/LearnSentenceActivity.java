/*
 * Lists the distinct grammar categories from a SQLite database that is copied once from the app's
 * assets. onCreate first makes sure data.db exists in the database directory, then opens it
 * through DatabaseHelper. It reads every distinct cat value from the grammer table and hands the
 * list to a CategoryAdapter through a DiffUtil result. Item clicks go to an ItemClickListener
 * built with this activity, and the toolbar home button returns to MainActivity. Any failure
 * during setup, checked IO errors included, is rethrown from onCreate.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.CategoryAdapter;
import app.handlers.DatabaseHelper;
import app.handlers.UpdateCategoriesTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import listeners.ItemClickListener;

import androidx.recyclerview.widget.DiffUtil;

public final class LearnSentenceActivity extends AppCompatActivity {
    public DatabaseHelper dbHelper;
    public CategoryAdapter categoryAdapter;
    public Toolbar toolbar;
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 6);

    /**
     * The asset copy runs before DatabaseHelper is built, so the helper works on the copied file.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_grammar_cat);
            Toolbar toolbar = findViewById(R.id.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "findViewById(...)");
            this.toolbar = toolbar;
            toolbar.setTitle(getResources().getString(R.string.grammar_lbl));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            setSupportActionBar(toolbar2);
            if (getSupportActionBar() != null) {
                ActionBar actionBar = getSupportActionBar();
                Intrinsics.checkNotNull(actionBar);
                actionBar.setDisplayHomeAsUpEnabled(true);
                ActionBar actionBar2 = getSupportActionBar();
                Intrinsics.checkNotNull(actionBar2);
                actionBar2.show();
            }
            String absolutePath = getDatabasePath("data.db").getAbsolutePath();
            File file = new File(absolutePath);
            // Copy the bundled database from assets on first launch
            if (!file.exists()) {
                // mkdirs creates the databases directory, which may not exist before any database
                // has been opened.
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                InputStream open = getAssets().open("data.db");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(absolutePath);
                    try {
                        Intrinsics.checkNotNull(open);
                        // Copies in 8192-byte chunks until the asset stream ends.
                        ByteStreamsKt.copyTo(open, fileOutputStream, 8192);
                    } catch (Throwable e) {
                        // closeFinally closes the output stream and attaches any failure from
                        // closing it to e as a suppressed exception.
                        CloseableKt.closeFinally(fileOutputStream, e);
                        // A partial copy is removed, so the next launch copies again.
                        file.delete();
                        throw e;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable e) {
                    // The asset stream is closed on any failure, including one rethrown from the
                    // inner block.
                    CloseableKt.closeFinally(open, e);
                    throw e;
                }
                CloseableKt.closeFinally(open, null);
            }
            Intrinsics.checkNotNull(absolutePath);
            this.dbHelper = new DatabaseHelper(this);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.btn_catlist);
            // Starts empty; the categories are loaded below.
            this.categoryAdapter = new CategoryAdapter(new ArrayList(), new ItemClickListener(4, this), 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            CategoryAdapter categoryAdapter = this.categoryAdapter;
            if (categoryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
                throw null;
            }
            recyclerView.setAdapter(categoryAdapter);
            DatabaseHelper databaseHelper = this.dbHelper;
            if (databaseHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                throw null;
            }
            ArrayList categories = new ArrayList();
            // DISTINCT gives one row per category name. An empty table gives no rows, so
            // moveToFirst returns false and the list stays empty. getColumnIndexOrThrow throws if
            // the result has no cat column.
            Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT DISTINCT cat FROM grammer", null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            if (cursor.moveToFirst()) {
                do {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("cat"));
                    Intrinsics.checkNotNull(string);
                    categories.add(string);
                } while (cursor.moveToNext());
            }
            cursor.close();
            CategoryAdapter categoryAdapter2 = this.categoryAdapter;
            if (categoryAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
                throw null;
            }
            // The diff is computed while items still holds the previous entries; then items is
            // replaced in place and the changes are dispatched. On first display the old list is
            // empty, so every category is an insert.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UpdateCategoriesTask(categoryAdapter2, categories, 0));
            ArrayList items = categoryAdapter2.items;
            items.clear();
            items.addAll(categories);
            diffResult.dispatchUpdatesTo(categoryAdapter2);
            getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Home starts MainActivity; for every item, home included, the result of onContextItemSelected
     * is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing
        // MainActivity and finishes the activities above it.
        if (menuItem.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return onContextItemSelected(menuItem);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable, checked or not, leave onCreate unchanged.
        throw (T) thrown;
    }
}
