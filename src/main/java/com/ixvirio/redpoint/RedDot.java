package com.ixvirio.redpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * One red dot of the app ({@link RedDotManager.RedDotType}): whether it is visible and its count; its
 * listeners hear each change.
 */
public class RedDot {
    private int id;
    private int count;
    private boolean visible;
    private final List<RedDotListener> listeners = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The type of a dot is its id.
     */
    public int getType() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Whether the dot shows: visible, or with a count.
     */
    public boolean isShow() {
        return visible || count > 0;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            for (RedDotListener listener : new ArrayList<>(listeners)) {
                listener.onRedDotChanged(this);
            }
        }
    }

    public void addListener(RedDotListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RedDotListener listener) {
        listeners.remove(listener);
    }
}
