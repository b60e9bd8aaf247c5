package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;

@Event
public interface VerifyCodeCleanEvent extends i {

    /**
     * Listeners clear any entered code. VerifyCodeFragment answers by emptying all four boxes.
     */
    void cleanCode();

}
