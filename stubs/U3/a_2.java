/* Stand-in for the rating-prompt library (not served): the prompt's custom message. */
package U3;

public final class a_2 {
    public final String text;

    public a_2(String text) {
        this.text = text;
    }
}
