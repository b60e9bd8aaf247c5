package com.ixvirio.app.common.internal.di;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Fills the {@code @Inject} fields of an old screen or fragment (the "auto inject" bases): a field
 * that the activity component stands for gets the component, any other gets a new instance of its
 * type made with the type's {@code @Inject} (or no-argument) constructor.
 */
public final class AutoInjector {

    private AutoInjector() {
    }

    public static void inject(Object target, ActivityComponent component) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) != null) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (component != null && fieldType.isInstance(component)) {
                        field.set(target, component);
                    } else if (!fieldType.isInterface()) {
                        Constructor<?> constructor = fieldType.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        field.set(target, constructor.newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
