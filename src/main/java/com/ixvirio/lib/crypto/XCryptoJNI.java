/*
 * Declares four static native methods that take one or two strings and return a string. decrypt
 * has a two-argument form and a one-argument form.
 */
package com.ixvirio.lib.crypto;

public class XCryptoJNI {
    public final static native String encrypt2server(String jarg0);
    public final static native String encrypt2local(String jarg0);
    public final static native String decrypt__SWIG_0(String jarg0, String jarg1);
    public final static native String decrypt__SWIG_1(String jarg0);
}
