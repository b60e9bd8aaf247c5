/*
 * Dagger factory for InputPanelPresenterImpl. Because the presenter's constructor takes no
 * arguments, one shared factory serves every request, and each call to get, provideInstance or
 * newInputPanelPresenterImpl returns a new presenter.
 */
package com.ixvirio.app.wucai.chat.presenter.impl;

import dagger.internal.Factory;

public final class InputPanelPresenterImpl_Factory implements Factory<InputPanelPresenterImpl> {
    /**
     * The factory has no fields, so a single instance can be shared safely.
     */
    private static final InputPanelPresenterImpl_Factory INSTANCE = new InputPanelPresenterImpl_Factory();

    @Override
    public InputPanelPresenterImpl get() {
        // get builds a new presenter each time, so callers never share one unless a scope caches
        // it.
        return provideInstance();
    }

    public static InputPanelPresenterImpl provideInstance() {
        return new InputPanelPresenterImpl();
    }

    public static InputPanelPresenterImpl_Factory create() {
        return INSTANCE;
    }

    public static InputPanelPresenterImpl newInputPanelPresenterImpl() {
        return new InputPanelPresenterImpl();
    }
}
