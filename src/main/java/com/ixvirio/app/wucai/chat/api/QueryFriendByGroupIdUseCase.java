/*
 * Looks up the contact model for a chat group by handing the group id from Params to the friend
 * repository's getFriend.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCContactModel;

import javax.inject.Inject;

import rx.Observable;

public class QueryFriendByGroupIdUseCase extends WCNewUserCase<WCContactModel, QueryFriendByGroupIdUseCase.Params> {

    private final WCFriendRepository mFriendRepository;

    @Inject
    public QueryFriendByGroupIdUseCase(WCFriendRepository repository) {
        mFriendRepository = repository;
    }

    @Override
    protected Observable<WCContactModel> buildUseCaseObservable(QueryFriendByGroupIdUseCase.Params params) {
        // Returns whatever getFriend yields; this class adds no mapping or checks.
        return mFriendRepository.getFriend(params.groupId);
    }

    public static final class Params {
        private String groupId;

        private Params(String groupId) {
            this.groupId = groupId;
        }

        /**
         * This is the only way to create Params, because the constructor is private.
         */
        public static QueryFriendByGroupIdUseCase.Params forFriend(String groupId) {
            return new QueryFriendByGroupIdUseCase.Params(groupId);
        }
    }
}
