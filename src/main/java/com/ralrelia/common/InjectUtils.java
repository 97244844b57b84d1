/*
 * Binds views and click handlers to an object by reading @ViewInject fields and @OnClick methods
 * through reflection. inject walks the target's class and each of its superclasses, stopping at
 * the first class in an android., java. or javax. package. For each class it first assigns the
 * annotated fields, then attaches the listeners. Ids not found under rootView are skipped, so
 * those fields and views are left as they were.
 */
package com.ralrelia.common;

import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解绑定：@ViewInject 字段与 @OnClick 方法。
 * 只处理 rootView 中找得到的 id，所以同一对象可对不同的 rootView（如列表头部）多次调用。
 */
public class InjectUtils {

    public static void inject(Object target, View rootView) {
        // getDeclared* only returns members of one class, so walking up the superclasses is what
        // picks up annotations on app base classes. Stopping at framework classes keeps their
        // members from being scanned.
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            injectViews(target, cls, rootView);
            injectEvents(target, cls, rootView);
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static void injectViews(Object target, Class<?> cls, View rootView) {
        for (Field field : cls.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = rootView.findViewById(viewInject.value());
            // A missing view keeps the field's current value instead of setting it to null, so a
            // later call with another root cannot erase an earlier binding.
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void injectEvents(final Object target, Class<?> cls, View rootView) {
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            // One listener per annotated method is shared by all of its ids. The method is invoked
            // with the clicked view as its only argument, so it must take exactly one View
            // parameter, or invoke throws IllegalArgumentException on click.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        method.invoke(target, v);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        // Unwraps the exception so the handler's own runtime exception or error
                        // surfaces unchanged. Only checked exceptions get wrapped in a
                        // RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
            };
            for (int id : onClick.value()) {
                View view = rootView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
