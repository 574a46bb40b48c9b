/*
 * An immutable chat row. The two-argument constructor makes a finished row, never a placeholder.
 */
package app.handlers;

/** One chat row: its text, whether the user sent it, and whether it is a loading placeholder. */
public final class ChatMessage {
    public final String text;
    public final boolean isUser;
    public final boolean isLoading;

    public ChatMessage(String text, boolean isUser, boolean isLoading) {
        this.text = text;
        this.isUser = isUser;
        this.isLoading = isLoading;
    }

    public ChatMessage(String text, boolean isUser) {
        this(text, isUser, false);
    }

    /**
     * Keeps the sender of message and takes the new text and loading flag, for example to turn a
     * placeholder into a finished row on the same side.
     */
    public static ChatMessage copy(ChatMessage message, String text, boolean isLoading) {
        return new ChatMessage(text, message.isUser, isLoading);
    }
}
