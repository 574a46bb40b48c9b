/*
 * An immutable value whose getters return what the constructor received. toString takes the names
 * of the owner and the arguments from TypeUtilsKt.typeName.
 */
package app.reflect.types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.StringJoiner;

/** A java.lang.reflect.ParameterizedType of a raw class, its owner and its type arguments. */
public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type ownerType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type ownerType, List<Type> typeArguments) {
        this.rawType = rawType;
        this.ownerType = ownerType;
        // Copied into an array, so later edits to the passed list do not change this type.
        this.typeArguments = typeArguments.toArray(new Type[0]);
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a new clone on each call, so a caller that changes the array cannot alter the
        // stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    /** "java.util.Map$Entry" for a nested class, the plain name for a top-level one, then any "<arguments>". */
    @Override
    public String toString() {
        // When there is an owner, only the raw class's simple name is appended after "$".
        StringBuilder sb = new StringBuilder(ownerType != null ? TypeUtilsKt.typeName(ownerType) + "$" + rawType.getSimpleName() : rawType.getName());
        // A type with no arguments gets no angle brackets. Several arguments are joined with ", ".
        if (typeArguments.length > 0) {
            StringJoiner arguments = new StringJoiner(", ", "<", ">");
            for (Type argument : typeArguments) {
                arguments.add(TypeUtilsKt.typeName(argument));
            }
            sb.append(arguments);
        }
        return sb.toString();
    }
}
