/*
 * Runs speech for the translate screen after a TextToSpeech engine reports that it has started.
 * onInit() checks the status, sets the engine's language from the code stored in LanguageSettings,
 * and reads and speaks the current text only when the result is neither LANG_NOT_SUPPORTED nor
 * LANG_MISSING_DATA. A rejected language produces no message here: nothing is spoken and nothing
 * is shown.
 */
package app.handlers;

import utils.LanguageSettings;

import all.language.translator.hub.sesothotoxhosatranslator.TextTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Speaks one text box of the translate screen once its engine is ready. Mode 0 uses ttsTarget,
 * targetLanguageCode and targetText; any other mode uses tts, sourceLanguageCode and the
 * editable sourceText.
 */
public final class TranslateTtsInitListener implements TextToSpeech.OnInitListener {

    // 0 = speak target text, otherwise speak source text
    public final int mode;

    public final TextTranslateActivity activity;

    public TranslateTtsInitListener(TextTranslateActivity textTranslateActivity, int mode) {
        this.mode = mode;
        this.activity = textTranslateActivity;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        // Shared by both branches; it only ever holds the return of setLanguage().
        int language;
        TextTranslateActivity textTranslateActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(textTranslateActivity, "this$0");
                // On any status but SUCCESS only a log line is
                // written.
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech = textTranslateActivity.ttsTarget;
                    if (textToSpeech == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsTarget");
                        throw null;
                    }
                    // new Locale(code) treats the stored code as a language only; a null
                    // targetLanguageCode makes the Locale constructor throw NullPointerException.
                    language = textToSpeech.setLanguage(new Locale(LanguageSettings.targetLanguageCode));
                    // Results 0, 1 and 2 pass; -1 and -2 skip speaking without any message or log.
                    if (language != TextToSpeech.LANG_NOT_SUPPORTED && language != TextToSpeech.LANG_MISSING_DATA) {
                        TextView textView = textTranslateActivity.targetText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("targetText");
                            throw null;
                        }
                        String text = textView.getText().toString();
                        TextToSpeech textToSpeech2 = textTranslateActivity.ttsTarget;
                        if (textToSpeech2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ttsTarget");
                            throw null;
                        }
                        // QUEUE_FLUSH: anything ttsTarget is still saying is cut
                        // off; the text is read from the view at this moment.
                        textToSpeech2.speak(text, TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
                    }
                } else {
                    Log.e("TTS", "Initialization Failed!");
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(textTranslateActivity, "this$0");
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech3 = textTranslateActivity.tts;
                    if (textToSpeech3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tts");
                        throw null;
                    }
                    // setLanguage() changes the tts engine itself, so the source language stays
                    // set for later speech on it.
                    language = textToSpeech3.setLanguage(new Locale(LanguageSettings.sourceLanguageCode));
                    if (language != TextToSpeech.LANG_NOT_SUPPORTED && language != TextToSpeech.LANG_MISSING_DATA) {
                        EditText editText = textTranslateActivity.sourceText;
                        if (editText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sourceText");
                            throw null;
                        }
                        // getText() returns an Editable; toString() takes a snapshot, so typing
                        // after this line does not change what is spoken.
                        String text2 = editText.getText().toString();
                        TextToSpeech textToSpeech4 = textTranslateActivity.tts;
                        if (textToSpeech4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tts");
                            throw null;
                        }
                        textToSpeech4.speak(text2, TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
                    }
                } else {
                    // The same tag and text as the target branch, so the log does not tell the two
                    // engines apart.
                    Log.e("TTS", "Initialization Failed!");
                }
                break;
        }
    }
}
