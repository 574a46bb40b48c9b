package app.handlers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values shared between screens: the AI model settings, the lesson selection and the last results.
 */
public final class AppState {
    public static String label;
    public static String modelName;
    public static String apiKey;
    public static String pendingText = "";
    public static String selectedLanguage = "";
    public static String translatedText = "";
    public static String resultText = "";
    public static String category;
    public static String selectedSubcategory;
    public static ArrayList texts = new ArrayList();
    public static final ArrayList<Phrase> alphabetItems = new ArrayList<>(Arrays.asList(
            new Phrase("C", "cow"), new Phrase("D", "dog"), new Phrase("F", "food"), new Phrase("H", "house"),
            new Phrase("M", "moon"), new Phrase("P", "person"), new Phrase("S", "sun"), new Phrase("T", "tree"),
            new Phrase("W", "water")));
}
