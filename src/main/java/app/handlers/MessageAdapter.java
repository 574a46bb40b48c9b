/*
 * One RecyclerView adapter serving two lists, chosen by the final kind field that each constructor
 * fixes. For kind 0 the items are ChatMessage objects: getItemViewType() maps each one to user,
 * bot or loading, onCreateViewHolder() inflates the matching layout, onBindViewHolder() fills in
 * text or a spinner and wires the action button, and onViewRecycled() clears a loading row's
 * pending work. For kind 1 the items are HistoryItem objects shown in a four-field row under the
 * default view type. Both kinds index the shared items list with the position RecyclerView passes
 * in.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.TextHistoryListActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;

import tasks.ScrollRunnable;

import android.view.LayoutInflater;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageAdapter extends RecyclerView.Adapter {

    // 0 = chat messages, 1 = translation history list
    public final int kind;

    /**
     * Context used to inflate rows; for history rows it is cast to TextHistoryListActivity, so any
     * other activity there fails with ClassCastException.
     */
    public AppCompatActivity activity;

    public ArrayList items;

    /**
     * Holds the MessageActionListener given to the chat constructor, cast to AppCompatActivity, so
     * that listener must also be an activity.
     */
    public AppCompatActivity listener;

    /**
     * This constructor leaves activity, items and listener unset; items must be assigned before
     * getItemCount() or onBindViewHolder() run, since both read it directly.
     */
    public MessageAdapter() {
        // kind 1 sends every switch in this class to its default branch.
        this.kind = 1;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Both branches return the size of items, so a null list throws
                // NullPointerException here.
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 0:
                ArrayList messages = this.items;
                // View type codes that onCreateViewHolder() accepts: 2 for a loading placeholder, which wins over
                // isUser; 0 for a user message; 1 for any other message.
                return ((ChatMessage) messages.get(position)).isLoading ? 2 : ((ChatMessage) messages.get(position)).isUser ? 0 : 1;
            default:
                // History rows use the default view type, which onCreateViewHolder() ignores for
                // this kind.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0:
                // Fetched once for all holder types; the loading branch below never reads it.
                ChatMessage chatMessage = (ChatMessage) this.items.get(position);
                if (viewHolder instanceof UserChatViewHolder) {
                    UserChatViewHolder userChatViewHolder = (UserChatViewHolder) viewHolder;
                    Intrinsics.checkNotNullParameter(chatMessage, "message");
                    boolean loading = chatMessage.isLoading;
                    View view = userChatViewHolder.loadingView;
                    TextView textView = userChatViewHolder.messageText;
                    // The spinner and the text always swap visibility, so a
                    // reused holder never shows both, or stale text under a spinner.
                    if (loading) {
                        view.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(chatMessage.text);
                    }
                    // A new click listener is made on every bind with the current position and
                    // code 0; bot rows get code 1 below.
                    userChatViewHolder.actionButton.setOnClickListener(new MessageClickListener(this, position, 0));
                    return;
                }
                if (viewHolder instanceof BotChatViewHolder) {
                    BotChatViewHolder botChatViewHolder = (BotChatViewHolder) viewHolder;
                    Intrinsics.checkNotNullParameter(chatMessage, "message");
                    boolean loading2 = chatMessage.isLoading;
                    View view2 = botChatViewHolder.loadingView;
                    TextView textView2 = botChatViewHolder.messageText;
                    if (loading2) {
                        view2.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.GONE);
                    } else {
                        view2.setVisibility(View.GONE);
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(chatMessage.text);
                    }
                    botChatViewHolder.actionButton.setOnClickListener(new MessageClickListener(this, position, 1));
                    return;
                }
                if (viewHolder instanceof ChatViewHolder) {
                    ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
                    // Work for the placeholder is posted on the holder's own handler; onViewRecycled() clears
                    // it when the holder is passed there.
                    ScrollRunnable scrollRunnable = new ScrollRunnable(chatViewHolder, chatViewHolder.loadingView, 9, false);
                    chatViewHolder.handler.post(scrollRunnable);
                    return;
                }
                return;
            default:
                // Every holder is a HistoryViewHolder in this mode, since onCreateViewHolder()
                // makes nothing else for it.
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
                ArrayList historyItems = this.items;
                // trimIndent() drops the blank first line and the common indent, so "Hello" shows
                // as "Hello"; if the text has a later unindented line such as "A\nB", the minimum
                // indent is 0 and "A" keeps its twelve leading spaces.
                historyViewHolder.sourceView.setText(kotlin.text.StringsKt.trimIndent("\n            " + ((HistoryItem) historyItems.get(position)).sourceText));
                historyViewHolder.dateView.setText(((HistoryItem) historyItems.get(position)).createdAt);
                // Shows the two tags joined by an arrow, for example "A --> B".
                historyViewHolder.languagesView.setText(((HistoryItem) historyItems.get(position)).sourceTag + " --> " + ((HistoryItem) historyItems.get(position)).targetTag);
                historyViewHolder.translatedView.setText(((HistoryItem) historyItems.get(position)).targetText);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // LayoutInflater needs this context, and only the chat constructor sets activity.
                AppCompatActivity context = this.activity;
                if (viewType == 0) {
                    View userRow = LayoutInflater.from(context).inflate(R.layout.item_chat_user, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(userRow, "inflate(...)");
                    return new UserChatViewHolder(userRow);
                }
                if (viewType == 1) {
                    View botRow = LayoutInflater.from(context).inflate(R.layout.item_chat_bot, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(botRow, "inflate(...)");
                    return new BotChatViewHolder(botRow);
                }
                // Only 0, 1 and 2 are valid, and getItemViewType() yields only those for kind 0.
                if (viewType != 2) {
                    // Guards against codes from outside getItemViewType(), for example a type
                    // passed in directly.
                    throw new IllegalArgumentException("Invalid view type");
                }
                View loadingRow = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(loadingRow, "inflate(...)");
                return new ChatViewHolder(this, loadingRow);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The no-argument constructor leaves activity null, so it must be assigned before
                // the first row is created.
                View historyRow = LayoutInflater.from((TextHistoryListActivity) this.activity).inflate(R.layout.item_history, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(historyRow, "inflate(...)");
                return new HistoryViewHolder(this, historyRow);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Only kind 0 has cleanup; history rows fall through the switch untouched.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "holder");
                // Drops everything posted on the placeholder's handler, including the runnable
                // from onBindViewHolder(); other holders need no cleanup.
                if (viewHolder instanceof ChatViewHolder) {
                    ((ChatViewHolder) viewHolder).handler.removeCallbacksAndMessages(null);
                    break;
                }
                break;
        }
    }

    /**
     * Chat-list constructor. The list is kept by reference, so the caller's later changes to it
     * are what getItemCount() and onBindViewHolder() see.
     */
    public MessageAdapter(AppCompatActivity activity, ArrayList messages, MessageActionListener messageActionListener) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(messages, "mMessages");
        this.activity = activity;
        this.items = messages;
        // Stored for use by the chat rows; the cast fails at construction if the listener is not
        // an AppCompatActivity.
        this.listener = (AppCompatActivity) messageActionListener;
    }
}
