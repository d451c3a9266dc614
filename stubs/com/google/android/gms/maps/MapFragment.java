package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain stand-in for Google Maps' platform map fragment (the map renderer is not rebuilt here),
 * usable from a layout's {@code <fragment class=...>} or added in code: it shows its GoogleMap's
 * plain view.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map.attach(surface);
        return surface;
    }

    @Override
    public void onDestroyView() {
        map.attach(null);
        super.onDestroyView();
    }

    /** onMapReady is called on the main thread's next turn, never from inside this call. */
    public void getMapAsync(OnMapReadyCallback callback) {
        map.deliverTo(callback);
    }
}
