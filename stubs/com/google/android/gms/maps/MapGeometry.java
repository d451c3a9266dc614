package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): Web Mercator
 * sums for a view of the given size, where the whole world is 256 dp wide at zoom 0 and doubles
 * with each zoom step. The camera's tilt and bearing are left out.
 */
final class MapGeometry {

    final int width;
    final int height;
    private final float density;

    MapGeometry(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    private double worldPixels(double zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
    }

    LatLngBounds visibleBounds(CameraPosition camera) {
        double world = worldPixels(camera.zoom);
        double lngSpan = Math.min(360, 360 * width / world);
        double ySpan = 2 * Math.PI * height / world;
        double y = mercatorY(camera.target.latitude);
        double west = camera.target.longitude - lngSpan / 2;
        double east = lngSpan >= 360 ? west + 359.999999 : camera.target.longitude + lngSpan / 2;
        return new LatLngBounds(new LatLng(latitudeOf(y - ySpan / 2), west),
                new LatLng(latitudeOf(y + ySpan / 2), east));
    }

    /** The camera on the middle of the bounds, at the largest zoom that shows all of them. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0)
            lngSpan += 360;
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);
        double zoomX = log2(Math.max(1, width - 2 * padding) * 360 / (256 * density * lngSpan));
        double zoomY = log2(Math.max(1, height - 2 * padding) * 2 * Math.PI / (256 * density * (yNorth - ySouth)));
        LatLng middle = new LatLng(latitudeOf((ySouth + yNorth) / 2), bounds.southwest.longitude + lngSpan / 2);
        // A hair less zoom, so that rounding to float never cuts off the edges.
        return CameraPosition.fromLatLngZoom(middle, (float) (Math.min(zoomX, zoomY) - 1e-4));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
