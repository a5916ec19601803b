/*
 * Sets each @ViewInject field of a target object to the view found under a root by the
 * annotation's id, through reflection so private fields work too. A missing view or a failed set
 * is logged and skipped, so one bad id leaves the other fields filled.
 */
package com.wellanix.basemodule.utils;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Field injection: every field marked @ViewInject(id) gets root.findViewById(id).
 */
public class ViewUtils {

    /**
     * RUNTIME retention is required because inject reads the annotation with getAnnotation at run
     * time.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ViewInject {
        int value();
    }

    /** Walks target's class and its superclasses, stopping at the framework's classes. */
    public static void inject(Object target, View root) {
        if (null == target || null == root) return;
        for (Class<?> c = target.getClass(); null != c; c = c.getSuperclass()) {
            String name = c.getName();
            // For example, a subclass of BaseFragement has its own fields and BaseFragement's
            // fields scanned, then the walk stops at androidx.fragment.app.Fragment.
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) break;
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (null == inject) continue;
                View view = root.findViewById(inject.value());
                if (null == view) {
                    LogUtils.e("ViewInject: no view for ", c.getSimpleName(), ".", field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    LogUtils.e("ViewInject: ", c.getSimpleName(), ".", field.getName(), e);
                }
            }
        }
    }
}
