package com.ixvirio.redpoint;

/**
 * A group of red dots seen as one: it shows while any of them shows, and its callback hears when one
 * changes.
 */
public class RedDotBinding implements RedDotListener {
    private int[] ids = new int[0];
    private RedDotCallback callback;

    /**
     * Binds the dots with these ids, in place of those bound before.
     */
    public void setIds(int[] ids) {
        unbind();
        this.ids = ids == null ? new int[0] : ids;
        for (int id : this.ids) {
            RedDotManager.getRedDot(id).addListener(this);
        }
    }

    public void setCallback(RedDotCallback callback) {
        this.callback = callback;
    }

    public boolean isShow() {
        for (int id : ids) {
            if (RedDotManager.getRedDot(id).isShow()) {
                return true;
            }
        }
        return false;
    }

    public void unbind() {
        for (int id : ids) {
            RedDotManager.getRedDot(id).removeListener(this);
        }
    }

    @Override
    public void onRedDotChanged(RedDot dot) {
        if (callback != null) {
            callback.onBindingChanged(this);
        }
    }
}
