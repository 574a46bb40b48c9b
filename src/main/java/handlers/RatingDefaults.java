/*
 * Provides one shared Kotlin callback that logs whether the in-app review flow succeeded and
 * returns Unit, as Function1 requires when written in Java.
 */
package handlers;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What the rating prompt reports when the in-app review flow ends. */
public final class RatingDefaults {
    public static final Function1<Boolean, Unit> reviewListener = success -> {
        Log.i("awesome_app_rating", "In-app review finished, successful: " + success);
        return Unit.INSTANCE;
    };
}
