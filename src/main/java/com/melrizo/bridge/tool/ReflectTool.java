/*
 * Creates objects and calls methods by name through reflection, and logs failures under the
 * ReflectTool tag instead of throwing them to the caller.
 */
package com.melrizo.bridge.tool;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectTool {

    /**
     * A new instance of the class through its (String) constructor, or null when it can't be made.
     */
    public static Object regInstance(String className, String arg) {
        try {
            // The class needs a public constructor that takes exactly one String. Any failure,
            // including an unknown class name, ends in the catch below.
            return Class.forName(className).getConstructor(String.class).newInstance(arg);
        } catch (Exception e) {
            Log.e("ReflectTool", "no instance of " + className, e);
            return null;
        }
    }

    /**
     * Calls the object's public no-argument method of that name; an object without one is passed by.
     */
    public static void invokeMethod(Object object, String methodName) {
        Method method;
        try {
            method = object.getClass().getMethod(methodName);
        } catch (NoSuchMethodException e) {
            // A missing method is skipped silently, with nothing logged.
            return;
        }
        try {
            method.invoke(object);
        } catch (IllegalAccessException e) {
            Log.e("ReflectTool", methodName, e);
        } catch (InvocationTargetException e) {
            // The cause is logged, so the trace shows what the called method itself threw rather
            // than the reflection wrapper.
            Log.e("ReflectTool", methodName, e.getCause());
        }
    }
}
