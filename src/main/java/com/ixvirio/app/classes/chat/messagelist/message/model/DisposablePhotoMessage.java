package com.ixvirio.app.classes.chat.messagelist.message.model;

/**
 * A one-time photo: a photo message that is destroyed once it has been seen.
 */
public class DisposablePhotoMessage extends PhotoMessage {

    private boolean destroyed = false;

    public DisposablePhotoMessage() {
        super();
        setType("disposable_image");
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
