/*
 * Static substring helper: for "abcdef" with start 1, end 3 and step 1 it takes subSequence(1, 4),
 * which is "bcd".
 */
package text;

public final class StringTrimmer {
    /** The part of value from start to end inclusive; step is the one past end. */
    public static String subSequenceString(int end, int step, int start, String value) {
        return value.subSequence(start, end + step).toString();
    }
}
