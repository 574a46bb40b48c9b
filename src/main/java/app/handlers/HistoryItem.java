/*
 * A plain mutable holder in which every value, the id and creation time included, is kept as a
 * String.
 */
package app.handlers;

/** One row of the "translator" history table. */
public final class HistoryItem {
    public String id;
    public String sourceText;
    public String targetText;
    public String sourceTag;
    public String targetTag;
    public String sourceSpeech;
    public String targetSpeech;
    public String createdAt;
}
