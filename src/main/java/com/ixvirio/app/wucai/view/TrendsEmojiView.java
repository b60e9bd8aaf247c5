/*
 * Reports whether deleting an emoji succeeded, keyed by emojiId.
 */
package com.ixvirio.app.wucai.view;

public interface TrendsEmojiView {
    void delEmojiSuccess(long emojiId);
    void delEmojiError(long emojiId, Throwable e);
}
