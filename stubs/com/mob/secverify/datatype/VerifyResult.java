package com.mob.secverify.datatype;

/**
 * Stand-in for SecVerify's VerifyResult (MobTech, closed, not served): the carrier tokens of a
 * one-tap login. The stand-in never produces one.
 */
public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return "VerifyResult{operator=" + operator + "}";
    }
}
