package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

import java.util.LinkedList;

/**
 * Image preview event (sticky): hands the images to preview to the preview page
 */
@Event
public interface ImagePreviewEvent extends IEvent {
    void onRecvImages(LinkedList<String> imgPaths);
}
