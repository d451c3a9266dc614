package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): a camera
 * move, worked out from the current camera and the map's size in pixels.
 */
public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, MapGeometry size);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
