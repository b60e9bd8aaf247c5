/*
 * Declares an event-bus callback that reports a published photo's id, URL and HD flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface UploadPhotoReviewEvent extends IEvent {

    void onPublish(int photoId, String url, boolean isHD);
}
