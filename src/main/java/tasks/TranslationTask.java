/*
 * Runnable run on a worker thread by the translate screens. It sends one request through
 * TranslateRequest with the current language tags and posts a Message carrying the outcome to the
 * handler that handler() picks for the task's kind. The message always carries the original text
 * under "source", which the handler saves to history.
 */
package tasks;

import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.TextChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.TextTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceTranslateActivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import handlers.MainThreadHandler;
import runtime.TranslateRequest;
import utils.LanguageSettings;

/**
 * Translates text from the current source to the current target language off the main thread and
 * hands the result (what 1, obj the translation) or the failure (what 0) to the screen's handler.
 * Kinds: 11 camera, 12 image, 13 text chat, 14 text translate, 15 voice chat, 16 voice translate.
 */
public final class TranslationTask implements Runnable {
    public final String text;
    public final int kind;
    public final AppCompatActivity activity;

    public TranslationTask(String text, int kind, AppCompatActivity activity) {
        this.text = text;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.getData().putString("source", text);
        try {
            message.obj = TranslateRequest.of(text).translate(LanguageSettings.sourceLanguageTag, LanguageSettings.targetLanguageTag);
            message.what = 1;
        } catch (Exception e) {
            message.what = 0;
        }
        // Sending works from any thread; the handler's looper then runs handleMessage.
        handler().sendMessage(message);
    }

    private Handler handler() {
        switch (kind) {
            case 12:
                return ((ImageTranslateActivity) activity).getHandler();
            case 13:
                return ((TextChatTranslateActivity) activity).messageHandler;
            case 14:
                return ((TextTranslateActivity) activity).getMHandler();
            case 15:
                return ((VoiceChatTranslateActivity) activity).mainHandler;
            case 16:
                return ((VoiceTranslateActivity) activity).getMainHandler();
            default:
                // Kind 11 and any unknown kind get a new handler on the main looper with kind 1,
                // which treats the screen as the camera screen.
                return new MainThreadHandler(activity, Looper.getMainLooper(), 1);
        }
    }
}
