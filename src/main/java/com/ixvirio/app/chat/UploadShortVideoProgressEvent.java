/*
 * Event-bus listener contract for short-video upload progress; SendChatMsg passes the message id
 * as session.
 */
package com.ixvirio.app.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.uploadservice.UploadInfo;

@Event
public interface UploadShortVideoProgressEvent extends IEvent {

    void onProgress(long session, UploadInfo info);
}
