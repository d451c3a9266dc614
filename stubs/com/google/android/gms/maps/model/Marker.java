package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): a pin that
 * the map keeps, so a screen's pins can be read back.
 */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Consumer<Marker> onShowInfoWindow;

    /** Made by GoogleMap.addMarker, which is told when the pin's info window is to show. */
    public Marker(String id, MarkerOptions options, Consumer<Marker> onShowInfoWindow) {
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.onShowInfoWindow = onShowInfoWindow;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        onShowInfoWindow.accept(this);
    }
}
