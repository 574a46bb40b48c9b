/*
 * A Kotlin suspend lambda. create copies the captured values into a new instance with a
 * continuation, and invokeSuspend runs the request on a plain thread. On the UI thread a success
 * is stored in AppState.translatedText, and a follow-up coroutine is chosen by target tag and
 * launched in the activity's lifecycle scope. This class replaces the row itself only on failure,
 * or after launching a follow-up for any tag other than "xh".
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.AITextChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.AIVoiceChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import runtime.TranslateRequest;
import utils.LanguageSettings;

/**
 * Translates an AI chat row into the target language, then replaces the row with its text and the
 * translation: for Xhosa through AITextChatSendCoroutine / AIVoiceChatSendCoroutine, for Sesotho
 * through SesothoTranslationTask / SesothoTextSaveCoroutine, started undispatched so that
 * AppState.resultText is set before the row is replaced. A failure puts the row back.
 */
public final class TranslateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppCompatActivity activity;

    public final TranslateRequest request;

    public final int position;

    public final boolean isUser;

    public final String sourceText;

    public TranslateCoroutine(AppCompatActivity activity, TranslateRequest request, int position, boolean isUser, String sourceText, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.request = request;
        this.position = position;
        this.isUser = isUser;
        this.sourceText = sourceText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TranslateCoroutine(this.activity, this.request, this.position, this.isUser, this.sourceText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TranslateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Read once before the thread starts, so a language change during the request does not
        // affect this row.
        String targetTag = LanguageSettings.targetLanguageTag;
        boolean textChat = activity instanceof AITextChatTranslateActivity;
        new Thread(() -> {
            String translation;
            try {
                translation = request.translate("auto", targetTag);
            } catch (Exception e) {
                // Any failure becomes null, which the UI step below treats as the signal to
                // restore the row.
                translation = null;
            }
            String result = translation;
            activity.runOnUiThread(() -> {
                if (result == null) {
                    // The restored row carries the original text, keeps the sender given by
                    // isUser, and is no longer loading.
                    replace(new ChatMessage(sourceText, isUser, false));
                    Toast.makeText(activity, R.string.translation_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Written before the follow-up coroutine is launched, so that coroutine can read
                // it.
                AppState.translatedText = result;
                Function2 next;
                // Only the exact tag "xh" takes this branch. Every other tag, null included, goes
                // the other way.
                if ("xh".equals(targetTag)) {
                    next = textChat ? new AITextChatSendCoroutine(isUser, (AITextChatTranslateActivity) activity, position, sourceText, null)
                            : new AIVoiceChatSendCoroutine(isUser, (AIVoiceChatTranslateActivity) activity, position, sourceText, null);
                } else {
                    // This pair receives only the source text, not the position or the sender.
                    next = textChat ? new SesothoTranslationTask(sourceText, null) : new SesothoTextSaveCoroutine(sourceText, null);
                }
                // UNDISPATCHED runs next on this thread up to its first suspension before launch
                // returns, so the line below sees AppState.resultText as that run left it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, next);
                // For "xh" the row is left to the follow-up coroutine, which was given the
                // position and sourceText.
                if (!"xh".equals(targetTag)) {
                    replace(new ChatMessage(AppState.resultText, isUser, false));
                }
            });
        }).start();
        return Unit.INSTANCE;
    }

    /**
     * Uses the same instanceof test as above: any activity other than the text chat is treated as
     * the voice chat.
     */
    private void replace(ChatMessage message) {
        if (activity instanceof AITextChatTranslateActivity) {
            ((AITextChatTranslateActivity) activity).updateMessage(position, message);
        } else {
            ((AIVoiceChatTranslateActivity) activity).updateMessage(position, message);
        }
    }
}
