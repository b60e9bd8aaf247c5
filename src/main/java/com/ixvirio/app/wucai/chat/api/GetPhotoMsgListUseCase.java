/*
 * Fetches a chat group's photo messages as a list by passing only the group id from Params to the
 * repository's getPhotoListMessage.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetPhotoMsgListUseCase extends WCNewUserCase<List<WCMessageObject>, GetPhotoMsgListUseCase.Params> {

    private final WCMessageRepository messageRepository;

    @Inject
    public GetPhotoMsgListUseCase(WCMessageRepository wcMessageRepository) {
        messageRepository = wcMessageRepository;
    }

    @Override
    protected Observable<List<WCMessageObject>> buildUseCaseObservable(GetPhotoMsgListUseCase.Params params) {
        // The group id is the only input; no limit or anchor applies, unlike the other list use
        // cases.
        return messageRepository.getPhotoListMessage(params.groupId);
    }

    public static final class Params {
        private final String groupId;

        private Params(String groupId) {
            this.groupId = groupId;
        }

        /**
         * The private constructor leaves this method as the only way to build Params.
         */
        public static GetPhotoMsgListUseCase.Params forPhotoMsgList(String groupId) {
            return new GetPhotoMsgListUseCase.Params(groupId);
        }
    }
}
