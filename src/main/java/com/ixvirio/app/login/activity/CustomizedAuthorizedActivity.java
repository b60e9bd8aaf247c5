/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvirio.app.login.activity;

public class CustomizedAuthorizedActivity {}
