/* Stand-in for ML Kit's recognized Text: the whole text of the image. */
package com.google.mlkit.vision.text;

/**
 * Holds only the whole text; ML Kit's Text also gives text blocks, lines and elements.
 */
public final class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
