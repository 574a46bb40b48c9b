package all.language.translator.hub.sesothotoxhosatranslator;

import L2.g;

import android.app.Application;

/**
 * Process-wide start-up hook.
 */
public final class MyApplication extends Application {

    /**
     * Runs once per process, before any activity is created.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        g.f(this);
    }
}
