/*
 * Stand-in for Firebase's start-up (no Firebase service here): it only remembers the
 * application, so that the Remote Config stand-in can read its shipped defaults.
 */
package com.google.firebase;

import android.app.Application;

public final class FirebaseApp {
    public static Application app;

    public static void initializeApp(Application application) {
        // Only stores the application; Firebase's initializeApp returns the FirebaseApp it sets
        // up, this one returns nothing.
        app = application;
    }
}
