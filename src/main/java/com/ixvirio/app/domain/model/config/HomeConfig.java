package com.ixvirio.app.domain.model.config;

/**
 * What the app's configuration says of the home screen: its background picture.
 */
public class HomeConfig {

    private final String backgroundUrl;

    public HomeConfig(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
