/*
 * An init callback that picks the activity's engine and speak button by kind, any kind other than
 * 0 or 1 meaning the voice screen, and sets the button's visibility from the result.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.CameraTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Shows a screen's speak button only when its engine has the locale (kind 0 camera, 1 image,
 * 2 voice); any other result, or a failed start, hides it.
 */
public final class TtsLocaleInitListener implements TextToSpeech.OnInitListener {
    public final AppCompatActivity activity;
    public final Locale locale;
    public final int kind;

    public TtsLocaleInitListener(AppCompatActivity activity, Locale locale, int kind) {
        this.activity = activity;
        this.locale = locale;
        this.kind = kind;
    }

    /**
     * Defaults to the camera screen.
     */
    public TtsLocaleInitListener(AppCompatActivity activity, Locale locale) {
        this(activity, locale, 0);
    }

    @Override
    public void onInit(int status) {
        TextToSpeech tts;
        View card;
        if (kind == 0) {
            tts = ((CameraTranslateActivity) activity).tts;
            card = ((CameraTranslateActivity) activity).cardTargetSpeak;
        } else if (kind == 1) {
            tts = ((ImageTranslateActivity) activity).tts;
            card = ((ImageTranslateActivity) activity).cardTargetSpeak;
        } else {
            tts = ((VoiceTranslateActivity) activity).tts;
            card = ((VoiceTranslateActivity) activity).targetSpeakCard;
        }
        // The status test comes first, so a failed engine is never queried. Results of
        // LANG_AVAILABLE and above cover language, country and variant matches; missing data and
        // unsupported are negative.
        boolean available = status == TextToSpeech.SUCCESS && tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE;
        card.setVisibility(available ? View.VISIBLE : View.GONE);
    }
}
