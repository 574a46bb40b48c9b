/*
 * The adapter's listener must implement MessageActionListener, or the cast in onClick fails.
 */
package app.handlers;

import android.view.View;

/** A chat row's action button: translates that row (kind 0 a user row, 1 a reply). */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    /**
     * Fixed when the listener is made, so it names the row that was at this position then.
     */
    public final int position;
    public final int kind;

    public MessageClickListener(MessageAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((MessageActionListener) adapter.listener).translateMessage(position, kind == 0);
    }
}
