package com.facebook;

/**
 * Part of the plain stand-in for the Facebook SDK (a sign-in and share service not rebuilt here).
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
