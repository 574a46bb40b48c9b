/*
 * Builds the finished text of a translated message and writes it back into a text-chat screen's
 * list at a fixed position. The constructor captures the sender flag, the activity, the list index
 * and the source text. create() copies them into a fresh instance with a new continuation, and
 * invoke() runs that copy's invokeSuspend() at once. The body never suspends, so it finishes in
 * one pass and uses whatever AppState.translatedText holds at that moment.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import all.language.translator.hub.sesothotoxhosatranslator.AITextChatTranslateActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AITextChatSendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean isUser;

    public final AITextChatTranslateActivity activity;

    /**
     * Index handed to updateMessage(); it must still point at the message to replace when the body
     * runs, not just when the coroutine was built.
     */
    public final int position;

    public final String sourceText;

    public AITextChatSendCoroutine(boolean isUser, AITextChatTranslateActivity textChatActivity, int position, String sourceText, Continuation continuation) {
        super(2, continuation);
        this.isUser = isUser;
        this.activity = textChatActivity;
        this.position = position;
        this.sourceText = sourceText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.sourceText;
        return new AITextChatSendCoroutine(this.isUser, this.activity, this.position, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((AITextChatSendCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        String str = this.sourceText;
        sb.append(str);
        sb.append("\n\nTranslated Text Xhosa :-\n\n");
        // Read at run time rather than captured; a null value is appended by StringBuilder as the
        // four letters "null".
        sb.append(AppState.translatedText);
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        AITextChatTranslateActivity textChatActivity = this.activity;
        // Source "abc" with translation "xyz" gives "abc", a blank line, the Xhosa heading, a
        // blank line, then "xyz".
        textChatActivity.updateMessage(this.position, new ChatMessage(sb2, this.isUser, false));
        return Unit.INSTANCE;
    }
}
