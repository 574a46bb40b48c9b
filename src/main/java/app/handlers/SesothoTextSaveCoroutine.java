/*
 * Composes the saved result text from a source string and the current translation and stores it in
 * AppState.resultText. create() copies the captured source text into a new instance, and invoke()
 * runs that copy's body at once. The body does not suspend and returns Unit.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class SesothoTextSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String sourceText;

    public SesothoTextSaveCoroutine(String sourceText, Continuation continuation) {
        super(2, continuation);
        this.sourceText = sourceText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SesothoTextSaveCoroutine(this.sourceText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SesothoTextSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = this.sourceText;
        // A null translatedText becomes "null" here; source "abc" with translation "xyz" gives
        // "abc", a blank line, the Sesotho heading, a blank line and "xyz".
        String result = str + "\n\nTranslated Text Sesotho :-\n\n" + AppState.translatedText;
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        // Overwrites any earlier result; whichever run finishes last decides the stored text.
        AppState.resultText = result;
        return Unit.INSTANCE;
    }
}
