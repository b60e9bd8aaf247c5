package com.dorrotro.feature.account.view;

import android.os.Bundle;

/**
 * A screen that goes on to registration when a third-party account has no user yet; the bundle
 * holds the third-party profile.
 */
public interface ThirdRegistView {
    void register(Bundle bundle);
}
