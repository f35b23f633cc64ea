// Stand-in for the Baidu search SDK: the places its searches answer from (places.tsv beside this class).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PlaceData {

    private static List<Place> sPlaces;

    /**
     * Places come from a bundled file read once per process, not from the SDK's online search
     * service.
     */
    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            sPlaces = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PlaceData.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                reader.readLine(); // column names
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    sPlaces.add(new Place(line.split("\t")));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sPlaces;
    }

    /** The places within radius metres of center, nearest first. */
    public static List<Place> near(LatLng center, double radius) {
        List<Place> places = new ArrayList<>();
        for (Place place : all()) {
            if (DistanceUtil.getDistance(center, place.location) <= radius) {
                places.add(place);
            }
        }
        places.sort(Comparator.comparingDouble(place -> DistanceUtil.getDistance(center, place.location)));
        return places;
    }

    /** A keyword matches a place whose name or address holds it, or that it names in full. */
    public static boolean matches(Place place, String keyword) {
        return !keyword.isEmpty() && (place.name.contains(keyword) || place.address.contains(keyword)
                || keyword.contains(place.name) || keyword.contains(place.address));
    }

    public static final class Place {

        public final String name, address, province, city, district, street, town;
        public final LatLng location;

        Place(String[] columns) {
            name = columns[0];
            address = columns[1];
            province = columns[2];
            city = columns[3];
            district = columns[4];
            street = columns[5];
            town = columns[6];
            location = new LatLng(Double.parseDouble(columns[7]), Double.parseDouble(columns[8]));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = name;
            poiInfo.address = address;
            poiInfo.city = city;
            poiInfo.location = location;
            return poiInfo;
        }
    }
}
