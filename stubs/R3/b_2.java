/*
 * Stand-in for the rating-prompt library (not served). d() shows the prompt when the
 * "awesome_app_rate" conditions hold (launch count, launches and days since it was last shown);
 * e() shows it now. The prompt is a dialog with the custom message; with c.G set it hands over to
 * the review manager b instead. "Rate now" opens the app's page in the store.
 */
package R3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import T3.g;

public final class b_2 {
    private static boolean launchCounted;
    public final Activity a;
    public R0.c_2 b;
    public final g c = new g();

    public b_2(Activity activity) {
        this.a = activity;
    }

    /** Sets the lowest star count that counts as a good rating. */
    public void b(int threshold) {
        c.ratingThreshold = threshold;
    }

    /** Uses the prompt's own dialog (the only style this stand-in has). */
    public void c() {
        c.G = false;
    }

    public void d() {
        SharedPreferences prefs = a.getSharedPreferences("awesome_app_rate", 0);
        if (!launchCounted) {
            launchCounted = true;
            prefs.edit().putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
        }
        int launches = prefs.getInt("launch_times", 0);
        long shownAt = prefs.getLong("last_shown_at", 0L);
        boolean due = shownAt == 0L
                ? launches >= prefs.getInt("minimum_launch_times", 5)
                : launches - prefs.getInt("launches_when_shown", 0) >= prefs.getInt("minimum_launch_times_to_show_again", 5)
                        && System.currentTimeMillis() - shownAt >= prefs.getInt("minimum_days_to_show_again", 4) * 86400000L;
        if (due) {
            e();
        }
    }

    public void e() {
        SharedPreferences prefs = a.getSharedPreferences("awesome_app_rate", 0);
        prefs.edit().putLong("last_shown_at", System.currentTimeMillis()).putInt("launches_when_shown", prefs.getInt("launch_times", 0)).apply();
        if (c.G && b != null) {
            b.a(a, c.H);
            return;
        }
        new AlertDialog.Builder(a)
                .setMessage(c.D != null ? c.D.text : "How do you like this app?")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
                    dialog.dismiss();
                })
                .setNegativeButton("Later", (dialog, which) -> dialog.cancel())
                .show();
    }
}
