/*
 * Holds the Firebase Remote Config instance behind a Kotlin lazy, so getInstance runs only on the
 * first access of value.
 */
package handlers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Process-wide instances made on first use. */
public final class LazyInstances {
    public static final Lazy<FirebaseRemoteConfig> config = LazyKt.lazy(FirebaseRemoteConfig::getInstance);
}
