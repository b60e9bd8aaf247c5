package com.dorrotro.feature.account.repository;

import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;

/**
 * A business error reported by the MobTech SMS SDK, shaped like a server one so that the same
 * error handling shows it.
 */
public class MobBizException extends BizException {

    public MobBizException(BizErrorData errorData) {
        super(errorData);
    }
}
