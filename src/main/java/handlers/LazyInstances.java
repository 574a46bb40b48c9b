package handlers;

import kotlin.Lazy;
import kotlin.LazyKt;

import x3.c_2;

/** Process-wide instances made on first use. */
public final class LazyInstances {
    public static final Lazy config = LazyKt.lazy(c_2::b);
}
