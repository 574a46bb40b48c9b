/*
 * One adapter serves two row shapes, chosen by kind. In kind 1 the items must be ChatMessage
 * objects and in the other kinds Strings; a wrong element type fails with a ClassCastException at
 * bind time. Chat rows take a user or reply layout from getItemViewType, while lesson rows share
 * one layout and report taps to the listener.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * Kind 1: a chat (ChatMessage rows, sent and translated); kinds 0 and 2: the lesson categories and
 * subcategories (String rows that open the next screen).
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public final ArrayList items;
    public final ItemClickListener listener;

    /**
     * The chat form fixes kind to 1 and leaves listener null. Bind never reaches the listener in
     * kind 1 because it returns early.
     */
    public CategoryAdapter(AppCompatActivity activity, ArrayList items) {
        this.kind = 1;
        this.items = items;
        this.listener = null;
    }

    public CategoryAdapter(ArrayList items, ItemClickListener listener, int kind) {
        this.kind = kind;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Appends to the list the caller passed in and notifies only the new last position: a fourth
     * message notifies position 3.
     */
    public void addMessage(ChatMessage message) {
        items.add(message);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a reply in a chat. User chat rows and every lesson row are type 0.
        return kind == 1 && !((ChatMessage) items.get(position)).isUser ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = kind != 1 ? R.layout.item_category : viewType == 0 ? R.layout.item_chat_user : R.layout.item_chat_bot;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (kind == 1) {
            // Chat rows from this adapter always hide the spinner and the action button, so they
            // show text only.
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            view.findViewById(R.id.action).setVisibility(View.GONE);
        }
        // The anonymous holder caches nothing, so bind looks the views up by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 1) {
            ((TextView) holder.itemView.findViewById(R.id.message)).setText(((ChatMessage) items.get(position)).text);
            return;
        }
        String item = (String) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.itemText)).setText(item);
        // A new listener is set on every bind, so a recycled view reports the string it currently
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }
}
