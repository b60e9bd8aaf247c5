/*
 * Looks up the stored conversation for a user id. The base class's execute builds the observable
 * from Params and subscribes to it; the repository's observable completes without emitting when no
 * conversation exists.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCContactModel;

import javax.inject.Inject;

import rx.Observable;

/**
 * Emits the contact model of the conversation with a user, as supplied by the friend repository.
 */
public class QueryFriendByUserIdUseCase extends WCNewUserCase<WCContactModel, QueryFriendByUserIdUseCase.Params> {

    private final WCFriendRepository mFriendRepository;

    @Inject
    public QueryFriendByUserIdUseCase(WCFriendRepository repository) {
        mFriendRepository = repository;
    }

    @Override
    protected Observable<WCContactModel> buildUseCaseObservable(Params params) {
        return mFriendRepository.getFriendByUserId(params.userId);
    }

    public static final class Params {
        private final long userId;

        private Params(long userId) {
            this.userId = userId;
        }

        /**
         * The only way to build Params, since the constructor is private.
         */
        public static Params forFriend(long userId) {
            return new Params(userId);
        }
    }
}
