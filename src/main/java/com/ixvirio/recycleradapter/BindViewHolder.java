package com.ixvirio.recycleradapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the row views ({@link AbsViewHolder}) a {@link DisplayItemHelper} binds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindViewHolder {
    Class<? extends AbsViewHolder> viewHolder();
}
