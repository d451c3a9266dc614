/*
 * Each move is worked out only when applied to the current camera, and fields a call doesn't name
 * keep the current camera's values.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): the camera
 * moves that the app asks for.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, size) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, size) -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, size) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition camera) {
        return new CameraUpdate((current, size) -> camera);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, size) -> size.fit(bounds, padding));
    }
}
