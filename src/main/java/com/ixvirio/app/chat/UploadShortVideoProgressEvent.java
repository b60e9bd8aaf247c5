package com.ixvirio.app.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;
import com.ixvirio.uploadservice.UploadInfo;

@Event
public interface UploadShortVideoProgressEvent extends i {

    /**
     * session is the local message id of the uploading video.
     */
    void onProgress(long session, UploadInfo info);
}
