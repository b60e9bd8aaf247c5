package com.ixvirio.app.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.uploadservice.UploadInfo;

public class UploadShortVideoProgressEventProxy extends EventProxy<UploadShortVideoProgressEvent> implements UploadShortVideoProgressEvent {
    @Override
    public void onProgress(final long session, final UploadInfo info) {
        // Builds one Runnable per registered listener, capturing session and info, and passes it
        // to m.a along with isPostMainThread.
        for (final l<UploadShortVideoProgressEvent> listener : registers.values()) {
            Runnable run = new Runnable() {
                public void run() {
                    if (listener.b()) {
                        listener.a().onProgress(session, info);
                    }
                }
            };
            m.a((i) listener.a(), this.isPostMainThread, run);
        }
    }
}
