/*
 * Stand-in for the Firebase start-up call (no Firebase service here): it only remembers the
 * application, so that the remote-settings stand-in x3.c_2 can read its shipped defaults.
 */
package L2;

import android.app.Application;

public final class g {
    public static Application app;

    public static void f(Application application) {
        app = application;
    }
}
