/*
 * Runnable that tells one AI chat screen's list adapter to rebind the row at position; kind 1
 * picks the text chat screen and any other kind the voice chat screen.
 */
package tasks;

import all.language.translator.hub.sesothotoxhosatranslator.AITextChatTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.AIVoiceChatTranslateActivity;

import androidx.appcompat.app.AppCompatActivity;

/** Redraws one row of an AI chat (kind 1 text chat, 2 voice chat). */
public final class PositionRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final AppCompatActivity activity;

    public PositionRunnable(int position, int kind, AppCompatActivity activity) {
        this.position = position;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // notifyItemChanged has to run on the main thread.
        if (kind == 1) {
            ((AITextChatTranslateActivity) activity).adapter.notifyItemChanged(position);
        } else {
            ((AIVoiceChatTranslateActivity) activity).adapter.notifyItemChanged(position);
        }
    }
}
