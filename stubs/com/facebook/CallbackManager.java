package com.facebook;

import android.content.Intent;

/**
 * Part of the plain stand-in for the Facebook SDK (a sign-in and share service not rebuilt here).
 * The stand-in's login opens no activity, so no activity result is ever meant for it: it answers
 * false to each.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
