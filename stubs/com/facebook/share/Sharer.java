package com.facebook.share;

/**
 * Part of the plain stand-in for the Facebook SDK (a share service not rebuilt here): the result a
 * share dialog reports to its callback when a share is done.
 */
public interface Sharer {

    final class Result {
    }
}
