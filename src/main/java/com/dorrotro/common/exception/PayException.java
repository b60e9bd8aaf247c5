/*
 * Checked exception that carries an int error type, an info text, a channel and a charge id. Its
 * message is built once from all four when the constructor runs.
 */
package com.dorrotro.common.exception;

/**
 * description 支付异常类
 */
public class PayException extends Exception {
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_INVALID = 3;
    private final int errorType;
    private final String errorInfo;
    private String chargeId;
    private String chanel;

    public PayException(int errorType, String errorInfo, String chanel, String chargeId) {
        // The message is fixed here, so later setChargeId or setChanel calls change what the
        // getters return but not getMessage.
        super(buildMessage(errorType, errorInfo, chanel, chargeId));
        this.errorType = errorType;
        this.errorInfo = errorInfo;
        this.chargeId = chargeId;
        this.chanel = chanel;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getChanel() {
        return chanel;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    private static String buildMessage(int errorType, String errorInfo, String chanel, String chargeId) {
        // Example: info "timeout", type 2, channel "card" and charge "42" give "timeouterrorType:2
        // channel:card chargeId:42". A null errorInfo makes this StringBuilder constructor throw
        // NullPointerException, while a null channel or charge id is appended as "null".
        return new StringBuilder(errorInfo)
                .append("errorType:")
                .append(errorType)
                .append(" channel:")
                .append(chanel)
                .append(" chargeId:")
                .append(chargeId)
                .toString();
    }
}
