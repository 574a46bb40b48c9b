/*
 * Ends the splash screen when its exit animation finishes by removing the splash view, starting
 * MainActivity and finishing the splash activity. Only onAnimationEnd() does any work; the cancel,
 * repeat and start callbacks are empty. A cancelled animation still reaches onAnimationEnd(),
 * because Animator calls it after onAnimationCancel().
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.MainActivity;
import all.language.translator.hub.sesothotoxhosatranslator.SplashActivity;

import android.animation.Animator;
import android.content.Intent;
import android.window.SplashScreenView;

public final class SplashExitListener implements Animator.AnimatorListener {

    public final SplashScreenView splashScreenView;

    public final SplashActivity splashActivity;

    public SplashExitListener(SplashScreenView splashScreenView, SplashActivity splashActivity) {
        this.splashScreenView = splashScreenView;
        this.splashActivity = splashActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The splash view is removed first, before the next activity is started.
        this.splashScreenView.remove();
        SplashActivity splashActivity = this.splashActivity;
        Intent intent = new Intent(splashActivity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: an existing MainActivity in the task is reused and
        // the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splashActivity.startActivity(intent);
        // finish() after startActivity() takes the splash activity off the back stack, so Back
        // does not return to it.
        splashActivity.finish();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
