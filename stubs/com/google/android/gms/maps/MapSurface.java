package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

/**
 * Part of the plain stand-in for Google Maps (the map renderer is not rebuilt here): the plain
 * view of a map fragment. It draws no map: it lists the camera and one row per pin (tap a row to
 * tap the pin, tap it again to tap its open info window), with a "My location" button when the
 * app turns that layer on.
 */
final class MapSurface extends LinearLayout {

    MapSurface(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    void show(final GoogleMap map) {
        removeAllViews();
        boolean hybrid = map.mapType == GoogleMap.MAP_TYPE_HYBRID;
        int textColor = hybrid ? Color.WHITE : Color.BLACK;
        setBackgroundColor(hybrid ? 0xFF3E5A36 : 0xFFDCE8C6);
        addView(row((hybrid ? "Map (hybrid): " : "Map: ") + map.camera, textColor));
        if (map.myLocationEnabled) {
            Button button = new Button(getContext());
            button.setText("My location");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.tapMyLocationButton();
                }
            });
            addView(button);
        }
        for (final Marker marker : map.markers) {
            String text = "\u25CF " + marker.getTitle();
            if (marker == map.shownInfoWindow)
                text += "\n   [" + marker.getTitle() + (marker.getSnippet() != null ? ": " + marker.getSnippet() : "") + "]";
            TextView row = row(text, textColor);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.tapMarker(marker);
                }
            });
            addView(row);
        }
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(12, 8, 12, 8);
        return view;
    }
}
