/*
 * A generic class with an empty, source-only FaceType annotation and no fields or behaviour.
 */
package com.ixvirio.app.chat.ui.view.input.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FaceCategory<T> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceType {
    }
}
