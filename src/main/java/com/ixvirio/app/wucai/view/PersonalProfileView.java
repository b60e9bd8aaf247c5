/*
 * Declares callbacks for a personal profile screen: profile data, friend requests and responses,
 * blocking, unblocking and friend deletion.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;

public interface PersonalProfileView {
    void showPersonalProfile(PersonalProfileEntity personalProfileEntity);

    void friendRequestCallBack(long userId, int type, Throwable throwable);

    void friendResponseCallback(long userId, int type, Throwable throwable);

    /**
     * Block and delete callbacks return the alias and userId together with the Throwable, pairing
     * each outcome with its target user.
     */
    void blockDoCallBack(final String alias, final long userId, final Throwable throwable);

    void blockRemoveCallBack(final long userId, final Throwable throwable);

    void friendDeleteCallBack(final String alias, final long userId, final Throwable throwable);

    void userNoun();
}
