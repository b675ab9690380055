/*
 * Builds an object by reflection from a generic type argument, such as X in a subclass of Base<X>.
 */
package com.cysalio.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PresenterUtils {

    /**
     * A new instance of the index-th type argument of the nearest generic superclass of o's class,
     * or null when there is none or it cannot be built.
     */
    public static Object getTypeInstance(Object o, int index) {
        // Walks up from the runtime class, so a class extending a subclass of Base<X> without type
        // arguments still finds X.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // The first parameterized superclass decides; a type variable or a nested generic
                // at index yields null, and no higher class is searched.
                if (index >= args.length || !(args[index] instanceof Class)) return null;
                try {
                    return ((Class<?>) args[index]).newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
