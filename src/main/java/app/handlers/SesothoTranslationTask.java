/*
 * Joins a source string, a Sesotho heading and the current translation, and stores the result in
 * the shared AppState.resultText. create() wraps the captured source text in a fresh instance for
 * the given continuation, and invoke() runs it immediately. The body never suspends, so the
 * translation is read once, when the body runs.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class SesothoTranslationTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String sourceText;

    public SesothoTranslationTask(String sourceText, Continuation continuation) {
        super(2, continuation);
        this.sourceText = sourceText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SesothoTranslationTask(this.sourceText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SesothoTranslationTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = this.sourceText;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("\n\nTranslated Text Sesotho :-\n\n");
        // Appended as found at run time; a null value becomes "null".
        sb.append(AppState.translatedText);
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        // Replaces any value already held, so only the latest run's text remains.
        AppState.resultText = sb2;
        return Unit.INSTANCE;
    }
}
