/* Stand-in for the rating-prompt library (not served): hands the prompt over to the Play review manager. */
package rating;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoogleInAppReview {
    public final ReviewManager reviewManager;

    public GoogleInAppReview(ReviewManager reviewManager) {
        this.reviewManager = reviewManager;
    }

    /** Requests the review flow and launches it; listener hears whether it worked. */
    public void launch(Activity activity, Function1<Boolean, Unit> listener) {
        reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                if (listener != null) listener.invoke(false);
                return;
            }
            reviewManager.launchReviewFlow(activity, (ReviewInfo) request.getResult()).addOnCompleteListener(flow -> {
                if (listener != null) listener.invoke(flow.isSuccessful());
            });
        });
    }
}
