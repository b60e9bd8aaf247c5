package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.domain.interactor.feedback.SendFeedbackUseCase;
import com.ixvirio.app.net.JsonResponseCallback;

import rx.Subscriber;

/**
 * A picture the user sends to the help desk: its local file and size; it is uploaded and sent as
 * its url.
 */
public class FeedbackPhoto extends FeedbackMessage {
    private String imagePath;
    private int width;
    private int height;

    public FeedbackPhoto() {
        setType(SendFeedbackUseCase.UploadParams.IMAGE);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void sendPhoto(JsonResponseCallback callback) {
        sendPhoto(callback, new SendFeedbackUseCase());
    }

    /**
     * Uploads the picture and sends it, telling the callback its start and then its answer or error.
     */
    public void sendPhoto(final JsonResponseCallback callback, SendFeedbackUseCase useCase) {
        callback.onStart();
        useCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.fail(e);
            }

            @Override
            public void onNext(Boolean sent) {
                callback.answer(null);
            }
        }, new SendFeedbackUseCase.UploadParams(imagePath, SendFeedbackUseCase.UploadParams.IMAGE));
    }
}
