package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.singleton.home.voicecalls.VoiceCallActivity;
import com.ixvirio.app.singleton.home.voicecalls.VoiceCallMatchActivity;

/**
 * The component of the old home and voice-match screens: the home screen keeps it for the
 * fragments it hosts, and the voice-call screens inject themselves from it.
 */
public interface VoiceMatchComponent {
    void inject(VoiceCallActivity activity);

    void inject(VoiceCallMatchActivity activity);
}
