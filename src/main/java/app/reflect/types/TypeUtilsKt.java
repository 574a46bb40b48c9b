/*
 * Converts a Kotlin KType into a java.lang.reflect.Type and renders type names, adding bracket
 * pairs for array classes. toJavaType returns the raw Java class when a type has no arguments.
 * Otherwise it goes through parameterizedType, which walks outward through declaring classes to
 * build owner types; any type argument met on that walk ends in TypeArguments.unsupported.
 */
package app.reflect.types;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.text.StringsKt;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Builds java.lang.reflect types from KType values and renders readable type names.
 */
public abstract class TypeUtilsKt {
    /**
     * Non-Class types fall back to toString, and a class that is not an array returns getName. For
     * an array class, a sequence is generated from cls with TypeNameFunction. The result is the
     * getName of the sequence's last element followed by "[]" once per element, which is counted
     * by iterating the sequence a second time.
     */
    public static final String typeName(Type type) {
        String name;
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                TypeNameFunction function = TypeNameFunction.INSTANCE;
                Sequence sequence = type == null ? SequencesKt.emptySequence() : SequencesKt.generateSequence(cls, function);
                Iterator it = sequence.iterator();
                if (it.hasNext()) {
                    Object next = it.next();
                    while (it.hasNext()) {
                        next = it.next();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(((Class) next).getName());
                    int i = 0;
                    Iterator countIterator = sequence.iterator();
                    while (countIterator.hasNext()) {
                        countIterator.next();
                        // Throws ArithmeticException if the element count wraps past
                        // Integer.MAX_VALUE to a negative value.
                        if (++i < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    sb.append(StringsKt.repeat("[]", i));
                    name = sb.toString();
                } else {
                    throw new NoSuchElementException("Sequence is empty.");
                }
            } else {
                name = cls.getName();
            }
            Intrinsics.checkNotNull(name);
            return name;
        }
        return type.toString();
    }

    /**
     * The owner depends on nesting. A top-level class gets owner null, a static nested class gets
     * its declaring class as a raw owner, and an inner class gets an owner built recursively for
     * its declaring class.
     */
    public static final ParameterizedTypeImpl parameterizedType(Class cls, List list) {
        Class declaringClass = cls.getDeclaringClass();
        if (declaringClass == null) {
            Iterable iterable = list;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            // Type arguments are not mapped here; any present one ends in the thrown error.
            if (it.hasNext()) {
                throw TypeArguments.unsupported(it);
            }
            return new ParameterizedTypeImpl(cls, null, arrayList);
        } else if (Modifier.isStatic(cls.getModifiers())) {
            Iterable iterable2 = list;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            Iterator it2 = iterable2.iterator();
            if (it2.hasNext()) {
                throw TypeArguments.unsupported(it2);
            }
            return new ParameterizedTypeImpl(cls, declaringClass, arrayList2);
        } else {
            // For an inner class the list holds the class's own arguments first and its outer
            // classes' after. With Outer<A>.Inner<B> passed as [B, A], Inner's one parameter takes
            // [B] and [A] goes to the recursive call for Outer. The list must be at least as long
            // as the parameter count, or subList throws IndexOutOfBoundsException.
            int length = cls.getTypeParameters().length;
            List subList = list.subList(length, list.size());
            ParameterizedTypeImpl parameterizedType = parameterizedType(declaringClass, subList);
            List subList2 = list.subList(0, length);
            Iterable iterable3 = subList2;
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
            Iterator it3 = iterable3.iterator();
            if (it3.hasNext()) {
                throw TypeArguments.unsupported(it3);
            }
            return new ParameterizedTypeImpl(cls, parameterizedType, arrayList3);
        }
    }

    public static final Type toJavaType(KType kType) {
        // The classifier is cast to KClass, so a type whose classifier is a type parameter fails
        // here with ClassCastException.
        Class javaClass = JvmClassMappingKt.getJavaClass((KClass) kType.getClassifier());
        Type type = javaClass;
        List list = kType.getArguments();
        if (!list.isEmpty()) {
            // For a non-primitive array class, one argument ends in a thrown ClassCastException
            // and any other count ends in IllegalArgumentException. A primitive-component array
            // with arguments falls through and returns its class unchanged, while a non-array
            // class with arguments goes to parameterizedType.
            if (javaClass.isArray()) {
                if (!javaClass.getComponentType().isPrimitive()) {
                    if (CollectionsKt.singleOrNull(list) != null) {
                        throw new ClassCastException();
                    }
                    throw new IllegalArgumentException("kotlin.Array must have exactly one type argument: " + kType);
                }
            } else {
                type = TypeUtilsKt.parameterizedType(javaClass, list);
            }
        }
        return type;
    }
}
