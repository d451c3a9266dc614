package com.google.android.gms.maps.model;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): where the
 * camera looks, how close (zoom 2 to 21), how far tilted (0 to 90 degrees) and turned (bearing,
 * degrees from north in [0, 360)).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = Math.max(2, Math.min(21, zoom));
        this.tilt = Math.max(0, Math.min(90, tilt));
        this.bearing = ((bearing % 360) + 360) % 360;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0, 0);
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    @Override
    public String toString() {
        return target + " zoom " + zoom + " tilt " + tilt + " bearing " + bearing;
    }

    public static final class Builder {

        private final LatLng target;
        private final float zoom;
        private float tilt;
        private float bearing;

        Builder(CameraPosition camera) {
            target = camera.target;
            zoom = camera.zoom;
            tilt = camera.tilt;
            bearing = camera.bearing;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
