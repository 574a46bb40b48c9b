/* Stand-in for ML Kit's TextRecognition entry point. */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        // The options are ignored here, unlike ML Kit, where they choose the recognizer.
        return new TextRecognizer();
    }
}
