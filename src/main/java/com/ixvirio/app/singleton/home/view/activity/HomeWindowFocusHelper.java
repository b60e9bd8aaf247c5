package com.ixvirio.app.singleton.home.view.activity;

/**
 * Work the old home screen runs when its window gains focus. This version has none: the home
 * screen's own start-up runs in its {@code onCreate} and {@code onResume}.
 */
final class HomeWindowFocusHelper {

    private HomeWindowFocusHelper() {
    }

    static void onWindowFocused(HomeActivity activity) {
    }
}
