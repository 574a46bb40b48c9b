/*
 * An immutable pair fixed at construction, for example ("A", "apple").
 */
package app.handlers;

/** One alphabet lesson entry: a letter and a word that starts with it. */
public final class Phrase {
    public final String letter;
    public final String word;

    public Phrase(String letter, String word) {
        this.letter = letter;
        this.word = word;
    }
}
