/*
 * Serves as a TextToSpeech init callback. Once the engine is ready, it finds that activity's
 * engine and target text view by kind, sets the target language and speaks the whole text. Any
 * kind other than 0 or 1 is treated as the voice screen.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.CameraTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import utils.LanguageSettings;

/** Speaks a screen's translation in the target language (kind 0 camera, 1 image, 2 voice). */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final AppCompatActivity activity;
    public final int kind;

    public TtsInitListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Defaults to the camera screen.
     */
    public TtsInitListener(AppCompatActivity activity) {
        this(activity, 0);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e("TTS", "Initialization Failed!");
            return;
        }
        TextToSpeech tts;
        TextView targetText;
        if (kind == 0) {
            tts = ((CameraTranslateActivity) activity).tts;
            targetText = ((CameraTranslateActivity) activity).targetText;
        } else if (kind == 1) {
            tts = ((ImageTranslateActivity) activity).tts;
            targetText = ((ImageTranslateActivity) activity).targetText;
        } else {
            tts = ((VoiceTranslateActivity) activity).tts;
            targetText = ((VoiceTranslateActivity) activity).targetText;
        }
        // The Locale is built from LanguageSettings.targetLanguageCode used as a bare language
        // code.
        int language = tts.setLanguage(new Locale(LanguageSettings.targetLanguageCode));
        // Speaks only when the engine has the language. Missing data or no support skips speech
        // without any message.
        if (language != TextToSpeech.LANG_MISSING_DATA && language != TextToSpeech.LANG_NOT_SUPPORTED) {
            // QUEUE_FLUSH drops anything queued or being spoken, so a new call interrupts earlier
            // speech instead of waiting behind it.
            tts.speak(targetText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
        }
    }
}
