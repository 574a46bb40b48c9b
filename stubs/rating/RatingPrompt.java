/*
 * Stand-in for the rating-prompt library (not served). showIfMeetsConditions() shows the prompt
 * when the "awesome_app_rate" conditions hold (launch count, launches and days since it was last
 * shown); showNow() shows it now. The prompt is a dialog with the custom message; with
 * options.useGoogleInAppReview set it hands over to the review manager instead. "Rate now" opens
 * the app's page in the store.
 */
package rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

public final class RatingPrompt {
    private static boolean launchCounted;
    public final Activity activity;
    public GoogleInAppReview inAppReview;
    public final RatingPromptOptions options = new RatingPromptOptions();

    public RatingPrompt(Activity activity) {
        this.activity = activity;
    }

    /** Sets the lowest star count that counts as a good rating. */
    public void setRatingThreshold(int threshold) {
        options.ratingThreshold = threshold;
    }

    /** Uses the prompt's own dialog (the only style this stand-in has). */
    public void useOwnDialog() {
        options.useGoogleInAppReview = false;
    }

    public void showIfMeetsConditions() {
        SharedPreferences prefs = activity.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE);
        if (!launchCounted) {
            launchCounted = true;
            prefs.edit().putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
        }
        int launches = prefs.getInt("launch_times", 0);
        long shownAt = prefs.getLong("last_shown_at", 0L);
        boolean due = shownAt == 0L
                ? launches >= prefs.getInt("minimum_launch_times", 5)
                : launches - prefs.getInt("launches_when_shown", 0) >= prefs.getInt("minimum_launch_times_to_show_again", 5)
                        && System.currentTimeMillis() - shownAt >= prefs.getInt("minimum_days_to_show_again", 4) * DateUtils.DAY_IN_MILLIS;
        if (due) {
            showNow();
        }
    }

    public void showNow() {
        SharedPreferences prefs = activity.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE);
        prefs.edit().putLong("last_shown_at", System.currentTimeMillis()).putInt("launches_when_shown", prefs.getInt("launch_times", 0)).apply();
        if (options.useGoogleInAppReview && inAppReview != null) {
            inAppReview.launch(activity, options.inAppReviewListener);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(options.customMessage != null ? options.customMessage.text : "How do you like this app?")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    dialog.dismiss();
                })
                .setNegativeButton("Later", (dialog, which) -> dialog.cancel())
                .show();
    }
}
