/*
 * A singleton Kotlin function value.
 */
package app.reflect.types;

import kotlin.jvm.functions.Function1;

/** From a class to its component type; null for a class that is not an array. */
public final class TypeNameFunction implements Function1<Class, Class> {
    public static final TypeNameFunction INSTANCE = new TypeNameFunction();

    @Override
    public Class invoke(Class cls) {
        // Applied repeatedly to String[][], this gives String[], then String, then null.
        return cls.getComponentType();
    }
}
