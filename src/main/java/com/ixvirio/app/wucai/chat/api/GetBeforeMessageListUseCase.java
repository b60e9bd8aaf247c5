/*
 * Loads a page of a chat group's messages anchored at a sequence number. It passes the group id,
 * seq and limit from its Params straight to the message repository's getBeforeMessageList.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetBeforeMessageListUseCase extends WCNewUserCase<List<WCMessageObject>, GetBeforeMessageListUseCase.Params> {

    private final WCMessageRepository messageRepository;

    @Inject
    public GetBeforeMessageListUseCase(WCMessageRepository wcMessageRepository) {
        messageRepository = wcMessageRepository;
    }

    @Override
    protected Observable<List<WCMessageObject>> buildUseCaseObservable(Params params) {
        // No checks are made here, so an empty or null group id, or a zero limit, reaches the
        // repository unchanged.
        return messageRepository.getBeforeMessageList(params.groupId, params.seq, params.limit);
    }

    public static final class Params {
        private final String groupId;
        private final long seq;
        private final int limit;

        private Params(String groupId, long seq, int limit) {
            this.groupId = groupId;
            this.seq = seq;
            this.limit = limit;
        }

        /**
         * Params is immutable and can only be built through this method, since its constructor is
         * private.
         */
        public static Params forBeforeMsgList(String groupId, long seq, int limit) {
            return new Params(groupId, seq, limit);
        }
    }
}
