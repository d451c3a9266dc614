package com.apps.ibadat;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stub.backend.BackendServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's geocoder (android.location.Geocoder, backed on a device by a server that
 * cannot be had here), part of the runner's device (AppRunner). getFromLocation answers the nearest
 * place within 50 km, with its country and area (admin area), from the places the project's data
 * names: each country's capital (Ip.db's prayer_time rows, src/main/db/Ip.sql) and each mosque's
 * vicinity ("..., area, country", the backend stand-in's mosques.json). Far from every place (at
 * sea) it answers no address.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

	private static List<Address> places;

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		Address nearest = null;
		float[] metres = new float[1];
		float best = 50000;
		for (Address place : places()) {
			Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
			if (metres[0] <= best) {
				best = metres[0];
				nearest = place;
			}
		}
		return nearest == null ? new ArrayList<Address>() : Collections.singletonList(nearest);
	}

	private static synchronized List<Address> places() throws IOException {
		if (places == null) {
			places = new ArrayList<Address>();
			for (String line : Files.readAllLines(Paths.get("src/main/db/Ip.sql"))) {
				if (line.startsWith("INSERT INTO prayer_time ")) {
					String[] row = line.substring(line.indexOf("('") + 2).split("', '");
					places.add(place(row[0], row[1], Double.parseDouble(row[3]), Double.parseDouble(row[4])));
				}
			}
			for (Object mosque : (List<?>) BackendServer.startForApp().data("mosques.json")) {
				Map<?, ?> m = (Map<?, ?>) mosque;
				String[] vicinity = m.get("vicinity").toString().split(", ");
				places.add(place(vicinity[vicinity.length - 1], vicinity[vicinity.length - 2],
						((Number) m.get("lat")).doubleValue(), ((Number) m.get("lng")).doubleValue()));
			}
		}
		return places;
	}

	private static Address place(String country, String area, double latitude, double longitude) {
		Address address = new Address(Locale.getDefault());
		address.setCountryName(country);
		address.setAdminArea(area);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}
}
