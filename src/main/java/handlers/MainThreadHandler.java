/*
 * Receives the messages TranslationTask posts and applies them to the screen the handler was built
 * for. what 0 means the request failed; what 1 carries the translation in obj and the original
 * text under "source" in the data bundle. The two chat kinds append a row to the chat list. The
 * single-result kinds hide the progress bar, then either show a failure snackbar or show the
 * translation and save the pair through the screen's HistoryDbAdapter.
 */
package handlers;

import all.language.translator.hub.sesothotoxhosatranslator.CameraTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;
import all.language.translator.hub.sesothotoxhosatranslator.TextChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.TextTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.VoiceTranslateActivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ChatMessage;
import data.HistoryDbAdapter;
import ui.MessageSnackbar;

/**
 * Shows a TranslationTask's result on its screen and saves it to the history. Kinds: 1 camera,
 * 2 image, 3 text chat, 4 text translate, 5 voice chat, 6 voice translate.
 */
public final class MainThreadHandler extends Handler {
    public final AppCompatActivity activity;
    public final int kind;

    public MainThreadHandler(AppCompatActivity activity, Looper looper, int kind) {
        // The looper decides which thread handleMessage runs on, and the views it touches need the
        // main one.
        super(looper);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        String translation = (String) msg.obj;
        // Chat screens have no progress bar or history, and a failure there is shown as a toast.
        if (kind == 3 || kind == 5) {
            if (msg.what == 0) {
                Toast.makeText(activity, R.string.translation_failed, Toast.LENGTH_SHORT).show();
            } else if (kind == 3) {
                ((TextChatTranslateActivity) activity).chatAdapter.addMessage(new ChatMessage(translation, false));
            } else {
                ((VoiceChatTranslateActivity) activity).chatAdapter.addMessage(new ChatMessage(translation, false));
            }
            return;
        }
        ProgressBar progressBar;
        TextView targetText;
        HistoryDbAdapter history;
        if (kind == 1) {
            CameraTranslateActivity screen = (CameraTranslateActivity) activity;
            progressBar = screen.progressBar;
            targetText = screen.targetText;
            history = screen.translatorHelper;
        } else if (kind == 2) {
            ImageTranslateActivity screen = (ImageTranslateActivity) activity;
            progressBar = screen.progressBar;
            targetText = screen.targetText;
            history = screen.getHelper();
        } else if (kind == 4) {
            TextTranslateActivity screen = (TextTranslateActivity) activity;
            progressBar = screen.progressBar;
            targetText = screen.targetText;
            history = screen.translationHelper;
        } else {
            // Every kind not matched above, 6 included, is taken as the voice-translate screen.
            VoiceTranslateActivity screen = (VoiceTranslateActivity) activity;
            progressBar = screen.progressBar;
            targetText = screen.targetText;
            history = screen.translationHistory;
        }
        // Hidden before the outcome check, so the spinner also goes away on failure.
        progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            MessageSnackbar.make(targetText, activity.getString(R.string.translation_failed)).show();
            return;
        }
        targetText.setText(translation);
        // Only successes are saved; for example, a task for "hello" stores "hello" and its
        // translation with the current language pair.
        history.insert(msg.getData().getString("source"), translation);
    }
}
