package com.netease.next.tvgame.bridge.inner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches hidden framework members by name.
 */
public class Reflection {

    /**
     * Calls the static method of that name whose parameter count matches args.
     */
    public Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        // getDeclaredMethods lists only this class's own methods, inherited ones not included, in
        // no set order. The first match on name and argument count wins, so overloads with the
        // same count are ambiguous.
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                // The receiver is null because only static methods are meant here; an instance
                // method would throw NullPointerException.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }

    /**
     * Finds only a field declared on the named class itself; otherwise NoSuchFieldException.
     */
    public Object getStaticProperty(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Declared methods only; the parameter types must match exactly.
     */
    public Method getMethod(String className, String methodName, Class[] parameterTypes) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
