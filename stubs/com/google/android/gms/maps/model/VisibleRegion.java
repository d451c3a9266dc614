package com.google.android.gms.maps.model;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): the box that
 * the map's view shows.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
