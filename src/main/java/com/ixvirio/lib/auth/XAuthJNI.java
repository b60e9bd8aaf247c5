/*
 * Declares one static native method, verify, which takes any object and returns a string.
 */
package com.ixvirio.lib.auth;

public class XAuthJNI {
    public final static native String verify(Object jarg0);
}
