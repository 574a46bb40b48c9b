/*
 * Process-wide static state with no methods of its own. It starts with Sesotho as the source and
 * Xhosa as the target, and every history save and every TranslationTask reads these fields at the
 * moment it runs.
 */
package utils;

import java.util.ArrayList;

/**
 * The language pair every screen translates with, and the history entry the detail screen shows.
 * Each swap routine swaps the three pairs: name, translation-service tag and speech code.
 */
public final class LanguageSettings {
    public static String sourceLanguageName = "Sesotho";
    public static String targetLanguageName = "Xhosa";
    public static String sourceLanguageTag = "st";
    public static String targetLanguageTag = "xh";
    public static String sourceLanguageCode = "st";
    public static String targetLanguageCode = "xh";

    public static ArrayList historyItems;
    public static String sourceText;
    public static String targetText;
    public static String historySourceLang;
    public static String historyTargetLang;
}
