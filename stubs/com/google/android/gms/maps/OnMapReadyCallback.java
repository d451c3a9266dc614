package com.google.android.gms.maps;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
