/*
 * Account presenter that keeps its loading view and, in updateNickname, fills a UserBaseEntity
 * with the given nickname inside that method.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;

public class UpdatePresenter extends AccountPresenter {
    private final ILoadingView view;

    public UpdatePresenter(ILoadingView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }

    public void updateNickname(String nickname) {
        UserBaseEntity userBaseEntity = new UserBaseEntity();
        userBaseEntity.setNickname(nickname);
    }
}
