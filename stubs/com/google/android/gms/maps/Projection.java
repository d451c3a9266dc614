package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): the region
 * that the camera shows on a view of the map's size.
 */
public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
