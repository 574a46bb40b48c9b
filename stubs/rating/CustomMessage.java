/* Stand-in for the rating-prompt library (not served): the prompt's custom message. */
package rating;

public final class CustomMessage {
    public final String text;

    public CustomMessage(String text) {
        this.text = text;
    }
}
