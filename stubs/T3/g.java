/* Stand-in for the rating-prompt library (not served): the prompt's settings. */
package T3;

import U3.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class g {
    /** The custom message; null shows the plain question. */
    public a_2 D;
    /** Hand over to Google's in-app review instead of the prompt's own dialog. */
    public boolean G;
    /** Told whether the in-app review flow succeeded. */
    public Function1<Boolean, Unit> H;
    public int ratingThreshold = 3;
}
