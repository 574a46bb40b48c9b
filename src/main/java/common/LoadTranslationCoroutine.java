/*
 * Hand-written form of a Kotlin suspend lambda with two parameters. A coroutine launcher calls
 * invoke, which builds a fresh copy bound to the continuation through create and then runs
 * invokeSuspend. That body never suspends: it snapshots the source text, hands both network
 * requests to a new thread and returns Unit at once. The thread posts the results and the
 * progress-bar change back through runOnUiThread.
 */
package common;

import android.app.Activity;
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
 * Translates a lesson text into Sesotho and Xhosa for the page's two fields, then hides the
 * progress bar. A failed request leaves the fields empty.
 */
public final class LoadTranslationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Activity activity;
    public final TextView sourceView;
    public final TextView sesothoView;
    public final TextView xhosaView;
    public final ProgressBar progressBar;

    public LoadTranslationCoroutine(Activity activity, TextView sourceView, TextView sesothoView, TextView xhosaView, ProgressBar progressBar, Continuation continuation) {
        // Arity 2 matches Function2: a CoroutineScope and the continuation.
        super(2, continuation);
        this.activity = activity;
        this.sourceView = sourceView;
        this.sesothoView = sesothoView;
        this.xhosaView = xhosaView;
        this.progressBar = progressBar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadTranslationCoroutine(activity, sourceView, sesothoView, xhosaView, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadTranslationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Read before the worker starts, so the worker touches views only through runOnUiThread.
        String source = sourceView.getText().toString();
        new Thread(() -> {
            // An array lets the lambda fill slots while the variable stays effectively final; a
            // slot that is never filled stays null.
            String[] results = new String[2];
            try {
                // The requests run one after the other. If the Sesotho one throws, the Xhosa one
                // is never tried; if only the Xhosa one throws, the Sesotho text still shows.
                results[0] = TranslateRequest.of(source).translate("en", "st");
                results[1] = TranslateRequest.of(source).translate("en", "xh");
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> {
                sesothoView.setText(results[0]);
                xhosaView.setText(results[1]);
                progressBar.setVisibility(View.GONE);
            });
        }).start();
        return Unit.INSTANCE;
    }
}
