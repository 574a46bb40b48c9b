/*
 * Pages through the stored texts of one subcategory. onCreate reads every text row whose subcat
 * matches AppState.selectedSubcategory from the grammer table into the shared AppState.texts list,
 * then shows the page at currentIndex. Each page is a freshly inflated layout that replaces the
 * previous one in the ViewFlipper. Its text sits in the category view, and two empty views are
 * labelled Sesotho and Xhosa. When online, LoadTranslationCoroutine is launched with those views
 * and the progress bar. showCurrentPage reads currentIndex each time it runs, and the previous and
 * next buttons each get a TextDetailsNavListener.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;

import utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.handlers.AppState;
import app.handlers.DatabaseHelper;
import common.LoadTranslationCoroutine;
import app.handlers.TextDetailsNavListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class TextDetailsActivity extends AppCompatActivity {
    public Button nextButton;

    public Button prevButton;
    public Toolbar toolbar;
    public ViewFlipper viewFlipper;
    /**
     * Starts at 0 by Java default, so the first page shown is the first row returned by the query.
     */
    public int currentIndex;
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 11);



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer_details);

        toolbar = findViewById(R.id.toolbar);
        // The title comes from the subcategory chosen before this screen opened.
        toolbar.setTitle(AppState.selectedSubcategory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();
        }


        DatabaseHelper dbHelper = new DatabaseHelper(this);
        String subcategory = AppState.selectedSubcategory;
        // Throws if no subcategory has been selected.
        Intrinsics.checkNotNullParameter(subcategory, "subcategory");
        // The subcategory is bound through the ? placeholder rather than written into the SQL
        // string.
        String selection = "SELECT text FROM grammer WHERE subcat=?";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(selection, new String[]{subcategory});
        Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");

        ArrayList textList = new ArrayList();
        // With no matching rows, moveToFirst is false and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                // Throws if the result has no text column.
                int columnIndex = cursor.getColumnIndexOrThrow("text");
                String textValue = cursor.getString(columnIndex);
                // A row whose text is NULL makes this throw, which ends onCreate.
                Intrinsics.checkNotNull(textValue);
                Log.d("text", textValue);
                textList.add(textValue);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // This replaces the shared list, so any later reader of AppState.texts sees this
        // subcategory's rows.
        AppState.texts = textList;

        View foundViewFlipper = findViewById(R.id.view_flipper);
        Intrinsics.checkNotNullExpressionValue(foundViewFlipper, "findViewById(...)");
        viewFlipper = (ViewFlipper) foundViewFlipper;

        View foundPrevButton = findViewById(R.id.prev_page_button);
        Intrinsics.checkNotNullExpressionValue(foundPrevButton, "findViewById(...)");
        prevButton = (Button) foundPrevButton;

        View foundNextButton = findViewById(R.id.next_page_button);
        Intrinsics.checkNotNullExpressionValue(foundNextButton, "findViewById(...)");
        nextButton = (Button) foundNextButton;

        // With no rows, no page is added and the flipper stays empty, but both buttons still get
        // their listeners.
        if (!AppState.texts.isEmpty()) {
            showCurrentPage();
        }

        View prevButtonView = prevButton;
        if (prevButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prevButton");
            throw null;
        }
        // Both buttons use TextDetailsNavListener, told apart only by the int passed with this
        // activity.
        prevButtonView.setOnClickListener(new TextDetailsNavListener(this, 0));

        View nextButtonView = nextButton;
        if (nextButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
        nextButtonView.setOnClickListener(new TextDetailsNavListener(this, 1));

        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(this, SubcategoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
        return onContextItemSelected(item);
    }

    /**
     * Builds the page for currentIndex. An index outside the list returns at once and leaves the
     * shown page as it was; for example, index 3 in a list of 3 does nothing.
     */
    public final void showCurrentPage() {
        int listSize = AppState.texts.size();
        if (this.currentIndex < 0 || currentIndex >= listSize) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewFlipper flipper = viewFlipper;
        if (flipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
            throw null;
        }
        // The flipper is passed only for layout parameters. With attachToRoot false, the page is
        // added at the end, after the old one is removed.
        View pageView = inflater.inflate(R.layout.activity_grammer_touple, flipper, false);

        View foundCategoryText = pageView.findViewById(R.id.category);
        Intrinsics.checkNotNullExpressionValue(foundCategoryText, "findViewById(...)");
        TextView categoryText = (TextView) foundCategoryText;

        View foundSesothoText = pageView.findViewById(R.id.text1);
        Intrinsics.checkNotNullExpressionValue(foundSesothoText, "findViewById(...)");
        TextView sesothoText = (TextView) foundSesothoText;

        View foundXhosaText = pageView.findViewById(R.id.text2);
        Intrinsics.checkNotNullExpressionValue(foundXhosaText, "findViewById(...)");
        TextView xhosaText = (TextView) foundXhosaText;

        View foundSesothoLabel = pageView.findViewById(R.id.languageT1);
        Intrinsics.checkNotNullExpressionValue(foundSesothoLabel, "findViewById(...)");
        TextView sesothoLabel = (TextView) foundSesothoLabel;

        View foundXhosaLabel = pageView.findViewById(R.id.languageT2);
        Intrinsics.checkNotNullExpressionValue(foundXhosaLabel, "findViewById(...)");
        TextView xhosaLabel = (TextView) foundXhosaLabel;

        sesothoLabel.setText("Sesotho");
        xhosaLabel.setText("Xhosa");

        // Each language view gets its own ScrollingMovementMethod so long text scrolls inside it.
        sesothoText.setMovementMethod(new ScrollingMovementMethod());
        xhosaText.setMovementMethod(new ScrollingMovementMethod());

        View foundProgressBar = pageView.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(foundProgressBar, "findViewById(...)");
        ProgressBar progressBar = (ProgressBar) foundProgressBar;

        // The row's text goes in the category view, and the two language views start empty with
        // the progress bar visible.
        categoryText.setText((CharSequence) AppState.texts.get(currentIndex));
        sesothoText.setText("");
        xhosaText.setText("");
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(this)) {
            // lifecycleScope cancels the coroutine when this activity is destroyed. It receives
            // the page's views so it can update them.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LoadTranslationCoroutine(this, categoryText, sesothoText, xhosaText, progressBar, null));
        } else {
            // When offline no load starts, but the new page is still swapped in showing only its
            // category text, with its progress bar hidden again.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, this.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

        ViewGroup viewGroup = viewFlipper;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
            throw null;
        }
        // Removing every child before adding the new page keeps exactly one page in the flipper,
        // so repeated calls never stack pages.
        viewGroup.removeAllViews();

        ViewGroup viewGroup2 = viewFlipper;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
            throw null;
        }
        viewGroup2.addView(pageView);
    }
}
