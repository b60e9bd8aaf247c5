package com.ixvirio.app.singleton.home.view;

import com.ixvirio.app.domain.model.account.PersonInfoEntity;

/**
 * A profile screen: it shows a person's profile and what became of a report.
 */
public interface PersonInfoView {

    void showPersonInfo(PersonInfoEntity personInfoEntity);

    default void refreshView() {
    }

    default void showReportSucceedTip() {
    }
}
