package com.google.android.gms.maps.model;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): names the
 * drawable resource of a marker's icon.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
