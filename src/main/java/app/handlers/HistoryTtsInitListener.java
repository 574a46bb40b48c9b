/*
 * Speaks one text field of the history detail screen once its TextToSpeech engine has started.
 * Mode 0 sets tts1 to the locale built from LanguageSettings.historyTargetLang and reads
 * targettext; any other mode sets tts to LanguageSettings.historySourceLang and reads sourcetext.
 * setLanguage() runs before speak(), and its result decides between speaking and a Snackbar
 * reporting the language as unsupported. The engine fields are read inside onInit(), so they must
 * be assigned before the engine calls back.
 */
package app.handlers;

import utils.LanguageSettings;

import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryTtsInitListener implements TextToSpeech.OnInitListener {

    // 0 = speak target text, otherwise speak source text
    public final int mode;

    public final TextHistoryActivity activity;

    /**
     * Anchor for the Snackbar when the language is rejected; it is not the view whose text is
     * spoken.
     */
    public final View view;

    public HistoryTtsInitListener(TextHistoryActivity textHistoryActivity, View view, int mode) {
        this.mode = mode;
        this.activity = textHistoryActivity;
        this.view = view;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        View view = this.view;
        TextHistoryActivity textHistoryActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(textHistoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                // On any status but SUCCESS only a log line is written
                // and nothing is spoken.
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech = textHistoryActivity.tts1;
                    if (textToSpeech == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tts1");
                        throw null;
                    }
                    // new Locale(code) treats the stored string as a language code only, so a code
                    // such as "en" gives a locale with no country; a null code makes the Locale
                    // constructor throw NullPointerException.
                    int language = textToSpeech.setLanguage(new Locale(LanguageSettings.historyTargetLang));
                    // Only LANG_NOT_SUPPORTED (-2) and LANG_MISSING_DATA (-1) stop speech; a
                    // result of 0, 1 or 2 falls through to speaking.
                    if (language == TextToSpeech.LANG_NOT_SUPPORTED || language == TextToSpeech.LANG_MISSING_DATA) {
                        // For those two results the string resource is shown in a Snackbar on view
                        // instead of speaking.
                        ui.MessageSnackbar.make(view, textHistoryActivity.getString(R.string.language_not_supported)).show();
                    } else {
                        TextView textView = textHistoryActivity.targettext;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("targettext");
                            throw null;
                        }
                        // An empty view yields "", which is passed on to speak() as it is.
                        String text = textView.getText().toString();
                        TextToSpeech textToSpeech2 = textHistoryActivity.tts1;
                        if (textToSpeech2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tts1");
                            throw null;
                        }
                        // QUEUE_FLUSH: anything tts1 is still saying is cut
                        // off. The text is taken from the view now, not when the listener was
                        // made.
                        textToSpeech2.speak(text, TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
                    }
                } else {
                    Log.e("TTS", "Initialization Failed!");
                }
                break;
            default:
                // Source side: mirrors mode 0, using tts, historySourceLang and sourcetext.
                Intrinsics.checkNotNullParameter(textHistoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech3 = textHistoryActivity.tts;
                    if (textToSpeech3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tts");
                        throw null;
                    }
                    // setLanguage() changes the tts engine itself, so its language stays set for
                    // later speech on that engine.
                    int language2 = textToSpeech3.setLanguage(new Locale(LanguageSettings.historySourceLang));
                    if (language2 == TextToSpeech.LANG_NOT_SUPPORTED || language2 == TextToSpeech.LANG_MISSING_DATA) {
                        // The same string resource and the same anchor view as the target side.
                        ui.MessageSnackbar.make(view, textHistoryActivity.getString(R.string.language_not_supported)).show();
                    } else {
                        TextView textView2 = textHistoryActivity.sourcetext;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sourcetext");
                            throw null;
                        }
                        String text2 = textView2.getText().toString();
                        TextToSpeech textToSpeech4 = textHistoryActivity.tts;
                        if (textToSpeech4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tts");
                            throw null;
                        }
                        textToSpeech4.speak(text2, TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
                    }
                } else {
                    // The log tag and text match the target side, so the log alone does not show
                    // which engine failed.
                    Log.e("TTS", "Initialization Failed!");
                }
                break;
        }
    }
}
