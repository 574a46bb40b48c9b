/*
 * A Kotlin suspend lambda. create binds activity and message to a new continuation, invoke runs
 * that copy, and invokeSuspend does the work. The loading row is added on the calling thread
 * before the model call starts. The call runs on a plain thread, so the coroutine itself returns
 * at once.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.AITextChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.AIVoiceChatTranslateActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends a message to the model of an AI chat: a loading row shows until the reply (or the error's
 * text when the call fails) replaces it as a reply row.
 */
public final class SendMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppCompatActivity activity;

    public final String message;

    public SendMessageCoroutine(AppCompatActivity activity, String message, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendMessageCoroutine(this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Any activity that is not the text chat is cast as the voice chat.
        boolean textChat = activity instanceof AITextChatTranslateActivity;
        if (textChat) {
            AITextChatTranslateActivity.addLoadingMessage((AITextChatTranslateActivity) activity);
        } else {
            AIVoiceChatTranslateActivity.addLoadingMessage((AIVoiceChatTranslateActivity) activity);
        }
        new Thread(() -> {
            String reply;
            try {
                reply = textChat ? ((AITextChatTranslateActivity) activity).apiClient.generateContent(message)
                        : ((AIVoiceChatTranslateActivity) activity).apiClient.generateContent(message);
            } catch (Exception e) {
                // String.valueOf turns an exception with no message into the text "null", which is
                // then shown as a reply.
                reply = String.valueOf(e.getMessage());
            }
            String text = reply;
            // Row changes go back to the UI thread. The loading row is removed before the reply is
            // added, so the two never appear together.
            activity.runOnUiThread(() -> {
                if (textChat) {
                    AITextChatTranslateActivity.removeLoadingMessage((AITextChatTranslateActivity) activity);
                    ((AITextChatTranslateActivity) activity).addMessage(text, false);
                } else {
                    AIVoiceChatTranslateActivity.removeLoadingMessage((AIVoiceChatTranslateActivity) activity);
                    ((AIVoiceChatTranslateActivity) activity).addMessage(text, false);
                }
            });
        }).start();
        // Completes before the reply arrives, and cancelling the coroutine leaves the thread
        // running.
        return Unit.INSTANCE;
    }
}
