package com.dorrotro.feature.account.view;

import com.dorrotro.lib.http.BizException;

/**
 * The code-entry screen: told whether the entered code checked out (with the server's sid), or
 * asked to clear the code after a failed check.
 */
public interface CheckVerifyCodeView {
    void checkSuccess(String verityCode, String sig);

    void checkError(BizException e);

    void clearCode();
}
