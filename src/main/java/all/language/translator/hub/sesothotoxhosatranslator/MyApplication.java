/*
 * Initializes Firebase when the app process starts, before any activity is created.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import com.google.firebase.FirebaseApp;

import android.app.Application;

public final class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
