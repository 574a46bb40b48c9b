/*
 * Lists, in a vertical RecyclerView, the distinct subcategories stored in the grammer table for
 * the category held in AppState. onCreate titles the toolbar with that category, then creates and
 * attaches an adapter that starts with an empty list. It queries the database synchronously on the
 * main thread, diffs the adapter's current items against the query result, and pushes the changes
 * to the adapter. The up arrow starts LearnSentenceActivity with CLEAR_TOP instead of calling
 * finish.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppState;
import app.handlers.CategoryAdapter;
import app.handlers.DatabaseHelper;
import app.handlers.UpdateCategoriesTask;

import java.util.ArrayList;

import listeners.ItemClickListener;

import androidx.recyclerview.widget.DiffUtil;

public final class SubcategoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public DatabaseHelper dbHelper;
    public CategoryAdapter subcategoryAdapter;
    /**
     * Registered at the end of onCreate with this activity as lifecycle owner, so it is removed
     * when the activity is destroyed.
     */
    public final BackNavigationCallback backPressedCallback = new BackNavigationCallback(this, 9);

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Up navigation explicitly starts the learn-sentence screen with CLEAR_TOP, which closes
        // this screen if that screen is below it in the task. Every item, matched or not, then
        // returns the result of onContextItemSelected.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, LearnSentenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submain_page);
        View foundToolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        Toolbar toolbar = (Toolbar) foundToolbar;
        this.toolbar = toolbar;
        Toolbar toolbar2 = null;
        // AppState.category must already be set when this screen starts, because it both titles
        // the toolbar and filters the query. A null value is accepted by setTitle but fails the
        // parameter check just before the query.
        toolbar.setTitle(AppState.category);
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        } else {
            toolbar2 = toolbar3;
        }
        setSupportActionBar(toolbar2);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();
        }
        this.dbHelper = new DatabaseHelper(this);
        String category = AppState.category;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.subcategoryrecyclerView);
        // The adapter starts with an empty list and is attached right away; its rows arrive later
        // through the diff, not through the constructor.
        this.subcategoryAdapter = new CategoryAdapter(new ArrayList(), new ItemClickListener(5, this), 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter subcategoryAdapter = this.subcategoryAdapter;
        if (subcategoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subcategoryAdapter");
            subcategoryAdapter = null;
        }
        recyclerView.setAdapter(subcategoryAdapter);
        DatabaseHelper databaseHelper = this.dbHelper;
        if (databaseHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
            databaseHelper = null;
        }
        Intrinsics.checkNotNullParameter(category, "category");
        ArrayList arrayList = new ArrayList();
        // The category is bound as a ? argument rather than joined into the SQL text. DISTINCT
        // keeps each subcategory once, and with no ORDER BY the order is whatever SQLite returns.
        // Example: rows (A,x), (A,x), (A,y) with the category A give [x, y].
        Cursor cursor = databaseHelper.getReadableDatabase()
                .rawQuery("SELECT DISTINCT subcat FROM grammer WHERE cat=?", new String[]{category});
        Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
        // moveToFirst returns false for an empty result, so the list stays empty. A null subcat
        // value fails the non-null check inside the loop.
        if (cursor.moveToFirst()) {
            do {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("subcat"));
                Intrinsics.checkNotNull(string);
                arrayList.add(string);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CategoryAdapter subcategoryAdapter2 = this.subcategoryAdapter;
        if (subcategoryAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subcategoryAdapter");
            subcategoryAdapter2 = null;
        }
        // Diff against the current items first, then swap them in and dispatch the changes
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UpdateCategoriesTask(subcategoryAdapter2, arrayList, 1));
        // items is the adapter's own list and is changed in place, so the adapter sees the new
        // rows without being handed a new list object.
        ArrayList items = subcategoryAdapter2.items;
        items.clear();
        items.addAll(arrayList);
        diffResult.dispatchUpdatesTo(subcategoryAdapter2);
        // The back callback is registered last, after the list has been filled.
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }
}
