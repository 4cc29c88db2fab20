/*
 * Looks up classes with Class.forName and calls public static methods, or a public no-argument
 * constructor, logging a warning on any failure.
 */
package com.raltedor.sdk.util;

/**
 * Reaches optional modules by name. A class or method that is absent, or a call that throws,
 * gives null.
 */
public class ReflexUtils {

    //调用类的静态工厂方法获取实例
    public static Object getInstance(String className, String factoryMethodName) {
        return invokeStaticMethod(className, factoryMethodName);
    }

    public static Object getObject(String className) {
        try {
            // This needs a public no-argument constructor. A private one, such as TTAd's, throws
            // and gives null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtils.w("no module " + className + ": " + e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName) {
        return invokeStaticMethod(className, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            // getMethod finds only public methods whose parameter types match types exactly.
            // invoke takes null as the receiver because the method is static.
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            LogUtils.w("no call " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}
