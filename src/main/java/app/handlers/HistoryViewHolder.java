/*
 * Binds four text views of a history row and registers itself for both tap and long press on the
 * whole row. A tap copies the item's texts and speech values into static LanguageSettings fields,
 * then opens TextHistoryActivity with a plain intent, so those values travel only through the
 * static fields. A long press needs the adapter's activity to be a TextHistoryListActivity and
 * passes the row's position to the delete listener.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.R;
import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryActivity;
import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryListActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import utils.LanguageSettings;

/** A history row: a tap opens its detail, a long press asks to delete it. */
public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final TextView sourceView;
    public final TextView dateView;
    public final TextView languagesView;
    public final TextView translatedView;

    public HistoryViewHolder(MessageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        sourceView = view.findViewById(R.id.historySource);
        dateView = view.findViewById(R.id.historyDate);
        languagesView = view.findViewById(R.id.historyLanguages);
        translatedView = view.findViewById(R.id.historyTranslated);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it is the row's current place in adapter.items, not
        // where it was first bound.
        HistoryItem item = (HistoryItem) adapter.items.get(getAdapterPosition());
        LanguageSettings.sourceText = item.sourceText;
        LanguageSettings.targetText = item.targetText;
        LanguageSettings.historySourceLang = item.sourceSpeech;
        LanguageSettings.historyTargetLang = item.targetSpeech;
        adapter.activity.startActivity(new Intent(adapter.activity, TextHistoryActivity.class));
    }

    @Override
    public boolean onLongClick(View view) {
        TextHistoryListActivity activity = (TextHistoryListActivity) adapter.activity;
        // Only the positive button deletes, using the position captured when the dialog opens. The
        // negative button just cancels.
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setMessage(R.string.delete_one_question)
                .setPositiveButton(R.string.delete_yes, new DeleteHistoryItemListener(activity, getAdapterPosition()))
                .setNegativeButton(R.string.delete_no, new CancelClickListener(2))
                .show();
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
