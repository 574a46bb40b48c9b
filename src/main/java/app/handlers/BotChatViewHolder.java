/*
 * Caches the three views of a reply row, found by id once when the holder is built, so binding
 * needs no further lookups.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A reply row: spinner, text and its translate button. */
public final class BotChatViewHolder extends RecyclerView.ViewHolder {
    public final View loadingView;
    public final TextView messageText;
    public final View actionButton;

    public BotChatViewHolder(View view) {
        super(view);
        // Looks up the same ids as UserChatViewHolder. An id missing from the layout leaves its
        // field null.
        loadingView = view.findViewById(R.id.loading);
        messageText = view.findViewById(R.id.message);
        actionButton = view.findViewById(R.id.action);
    }
}
