/* Stand-in for the helper that TypeUtilsKt throws from when a type argument is present. */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

public final class E0_2 {
    public static RuntimeException h(Iterator<?> arguments) {
        return new UnsupportedOperationException("Type arguments are not supported: " + arguments.next());
    }
}
