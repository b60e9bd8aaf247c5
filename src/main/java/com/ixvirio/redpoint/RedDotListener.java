package com.ixvirio.redpoint;

/**
 * Hears the changes of one red dot.
 */
public interface RedDotListener {
    void onRedDotChanged(RedDot dot);
}
