/*
 * Runnable posted to leave the splash screen: it starts MainActivity with CLEAR_TOP and finishes
 * the splash, so Back cannot return to it.
 */
package handlers;

import all.language.translator.hub.sesothotoxhosatranslator.MainActivity;
import all.language.translator.hub.sesothotoxhosatranslator.SplashActivity;

import android.content.Intent;

/** The timed hand-off from the splash to MainActivity (kind 0 timed path, 1 fallback). */
public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashDelayRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // CLEAR_TOP reuses a MainActivity already in the task instead of stacking a second one.
        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
