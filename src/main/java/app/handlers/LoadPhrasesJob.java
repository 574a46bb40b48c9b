/*
 * Runs as a Kotlin suspend lambda. create copies the captured views into a new instance bound to a
 * continuation, invoke runs that copy, and invokeSuspend does the work. The work reads the English
 * phrase on screen and translates it and the Phrase's word into Sesotho and Xhosa on a plain
 * thread, then posts all four results to the UI thread together.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.LearnAlphabetActivity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import runtime.TranslateRequest;

/**
 * Fills an alphabet page: the phrase ("A for ...") and the word in Sesotho and Xhosa, then hides
 * the progress bar. A failed request leaves the fields empty.
 */
public final class LoadPhrasesJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LearnAlphabetActivity activity;
    public final Phrase phrase;
    public final TextView phraseSesotho;
    public final TextView phraseView;
    public final TextView phraseXhosa;
    public final TextView wordSesotho;
    public final TextView wordXhosa;
    public final ProgressBar progressBar;

    public LoadPhrasesJob(LearnAlphabetActivity activity, Phrase phrase, TextView phraseSesotho, TextView phraseView, TextView phraseXhosa, TextView wordSesotho, TextView wordXhosa, ProgressBar progressBar, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.phrase = phrase;
        this.phraseSesotho = phraseSesotho;
        this.phraseView = phraseView;
        this.phraseXhosa = phraseXhosa;
        this.wordSesotho = wordSesotho;
        this.wordXhosa = wordXhosa;
        this.progressBar = progressBar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPhrasesJob(activity, phrase, phraseSesotho, phraseView, phraseXhosa, wordSesotho, wordXhosa, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Called by the coroutine launcher with the scope and a continuation. The scope is not
        // used after this.
        return ((LoadPhrasesJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        // Read before the worker starts, because the worker thread must not touch views.
        String source = phraseView.getText().toString();
        new Thread(() -> {
            String[] results = new String[4];
            // The four requests run in order, and an exception stops the rest. A failure on the
            // third, for example, leaves slots 2 and 3 null while slots 0 and 1 keep their text.
            try {
                results[0] = TranslateRequest.of(source).translate("en", "st");
                results[1] = TranslateRequest.of(source).translate("en", "xh");
                results[2] = TranslateRequest.of(phrase.word).translate("en", "st");
                results[3] = TranslateRequest.of(phrase.word).translate("en", "xh");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a failure too, so the progress bar always hides. A null slot shows as
            // empty text.
            activity.runOnUiThread(() -> {
                phraseSesotho.setText(results[0]);
                phraseXhosa.setText(results[1]);
                wordSesotho.setText(results[2]);
                wordXhosa.setText(results[3]);
                progressBar.setVisibility(View.GONE);
            });
        }).start();
        // Returns at once, so the coroutine completes before the translations arrive, and
        // cancelling it does not stop the thread.
        return Unit.INSTANCE;
    }
}
