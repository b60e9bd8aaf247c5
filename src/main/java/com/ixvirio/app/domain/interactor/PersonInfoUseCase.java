package com.ixvirio.app.domain.interactor;

import javax.inject.Inject;

/**
 * The signed-in user's profile, as the old profile and settings screens hold it; they call nothing
 * on it.
 */
public class PersonInfoUseCase {

    @Inject
    public PersonInfoUseCase() {
    }
}
