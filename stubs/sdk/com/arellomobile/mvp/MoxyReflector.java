// Stand-in for the MoxyReflector class that moxy-compiler 1.5.5 generates (the compiler does not run
// here; its other output, the $$PresentersBinder, $$State and $$ViewStateProvider classes, is in the
// source). It finds those classes by their naming convention at run time.
package com.arellomobile.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoxyReflector {

    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    public MoxyReflector() {
    }

    private static Object newInstanceOf(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className, true, MoxyReflector.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    /**
     * A new view state of the presenter class, from its $$ViewStateProvider; null when it has none.
     */
    public static Object getViewState(Class<?> presenterClass) {
        Object provider = newInstanceOf(presenterClass.getName() + "$$ViewStateProvider");
        return provider == null ? null : ((ViewStateProvider) provider).getViewState();
    }

    /**
     * The presenter binders of the delegated class and of its superclasses; null when none has one.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        List<Object> binders = new ArrayList<>();
        for (Class<?> c = delegated; c != null && c != Object.class; c = c.getSuperclass()) {
            Object binder = newInstanceOf(c.getName() + "$$PresentersBinder");
            if (binder != null) {
                binders.add(binder);
            }
        }
        return binders.isEmpty() ? null : binders;
    }

    /**
     * One shared instance of each state strategy class.
     */
    public static synchronized Object getStrategy(Class<?> strategyClass) {
        Object strategy = sStrategies.get(strategyClass);
        if (strategy == null) {
            strategy = newInstanceOf(strategyClass.getName());
            sStrategies.put(strategyClass, strategy);
        }
        return strategy;
    }
}
