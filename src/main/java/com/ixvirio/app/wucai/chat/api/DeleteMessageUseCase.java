/*
 * Deletes one chat message by id through the message repository and exposes the result as an
 * Observable of Object, built from a Params value created with forDelMsg.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DeleteMessageUseCase extends WCNewUserCase<Object, DeleteMessageUseCase.Params> {
    private final WCMessageRepository messageRepository;

    @Inject
    public DeleteMessageUseCase(WCMessageRepository repository) {
        messageRepository = repository;
    }

    @Override
    protected Observable<Object> buildUseCaseObservable(Params params) {
        // The identity map only widens the element type, because Java generics do not let an
        // Observable of WCMessageObject be returned as an Observable of Object.
        return messageRepository.delMessage(params.mId).map(new Func1<WCMessageObject, Object>() {
            @Override
            public Object call(WCMessageObject wcMessageObject) {
                return wcMessageObject;
            }
        });
    }

    public static final class Params {
        private long mId;

        private Params(long id) {
            this.mId = id;
        }

        public static Params forDelMsg(long id) {
            return new Params(id);
        }
    }
}
