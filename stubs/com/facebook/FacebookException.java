package com.facebook;

/**
 * Part of the plain stand-in for the Facebook SDK (a sign-in and share service not rebuilt here).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
