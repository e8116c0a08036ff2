package com.valvitia.coffee.wheelyscoffeephone.jsbridge;

import android.webkit.WebView;

import com.valvitia.coffee.wheelyscoffeephone.jsbridge.core.JsCallback;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the classes whose methods a page may call through the prompt bridge (see JsCallJava).
 * clazz registers a class and inject makes its callable methods known, by the class's simple
 * name and the method name. A callable method is public static and takes (WebView, JSONObject,
 * JsCallback).
 */
public class RainbowBridge {

    private static final Class<?>[] CALLABLE_PARAMS = {WebView.class, JSONObject.class, JsCallback.class};
    private static RainbowBridge instance;

    private List<Class<?>> classes = new ArrayList<>();
    private Map<String, Map<String, Method>> methods = new HashMap<>();

    public static RainbowBridge getInstance() {
        if (instance == null) {
            instance = new RainbowBridge();
        }
        return instance;
    }

    public RainbowBridge clazz(Class<?> clazz) {
        classes.add(clazz);
        return this;
    }

    public void inject() {
        for (Class<?> clazz : classes) {
            Map<String, Method> callable = new HashMap<>();
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                        && Arrays.equals(method.getParameterTypes(), CALLABLE_PARAMS)) {
                    callable.put(method.getName(), method);
                }
            }
            methods.put(clazz.getSimpleName(), callable);
        }
        classes.clear();
    }

    /**
     * The callable method of that name in the class of that simple name, or null.
     */
    public Method findMethod(String className, String methodName) {
        Map<String, Method> callable = methods.get(className);
        return callable == null ? null : callable.get(methodName);
    }
}
