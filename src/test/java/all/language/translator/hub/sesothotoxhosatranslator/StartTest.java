/*
 * Robolectric test of the splash-to-home handoff. start stands in for the system's splash exit,
 * builds the home activity from the intent the splash started, and is reused by StartApp.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.window.SplashScreenView;

import androidx.appcompat.widget.Toolbar;

import handlers.SplashExitAnimationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's splash screen keeps no exit listener, so the test plays the system's part: it
     * hands a splash view to the same listener SplashActivity registers.
     */
    static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashScreenView offers no public constructor, so reflection calls its Context
        // constructor with the splash activity.
        SplashScreenView view = ReflectionHelpers.callConstructor(SplashScreenView.class, ReflectionHelpers.ClassParameter.from(Context.class, splash));
        new SplashExitAnimationListener(splash).onSplashScreenExit(view);
        // Idling the looper for a second lets the listener's delayed or posted work start the next
        // activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.content.Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
        // The home activity is built from the splash's intent, so it receives the same intent the
        // app would.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashHandsOverToHome() {
        MainActivity home = start();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar title shows that the home screen finished its own setup after the handoff.
        assertEquals(home.getString(R.string.mystr), toolbar.getTitle().toString());
    }
}
