package com.ixvirio.app.domain.model.notification.react;

/**
 * The "data" of a React Native code-version response.
 */
public class WuCaiReactCodeVersion {
}
