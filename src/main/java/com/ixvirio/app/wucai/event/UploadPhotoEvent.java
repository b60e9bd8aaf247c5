/*
 * Declares a parameterless event-bus callback asking subscribers to start a photo upload.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface UploadPhotoEvent extends IEvent {

    void doUploadPhoto();
}
