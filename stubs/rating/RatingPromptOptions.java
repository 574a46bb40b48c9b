/* Stand-in for the rating-prompt library (not served): the prompt's settings. */
package rating;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RatingPromptOptions {
    /** The custom message; null shows the plain question. */
    public CustomMessage customMessage;
    /** Hand over to Google's in-app review instead of the prompt's own dialog. */
    public boolean useGoogleInAppReview;
    /** Told whether the in-app review flow succeeded. */
    public Function1<Boolean, Unit> inAppReviewListener;
    public int ratingThreshold = 3;
}
