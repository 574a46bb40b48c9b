/*
 * Sets the visibility of the translate screen's speak buttons from the outcome of a TextToSpeech
 * engine's startup. onInit() reads the engine back from the activity field rather than receiving
 * it, so that field must be assigned before the callback arrives or a Kotlin
 * uninitialized-property exception is thrown. The captured locale is tested with
 * isLanguageAvailable(), and the card is shown or hidden. Nothing here speaks or changes the
 * engine's language.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.TextTranslateActivity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides one speak button depending on whether its engine supports the given locale. Mode
 * 0 pairs tts with cardSourceSpeak; any other mode pairs ttsTarget with cardTargetSpeak.
 */
public final class TranslateTtsAvailabilityListener implements TextToSpeech.OnInitListener {

    // 0 = source speak button, otherwise target speak button
    public final int mode;

    public final TextTranslateActivity activity;

    /**
     * Locale tested on the engine; it is supplied by the creator rather than read from settings.
     */
    public final Locale locale;

    public TranslateTtsAvailabilityListener(TextTranslateActivity textTranslateActivity, Locale locale, int mode) {
        this.mode = mode;
        this.activity = textTranslateActivity;
        this.locale = locale;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        Locale locale = this.locale;
        TextTranslateActivity textTranslateActivity = this.activity;
        // Any mode value other than 0, negatives included, falls to the target branch.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(textTranslateActivity, "this$0");
                Intrinsics.checkNotNullParameter(locale, "$locale");
                // The button is hidden on any init failure as well as for an unsupported
                // locale, so it is visible only after a successful start with the language
                // available.
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech = textTranslateActivity.tts;
                    if (textToSpeech == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tts");
                        throw null;
                    }
                    // Results 0, 1 and 2 (the language, country and variant matches) show the
                    // button; -1 and -2 hide it.
                    if (textToSpeech.isLanguageAvailable(locale) >= 0) {
                        View view = textTranslateActivity.cardSourceSpeak;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cardSourceSpeak");
                            throw null;
                        }
                        // Visibility is set for both outcomes, so the result never depends on the
                        // layout's starting state.
                        view.setVisibility(View.VISIBLE);
                    } else {
                        View view2 = textTranslateActivity.cardSourceSpeak;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cardSourceSpeak");
                            throw null;
                        }
                        view2.setVisibility(View.GONE);
                    }
                } else {
                    View view3 = textTranslateActivity.cardSourceSpeak;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardSourceSpeak");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(textTranslateActivity, "this$0");
                Intrinsics.checkNotNullParameter(locale, "$locale1");
                // Same rules for the target side, using ttsTarget and cardTargetSpeak.
                if (status == TextToSpeech.SUCCESS) {
                    TextToSpeech textToSpeech2 = textTranslateActivity.ttsTarget;
                    if (textToSpeech2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsTarget");
                        throw null;
                    }
                    // For example, a locale whose language is installed but whose country is not
                    // returns 0 and still shows the target button.
                    if (textToSpeech2.isLanguageAvailable(locale) >= 0) {
                        View view4 = textTranslateActivity.cardTargetSpeak;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cardTargetSpeak");
                            throw null;
                        }
                        view4.setVisibility(View.VISIBLE);
                    } else {
                        View view5 = textTranslateActivity.cardTargetSpeak;
                        if (view5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cardTargetSpeak");
                            throw null;
                        }
                        view5.setVisibility(View.GONE);
                    }
                } else {
                    View view6 = textTranslateActivity.cardTargetSpeak;
                    // An engine that failed to start hides the target card too.
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardTargetSpeak");
                        throw null;
                    }
                    view6.setVisibility(View.GONE);
                }
                break;
        }
    }
}
