/*
 * Implemented by the chat screen that an adapter reports action-button taps to.
 */
package app.handlers;

/** A chat screen whose rows can be translated from their action button. */
public interface MessageActionListener {
    void translateMessage(int position, boolean isUser);
}
