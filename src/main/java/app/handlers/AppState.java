/*
 * Every field is static with no instance state, so a value one screen assigns stays for the whole
 * process until another screen overwrites it.
 */
package app.handlers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values shared between screens: the AI model settings, the lesson selection and the last results.
 */
public final class AppState {
    /**
     * modelName, apiKey, category and selectedSubcategory start as null, but the text fields below
     * start empty, so a reader must allow null in these until a screen sets them.
     */
    public static String modelName;
    public static String apiKey;
    public static String pendingText = "";
    public static String selectedLanguage = "";
    public static String translatedText = "";
    public static String resultText = "";
    public static String category;
    public static String selectedSubcategory;
    /**
     * A raw list, so element types are checked neither on add nor on read.
     */
    public static ArrayList texts = new ArrayList();
    /**
     * Only the reference is final, so the list can still change. It holds 26 entries from A to Z
     * in order: index 0 is "A" and index 25 is "Z".
     */
    public static final ArrayList<Phrase> alphabetItems = new ArrayList<>(Arrays.asList(
            new Phrase("A", "apple"), new Phrase("B", "ball"), new Phrase("C", "cow"), new Phrase("D", "dog"),
            new Phrase("E", "egg"), new Phrase("F", "food"), new Phrase("G", "goat"), new Phrase("H", "house"),
            new Phrase("I", "ice"), new Phrase("J", "juice"), new Phrase("K", "king"), new Phrase("L", "lion"),
            new Phrase("M", "moon"), new Phrase("N", "nose"), new Phrase("O", "orange"), new Phrase("P", "person"),
            new Phrase("Q", "queen"), new Phrase("R", "rain"), new Phrase("S", "sun"), new Phrase("T", "tree"),
            new Phrase("U", "umbrella"), new Phrase("V", "village"), new Phrase("W", "water"),
            new Phrase("X", "xylophone"), new Phrase("Y", "year"), new Phrase("Z", "zebra")));
}
