package com.ixvirio.app.classes.chat.view.activity;

import com.ixvirio.app.data.repository.ConfigRepository;

/**
 * Dagger members injector for RecordActivity: it fills the settings store.
 */
public final class RecordActivity_MembersInjector {

    private RecordActivity_MembersInjector() {
    }

    /**
     * Writes the field directly, so the field in RecordActivity must not be private.
     */
    public static void injectPreferences(RecordActivity instance, ConfigRepository preferences) {
        instance.preferences = preferences;
    }
}
