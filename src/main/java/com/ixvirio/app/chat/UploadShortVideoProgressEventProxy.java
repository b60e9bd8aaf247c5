/*
 * Dispatches UploadShortVideoProgressEvent calls to every registered listener through Util.post,
 * with isPostMainThread deciding which thread runs them. Each call fans out to all current
 * registrations in the registers map.
 */
package com.ixvirio.app.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.uploadservice.UploadInfo;

public class UploadShortVideoProgressEventProxy extends EventProxy<UploadShortVideoProgressEvent> implements UploadShortVideoProgressEvent {
    @Override
    public void onProgress(final long session, final UploadInfo info) {
        // Builds one Runnable per registered listener, capturing session and info, and passes it
        // to Util.post along with isPostMainThread.
        for (final Register<UploadShortVideoProgressEvent> listener : registers.values()) {
            Runnable run = new Runnable() {
                public void run() {
                    // Registration is checked again when the Runnable runs, so a listener that
                    // unregisters after posting but before running gets nothing.
                    if (listener.isRegister()) {
                        listener.getEvent().onProgress(session, info);
                    }
                }
            };
            Util.post((IEvent) listener.getEvent(), this.isPostMainThread, run);
        }
    }
}
