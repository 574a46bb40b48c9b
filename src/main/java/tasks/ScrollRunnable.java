/*
 * Runnable that makes the given view visible, then scrolls the holder's RecyclerView to the
 * holder's row.
 */
package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shows a loading row's spinner and scrolls its list to it. */
public final class ScrollRunnable implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final int kind;
    public final boolean flag;

    public ScrollRunnable(RecyclerView.ViewHolder holder, View view, int kind, boolean flag) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        // The scroll happens only while the row is attached to a RecyclerView and has an adapter
        // position; NO_POSITION skips it.
        if (holder.itemView.getParent() instanceof RecyclerView && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((RecyclerView) holder.itemView.getParent()).scrollToPosition(holder.getAdapterPosition());
        }
    }
}
