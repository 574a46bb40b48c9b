package all.language.translator.hub.sesothotoxhosatranslator;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import handlers.SplashDelayRunnable;
import handlers.SplashExitAnimationListener;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // The check is strictly greater than S (API 31). On API 31 itself the timed path below
            // runs, even though the system splash API exists there.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                getSplashScreen().setOnExitAnimationListener(new SplashExitAnimationListener(this));
            } else {
                setContentView(R.layout.activity_splash);
                // 5000 ms, so the hand-off comes 5 seconds after creation.
                new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayRunnable(this, 0), 5000L);
            }
        } catch (Exception e) {
            // Fall back to a timed hand-off if the system splash screen can't be used
            setContentView(R.layout.activity_splash);
            // Any exception from the system splash path ends up here with the same 5-second delay.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayRunnable(this, 1), 5000L);
        }
    }
}
