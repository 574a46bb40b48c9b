/*
 * Handles the system splash screen's exit by animating the splash view upward by its own height
 * over 300 ms. A SplashExitListener attached to the animator handles what follows.
 */
package handlers;

import all.language.translator.hub.sesothotoxhosatranslator.SplashActivity;

import android.animation.ObjectAnimator;
import android.view.View;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import app.handlers.SplashExitListener;

/** Slides the system splash up and out; SplashExitListener then opens MainActivity. */
public final class SplashExitAnimationListener implements SplashScreen.OnExitAnimationListener {
    public final SplashActivity activity;

    public SplashExitAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView view) {
        // For example, a view 2000 px tall moves from 0 to -2000, ending fully above its own top
        // edge.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.getHeight());
        slideUp.setDuration(300L);
        slideUp.addListener(new SplashExitListener(view, activity));
        slideUp.start();
    }
}
