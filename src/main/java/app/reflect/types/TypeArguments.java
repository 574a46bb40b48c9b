/*
 * Builds the exception but does not throw it.
 */
package app.reflect.types;

import java.util.Iterator;

/** The error TypeUtilsKt throws when a type argument is present: they are not mapped. */
public final class TypeArguments {
    public static RuntimeException unsupported(Iterator<?> arguments) {
        // Calls next(), so the iterator must have at least one element left, and only that first
        // argument is named in the message.
        return new UnsupportedOperationException("Type arguments are not supported: " + arguments.next());
    }
}
