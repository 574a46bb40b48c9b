/*
 * Checks the reflection helpers in TypeUtilsKt: how typeName renders classes, arrays, nested and
 * inner classes, what owner parameterizedType gives top-level, static nested and inner classes,
 * and that toJavaType maps a Kotlin type without arguments to its Java class but rejects one with
 * type arguments.
 */
package app.reflect.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import org.junit.Test;

public class TypeUtilsKtTest {
    /**
     * Non-static on purpose: its owner must come back as a ParameterizedType over the test class,
     * while the static Map.Entry gets the plain Map class as owner.
     */
    class Inner {
    }

    @Test
    public void typeNames() {
        assertEquals("java.lang.String", TypeUtilsKt.typeName(String.class));
        assertEquals("int[][]", TypeUtilsKt.typeName(int[].class));
        assertEquals("java.lang.String[][][]", TypeUtilsKt.typeName(String[][].class));
        // With no arguments the parameterized type prints as its raw name with no angle brackets,
        // and nested names keep the binary $ separator.
        assertEquals("java.util.List", TypeUtilsKt.typeName(TypeUtilsKt.parameterizedType(List.class, List.of())));
        assertEquals("java.util.Map$Entry", TypeUtilsKt.typeName(TypeUtilsKt.parameterizedType(Map.Entry.class, List.of())));
        assertEquals("app.reflect.types.TypeUtilsKtTest$Inner", TypeUtilsKt.typeName(TypeUtilsKt.parameterizedType(Inner.class, List.of())));
    }

    @Test
    public void ownersFollowTheNesting() {
        assertNull(TypeUtilsKt.parameterizedType(String.class, List.of()).getOwnerType());
        assertEquals(Map.class, TypeUtilsKt.parameterizedType(Map.Entry.class, List.of()).getOwnerType());
        ParameterizedType owner = (ParameterizedType) TypeUtilsKt.parameterizedType(Inner.class, List.of()).getOwnerType();
        assertEquals(TypeUtilsKtTest.class, owner.getRawType());
    }

    @Test
    public void javaTypesFromKotlinTypes() {
        assertEquals(String.class, TypeUtilsKt.toJavaType(Reflection.typeOf(String.class)));
        // Reflection.typeOf with an invariant projection builds List<String>; a type carrying
        // arguments must make toJavaType throw.
        assertThrows(UnsupportedOperationException.class,
                () -> TypeUtilsKt.toJavaType(Reflection.typeOf(List.class, KTypeProjection.invariant(Reflection.typeOf(String.class)))));
    }
}
