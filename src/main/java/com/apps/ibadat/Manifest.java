package com.apps.ibadat;

/**
 * Custom permission name strings, each prefixed with the package name.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.apps.ibadat.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="com.apps.ibadat.permission.C2D_MESSAGE";
    }
}
