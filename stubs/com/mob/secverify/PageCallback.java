package com.mob.secverify;

/**
 * Stand-in for SecVerify's PageCallback (MobTech, closed, not served): told what became of the
 * authorization page.
 */
public interface PageCallback {
    void pageCallback(int code, String desc);
}
