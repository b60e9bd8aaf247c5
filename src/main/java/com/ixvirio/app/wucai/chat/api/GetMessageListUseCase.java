/*
 * Loads a chat group's message list, capped by a limit, by forwarding the Params values to
 * getMessageList on WCMessageDataRepository.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetMessageListUseCase extends WCNewUserCase<List<WCMessageObject>, GetMessageListUseCase.Params> {
    /**
     * Typed as WCMessageDataRepository rather than the WCMessageRepository used by the other
     * message use cases here, and not final, unlike theirs.
     */
    private WCMessageDataRepository messageRepository;

    @Inject
    public GetMessageListUseCase(WCMessageDataRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    @Override
    protected Observable<List<WCMessageObject>> buildUseCaseObservable(Params params) {
        return messageRepository.getMessageList(params.groupId, params.limit);
    }

    public static final class Params {
        private final String groupId;
        private final int limit;

        private Params(String groupId, int limit) {
            this.groupId = groupId;
            this.limit = limit;
        }

        /**
         * Params can only be built here, and its fields are final.
         */
        public static Params forMsgList(String groupId, int limit) {
            return new Params(groupId, limit);
        }
    }
}
