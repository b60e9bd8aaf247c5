package com.dorrotro.lib.http;

/**
 * A request the server refused; {@link #getErrorBean()} holds its code and message.
 */
public class BizException extends Exception {
    private final BizErrorData errorBean;

    public BizException(BizErrorData errorBean) {
        super(errorBean == null ? null : errorBean.getMessage());
        this.errorBean = errorBean == null ? new BizErrorData() : errorBean;
    }

    public BizErrorData getErrorBean() {
        return errorBean;
    }
}
