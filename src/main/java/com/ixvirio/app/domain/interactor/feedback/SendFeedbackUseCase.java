package com.ixvirio.app.domain.interactor.feedback;

import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.ixvirio.app.net.ApiRequest;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Sends feedback to the help desk: a text, or a picture that is uploaded first and sent as its url.
 * Emits true once the server has it.
 */
public class SendFeedbackUseCase {
    private Subscription subscription = Subscriptions.empty();

    @Inject
    public SendFeedbackUseCase() {
    }

    public void execute(Subscriber<Boolean> subscriber, UploadParams params) {
        Observable<String> content = UploadParams.IMAGE.equals(params.type)
                ? new AccountApi().uploadPhoto(params.content).map(ImageResult::getUrl)
                : Observable.just(params.content);
        subscription = content.concatMap(sent -> new ApiRequest(null).feedback(sent, params.type))
                .map(answer -> true)
                .subscribe(subscriber);
    }

    /**
     * Stops telling the running send's subscriber.
     */
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    /**
     * What to send: a text, or a picture's local path with the type "image".
     */
    public static class UploadParams {
        public static final String IMAGE = "image";

        final String content;
        final String type;

        public UploadParams(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }
}
