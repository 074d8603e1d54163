// Stand-in data shared by the Baidu search stand-ins and the local HTTP stand-in server: the place table in places.csv.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Well-known places (BD-09 coordinates) read once from the classpath resource /standin/places.csv,
 * header {@code name,city,street,streetNumber,latitude,longitude}.
 */
public final class PlaceTable {

    private static final String RESOURCE = "/standin/places.csv";
    private static final double EARTH_RADIUS = 6371000;
    private static List<Place> places;

    public static final class Place {
        public final String name, city, street, streetNumber;
        public final double latitude, longitude;

        private Place(String[] f) {
            name = f[0];
            city = f[1];
            street = f[2];
            streetNumber = f[3];
            latitude = Double.parseDouble(f[4]);
            longitude = Double.parseDouble(f[5]);
        }
    }

    private PlaceTable() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /**
     * Places whose name contains keyword (none for a blank keyword). A null or empty city matches
     * any city; otherwise a place matches when its city and the given one contain each other,
     * so "上海" finds "上海市".
     */
    public static List<Place> find(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String k = keyword.trim();
        for (Place p : all()) {
            if (p.name.contains(k) && (city == null || city.isEmpty()
                    || p.city.contains(city) || city.contains(p.city))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The place nearest to the point, or null when none lies within maxMeters. */
    public static Place nearest(double lat, double lng, double maxMeters) {
        Place best = null;
        double bestDistance = maxMeters;
        for (Place p : all()) {
            double d = distance(lat, lng, p.latitude, p.longitude);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in meters. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try (InputStream in = PlaceTable.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    list.add(new Place(line.split(",", -1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }
}
