/*
 * Holds a row's spinner view together with the MessageAdapter that owns it.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The loading row shown while a reply is on its way; work for it is posted on its handler. */
public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final View loadingView;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whatever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ChatViewHolder(MessageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.loadingView = view.findViewById(R.id.loading);
    }
}
