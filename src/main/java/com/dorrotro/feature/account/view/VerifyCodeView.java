package com.dorrotro.feature.account.view;

import android.os.Bundle;

/**
 * A screen told that a (re)sent code is on its way, with the channel that sent it.
 */
public interface VerifyCodeView {
    void verifyCodePage(String phone, int verityType, int verifyPlatform, Bundle data);
}
