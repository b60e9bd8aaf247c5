/*
 * Event-bus listener contract with a no-argument list update callback and one taking an int
 * position.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TopicEmojiLoadMoreEvent extends IEvent {
    void updateEmojiList();
    void loadMoreEmoji(int position);
}
