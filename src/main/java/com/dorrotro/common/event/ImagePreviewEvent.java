package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

import java.util.LinkedList;

/**
 * 图片预览事件（粘性），把要预览的图片交给预览页
 */
@Event
public interface ImagePreviewEvent extends IEvent {
    void onRecvImages(LinkedList<String> imgPaths);
}
