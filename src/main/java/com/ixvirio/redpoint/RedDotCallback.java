package com.ixvirio.redpoint;

/**
 * Hears the changes of a {@link RedDotBinding}: one of its dots changed.
 */
public interface RedDotCallback {
    void onBindingChanged(RedDotBinding binding);
}
