/*
 * Drives the translator's text, image and voice screens under Robolectric and checks what the user
 * sees, what the history table holds and how text-to-speech engines get replaced. Each test builds
 * a screen with buildActivity(...).setup(), sets text or clicks a view, and uses
 * TestSupport.waitUntil where a result arrives later. The tests share the static LanguageSettings
 * and TranslateRequest.baseUrl, so a test that swaps languages swaps them back before it ends.
 * setUp calls TestSupport.useTranslationStandIn before every test, and the fixed expected
 * translations below rely on what it prepares.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.shows;
import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import data.HistoryDbAdapter;
import utils.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class TranslateScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.useTranslationStandIn();
    }

    /**
     * Reads every saved row through HistoryDbAdapter's database; strlang1 holds the typed text and
     * strlang2 its translation, as the first test checks. The cursor and database are left open.
     */
    private static Cursor history(Activity activity) {
        return new HistoryDbAdapter(activity).open().database.rawQuery("SELECT strlang1, strlang2 FROM translator", null);
    }

    @Test
    public void textIsTranslatedShownAndSaved() {
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        screen.sourceText.setText("Dumela ngwana");
        screen.findViewById(R.id.translate).performClick();
        // The translation arrives after the click returns, so the test polls until the target
        // field is no longer empty before it asserts.
        waitUntil(() -> screen.targetText.getText().length() > 0);
        assertEquals("Molo umntwana", screen.targetText.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The first row must be this pair, so the screen saves a translation only after it has a
        // result.
        Cursor rows = history(screen);
        assertTrue(rows.moveToFirst());
        assertEquals("Dumela ngwana", rows.getString(0));
        assertEquals("Molo umntwana", rows.getString(1));
    }

    @Test
    public void swapTranslatesTheOtherWay() {
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        screen.sourceText.setText("Molo");
        // No translate click follows, so the swap by itself translates the source text, now read
        // as Xhosa into Sesotho.
        screen.findViewById(R.id.swap_language).performClick();
        waitUntil(() -> screen.targetText.getText().length() > 0);
        assertEquals("Dumela", screen.targetText.getText().toString());
        assertEquals("Xhosa", LanguageSettings.sourceLanguageName);
        assertEquals("st", LanguageSettings.targetLanguageTag);
        // A second swap puts Sesotho back as the source, which later tests expect from the shared
        // LanguageSettings.
        screen.findViewById(R.id.swap_language).performClick();
        assertEquals("Sesotho", LanguageSettings.sourceLanguageName);
    }

    @Test
    public void emptyAndOfflineInputGiveTheirMessages() {
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        // Blank input counts as empty: only spaces give the please-enter message.
        screen.sourceText.setText("   ");
        screen.findViewById(R.id.translate).performClick();
        assertTrue(shows(screen, screen.getString(R.string.lbl_please_enter)));
        // With no active network the screen must show the connectivity message, leave the progress
        // bar hidden and save nothing.
        shadowOf((ConnectivityManager) screen.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.sourceText.setText("Dumela");
        screen.findViewById(R.id.translate).performClick();
        assertTrue(shows(screen, screen.getString(R.string.lbl_network_connectivity)));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(0, history(screen).getCount());
    }

    @Test
    public void aFailedRequestShowsAMessageInsteadOfAResult() {
        // Points the static request URL at a loopback address where no answer is expected, so the
        // request fails and the screen must show the failure message, an empty result and no
        // history row.
        runtime.TranslateRequest.baseUrl = "http://127.0.0.1:1";
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        screen.sourceText.setText("Dumela");
        screen.findViewById(R.id.translate).performClick();
        waitUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertTrue(shows(screen, screen.getString(R.string.translation_failed)));
        assertEquals("", screen.targetText.getText().toString());
        assertEquals(0, history(screen).getCount());
    }

    @Test
    public void speakSendsTheTranslationToTheEngine() {
        // Marks Xhosa with country ZA as available, so the target engine can report the language
        // as supported.
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("xh", "ZA"));
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        screen.targetText.setText("Molo");
        // The test calls the init listener by hand with SUCCESS; once it runs, the target speak
        // card must be visible.
        shadowOf(screen.ttsTarget).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, screen.cardTargetSpeak.getVisibility());
        // Clicking the card replaces ttsTarget with a new engine, so the shadow is fetched again
        // after the click, and the text is spoken only once that new engine reports SUCCESS.
        screen.findViewById(R.id.cvTargetSpeak).performClick();
        ShadowTextToSpeech engine = shadowOf(screen.ttsTarget);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Molo", engine.getLastSpokenText());
    }

    @Test
    public void speakCardsShowWhenTheEngineMatchesLanguageCountryAndVariant() {
        // Only language codes are registered, with no country or variant, yet both speak cards
        // must still show.
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("st"));
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("xh"));
        TextTranslateActivity screen = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(screen.ttsTarget).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, screen.cardSourceSpeak.getVisibility());
        assertEquals(View.VISIBLE, screen.cardTargetSpeak.getVisibility());
    }

    @Test
    public void speakAndSwapShutDownTheEngineTheyReplace() {
        TextTranslateActivity text = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        TextToSpeech source = text.tts;
        TextToSpeech target = text.ttsTarget;
        // Each speak click must shut down the engine it replaces before creating another.
        text.findViewById(R.id.cvSourceSpeak).performClick();
        text.findViewById(R.id.cvTargetSpeak).performClick();
        assertTrue(shadowOf(source).isShutdown() && shadowOf(target).isShutdown());
        // The clicks above replaced both fields, so the current engines are read again before the
        // swap.
        source = text.tts;
        target = text.ttsTarget;
        text.findViewById(R.id.swap_language).performClick();
        assertTrue(shadowOf(source).isShutdown() && shadowOf(target).isShutdown());
        // The image screen keeps a single engine in tts, and both its speak and swap buttons must
        // shut it down.
        ImageTranslateActivity image = Robolectric.buildActivity(ImageTranslateActivity.class).setup().get();
        TextToSpeech first = image.tts;
        image.findViewById(R.id.speak_image_btn).performClick();
        assertTrue(shadowOf(first).isShutdown());
        TextToSpeech second = image.tts;
        // The second swap puts the languages back for the other tests.
        image.findViewById(R.id.change_lang_btn_img).performClick();
        assertTrue(shadowOf(second).isShutdown());
        assertEquals("Sesotho", LanguageSettings.sourceLanguageName);
    }

    @Test
    public void spokenPhraseIsPutInAndTranslated() {
        VoiceTranslateActivity screen = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        screen.findViewById(R.id.input_speak_btn).performClick();
        // The speak button must start speech recognition for a result; its intent is fed back
        // below.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        ArrayList<String> phrases = new ArrayList<>();
        phrases.add("Ntja");
        // Feeds one recognized phrase back as a successful result; the screen puts it in the
        // source field and then translates it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases));
        assertEquals("Ntja", screen.sourceText.getText().toString());
        waitUntil(() -> screen.targetText.getText().length() > 0);
        assertEquals("Inja", screen.targetText.getText().toString());
    }
}
