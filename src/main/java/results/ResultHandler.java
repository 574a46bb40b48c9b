/*
 * Handles the speech recognizer's activity result for three screens, chosen by kind. It takes the
 * top recognized phrase and feeds it into that screen's own translate or chat path. A cancelled
 * result, missing data or an empty phrase list ends the call with no change.
 */
package results;

import all.language.translator.hub.sesothotoxhosatranslator.AIVoiceChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceTranslateActivity;

import android.app.Activity;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.handlers.ChatMessage;
import app.handlers.SendMessageCoroutine;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import tasks.TranslationTask;
import utils.NetworkUtils;

/**
 * The speech recognizer's result: the first phrase goes to the screen. Kind 4: AI voice chat
 * (a user row, sent to the model); 11: voice chat (a row, translated); 12: voice translate (the
 * input, translated).
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final AppCompatActivity activity;

    public ResultHandler(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // The recognizer lists candidate phrases best match first, so only index 0 is used.
        ArrayList<String> phrases = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (phrases == null || phrases.isEmpty()) {
            return;
        }
        String phrase = phrases.get(0);
        if (kind == 12) {
            VoiceTranslateActivity screen = (VoiceTranslateActivity) activity;
            screen.sourceText.setText(phrase);
            // Clicking the translate button runs the screen's own translate code on the phrase, as
            // a tap would.
            screen.translateButton.performClick();
        } else if (kind == 11) {
            VoiceChatTranslateActivity screen = (VoiceChatTranslateActivity) activity;
            screen.pendingText = phrase;
            screen.chatAdapter.addMessage(new ChatMessage(phrase, true));
            if (NetworkUtils.isNetworkAvailable(screen)) {
                // Kind 15 tells TranslationTask to reply through the screen's mainHandler.
                new Thread(new TranslationTask(phrase, 15, screen)).start();
            } else {
                Toast.makeText(screen, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any kind other than 11 or 12 lands here, so kind 4 and any unknown value are taken
            // as the AI voice chat.
            AIVoiceChatTranslateActivity screen = (AIVoiceChatTranslateActivity) activity;
            screen.lastText = phrase;
            screen.addMessage(phrase, true);
            // The lifecycle scope cancels the coroutine when the screen is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(screen), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine(screen, phrase, null));
        }
    }
}
