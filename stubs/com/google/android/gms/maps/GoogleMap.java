package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for a Google map (the map renderer is not rebuilt here). It keeps its markers,
 * camera, settings and listeners, and shows them in a plain view (MapSurface) where a tap on a pin
 * acts as a tap on the real map's pin. Camera animations end at once.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean indoorEnabled;
    Marker shownInfoWindow;
    private int markersAdded;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private MapSurface surface;

    GoogleMap() {
    }

    /** Hands this map to the callback on the main thread's next turn, as the real map does. */
    void deliverTo(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(GoogleMap.this);
            }
        });
    }

    void attach(MapSurface surface) {
        this.surface = surface;
        changed();
    }

    private void changed() {
        if (surface != null)
            surface.show(this);
    }

    private MapGeometry geometry() {
        if (surface != null && surface.getWidth() > 0 && surface.getHeight() > 0)
            return new MapGeometry(surface.getWidth(), surface.getHeight(), surface.getResources().getDisplayMetrics().density);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new MapGeometry(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(geometry().visibleBounds(camera)));
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, geometry());
        changed();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null)
            callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markersAdded++, options, this::showInfoWindow);
        markers.add(marker);
        changed();
        return marker;
    }

    /** The pins on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
        shownInfoWindow = null;
        changed();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    private void showInfoWindow(Marker marker) {
        shownInfoWindow = markers.contains(marker) ? marker : null;
        changed();
    }

    /**
     * A tap on a pin: its open info window is tapped, else the listener is asked and, unless it
     * consumes the tap, the camera centres on the pin and its info window opens.
     */
    void tapMarker(Marker marker) {
        if (marker == shownInfoWindow) {
            if (onInfoWindowClickListener != null)
                onInfoWindowClickListener.onInfoWindowClick(marker);
        } else if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            showInfoWindow(marker);
        }
    }

    /** The stand-in knows no position of its own, so only the app's listener acts. */
    void tapMyLocationButton() {
        if (onMyLocationButtonClickListener != null)
            onMyLocationButtonClickListener.onMyLocationButtonClick();
    }
}
