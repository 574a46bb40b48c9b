/*
 * Shows an alphabet lesson one letter at a time from the shared AppState.alphabetItems list, with
 * previous and next buttons. showCurrentPhrase builds a fresh page for the phrase at currentIndex
 * and fills in the letter and its "letter for word" line right away. It leaves four text views
 * empty behind a visible progress bar for a LoadPhrasesJob coroutine to fill. The ViewFlipper is
 * emptied before the new page is added, so it holds at most one page. onCreate binds the views,
 * shows the first entry when the list has items and attaches NavClickListener instances built with
 * this activity to both buttons.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppState;
import app.handlers.LoadPhrasesJob;
import app.handlers.NavClickListener;
import app.handlers.Phrase;

import java.util.ArrayList;

import utils.NetworkUtils;

public final class LearnAlphabetActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Holds a reference to the AppState list itself, so changes made to that list are seen here.
     */
    public final ArrayList<Phrase> phrases = AppState.alphabetItems;
    public ViewFlipper viewFlipper;
    /**
     * Index into phrases of the entry on screen; it starts at 0 and is used only when it is in
     * range.
     */
    public int currentIndex;
    public Button prevButton;
    public Button nextButton;

    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 5);

    /**
     * An index outside 0 to size-1 does nothing, so an empty list or a step past either end leaves
     * the current page as it is. For a phrase with letter "B" and word "ball", the heading line
     * reads "B for ball".
     */
    public final void showCurrentPhrase() {
        if (this.currentIndex >= 0 && this.currentIndex < this.phrases.size()) {
            Phrase phrase = phrases.get(this.currentIndex);
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewFlipper flipper = this.viewFlipper;
            if (flipper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                throw null;
            }
            // Inflated against the flipper without attaching it, so the flipper's layout
            // parameters apply when the page is added below.
            View inflate = inflater.inflate(R.layout.alphabet_layout, flipper, false);
            View foundXhosaLabel = inflate.findViewById(R.id.tv_trans);
            Intrinsics.checkNotNullExpressionValue(foundXhosaLabel, "findViewById(...)");
            TextView xhosaLabel = (TextView) foundXhosaLabel;
            View foundSesothoLabel = inflate.findViewById(R.id.tv_lang);
            Intrinsics.checkNotNullExpressionValue(foundSesothoLabel, "findViewById(...)");
            TextView sesothoLabel = (TextView) foundSesothoLabel;
            sesothoLabel.setText("Sesotho");
            xhosaLabel.setText("Xhosa");
            View foundLetterView = inflate.findViewById(R.id.tv_fr);
            Intrinsics.checkNotNullExpressionValue(foundLetterView, "findViewById(...)");
            TextView letterView = (TextView) foundLetterView;
            View foundPhraseView = inflate.findViewById(R.id.tv_for);
            Intrinsics.checkNotNullExpressionValue(foundPhraseView, "findViewById(...)");
            TextView phraseView = (TextView) foundPhraseView;
            View foundPhraseSesotho = inflate.findViewById(R.id.tv_fe);
            Intrinsics.checkNotNullExpressionValue(foundPhraseSesotho, "findViewById(...)");
            TextView phraseSesotho = (TextView) foundPhraseSesotho;
            View foundPhraseXhosa = inflate.findViewById(R.id.tv_tr);
            Intrinsics.checkNotNullExpressionValue(foundPhraseXhosa, "findViewById(...)");
            TextView phraseXhosa = (TextView) foundPhraseXhosa;
            View foundWordSesotho = inflate.findViewById(R.id.tv_ge);
            Intrinsics.checkNotNullExpressionValue(foundWordSesotho, "findViewById(...)");
            TextView wordSesotho = (TextView) foundWordSesotho;
            View foundWordXhosa = inflate.findViewById(R.id.tv_eg);
            Intrinsics.checkNotNullExpressionValue(foundWordXhosa, "findViewById(...)");
            TextView wordXhosa = (TextView) foundWordXhosa;
            View foundProgressBar = inflate.findViewById(R.id.progress);
            Intrinsics.checkNotNullExpressionValue(foundProgressBar, "findViewById(...)");
            ProgressBar progressBar = (ProgressBar) foundProgressBar;
            // ScrollingMovementMethod lets the four result views scroll text that is longer than
            // the view.
            phraseSesotho.setMovementMethod(new ScrollingMovementMethod());
            phraseXhosa.setMovementMethod(new ScrollingMovementMethod());
            wordSesotho.setMovementMethod(new ScrollingMovementMethod());
            wordXhosa.setMovementMethod(new ScrollingMovementMethod());
            letterView.setText(phrase.letter);
            phraseView.setText(phrase.letter + " for " + phrase.word);
            // Cleared so that no text from an earlier load shows before the job fills these views.
            phraseSesotho.setText("");
            phraseXhosa.setText("");
            wordSesotho.setText("");
            wordXhosa.setText("");
            progressBar.setVisibility(View.VISIBLE);
            // Without a network the progress bar stays visible and the result fields stay empty,
            // but the page is still shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPhrasesJob(this, phrase, phraseSesotho, phraseView, phraseXhosa, wordSesotho, wordXhosa, progressBar, null));
            } else {
                Toast.makeText(this, getString(R.string.check_time), Toast.LENGTH_SHORT).show();
            }
            ViewFlipper viewFlipper = this.viewFlipper;
            if (viewFlipper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                throw null;
            }
            // Removing the old page first leaves a single child in the flipper, and that child is
            // the one displayed.
            viewFlipper.removeAllViews();
            ViewFlipper viewFlipper2 = this.viewFlipper;
            if (viewFlipper2 != null) {
                viewFlipper2.addView(inflate);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                throw null;
            }
        }
    }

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

    /**
     * The views are bound before showCurrentPhrase runs, since it throws if viewFlipper is unset.
     * The first entry is shown only when phrases has items.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phrases);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "findViewById(...)");
        this.toolbar = toolbar;
        toolbar.setTitle(getResources().getString(R.string.alphabet_lbl));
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
        View foundViewFlipper = findViewById(R.id.viewFlipper);
        Intrinsics.checkNotNullExpressionValue(foundViewFlipper, "findViewById(...)");
        this.viewFlipper = (ViewFlipper) foundViewFlipper;
        View foundPrevButton = findViewById(R.id.btn_previous);
        Intrinsics.checkNotNullExpressionValue(foundPrevButton, "findViewById(...)");
        this.prevButton = (Button) foundPrevButton;
        View foundNextButton = findViewById(R.id.btn_next);
        Intrinsics.checkNotNullExpressionValue(foundNextButton, "findViewById(...)");
        this.nextButton = (Button) foundNextButton;
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        if (!this.phrases.isEmpty()) {
            showCurrentPhrase();
        }
        Button button = this.prevButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prevButton");
            throw null;
        }
        // The same listener class is built with 0 for the previous button and 1 for the next
        // button.
        button.setOnClickListener(new NavClickListener(this, 0));
        Button button2 = this.nextButton;
        if (button2 != null) {
            button2.setOnClickListener(new NavClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
    }
}
