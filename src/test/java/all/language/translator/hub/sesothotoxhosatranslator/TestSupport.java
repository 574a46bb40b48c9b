/*
 * Shared helpers for the Robolectric tests. It lazily starts one TranslateServer and points
 * TranslateRequest at it; it polls until background results reach the screen; and it searches a
 * window's views for exact text.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import runtime.TranslateRequest;
import translateserver.TranslateServer;

/** The translation stand-in for the tests, and waiting for background work to reach the screen. */
final class TestSupport {
    /**
     * Created on the first call and then reused by every later test in the same JVM; nothing here
     * stops it.
     */
    private static TranslateServer server;

    static void useTranslationStandIn() throws Exception {
        if (server == null) {
            server = new TranslateServer();
        }
        // The base URL is set on every call, so each test points at this server even if another
        // test changed it.
        TranslateRequest.baseUrl = server.baseUrl();
    }

    static void waitUntil(BooleanSupplier condition) {
        // This makes up to 400 rounds with a 25 ms sleep each, about ten seconds in total. Every
        // round idles the main looper first, so results that background threads post to it are
        // delivered before the check.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held, so the test fails instead of hanging.
        fail("condition not reached");
    }

    /** Whether a view of the activity's window shows exactly this text (e.g. a Snackbar). */
    static boolean shows(Activity activity, String text) {
        // Idling first lets posted UI work, such as showing a Snackbar, reach the view tree before
        // it is searched.
        ShadowLooper.idleMainLooper();
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Only an exact match of the whole text counts; the search then recurses through every
        // child of each ViewGroup.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
