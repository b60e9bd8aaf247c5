/*
 * Event-bus listener contract with three callbacks; useRealEmoji takes an int emoji_id and String
 * messageId, while unUseRealEmoji takes both as long.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface RealEmojiEvent extends IEvent {
    void emojiPhotoUpdate();
    void useRealEmoji(boolean isTop, long topicId, int emoji_id, String messageId);
    void unUseRealEmoji(boolean isTop, long messageId, long emoji_id);
}
