/*
 * Converts points between three coordinate frames and compares or measures them after bringing
 * both to WGS-84. wgs84ToGcj02 adds an offset built by transformLat and transformLng and scaled
 * into degrees; gcj02ToWgs84Refined inverts that offset by iteration. The BD-09 pair applies a
 * small radial and angular perturbation plus a fixed shift on top of GCJ-02. toWgs84 picks the
 * route from StdLatLng.coordType and feeds isSameLatLng and distanceText. No state is kept between
 * calls.
 */
package com.app.util;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import java.util.Locale;

/**
 * Conversions between WGS-84 (GPS), GCJ-02 (China's offset frame) and BD-09 (Baidu's frame of
 * GCJ-02), by the widely published formulas. Arguments and results are (latitude, longitude).
 */
public class CoordTransform {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double EARTH_RADIUS = 6371000.0;
    /** Two values closer than this (degrees, about 0.1 m) count as the same. */
    private static final double EPSILON = 1e-6;

    /**
     * True outside the rough bounding box of China, where no offset frame applies.
     */
    public static boolean outOfChinaCheck(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double[] wgs84ToGcj02(double latitude, double longitude) {
        // Outside the box the offset is zero, so WGS-84 and GCJ-02 coincide there, and
        // gcj02ToWgs84Refined stops after its first pass for such points.
        if (outOfChinaCheck(latitude, longitude)) {
            return new double[]{latitude, longitude};
        }
        // Offsets are taken relative to (35, 105); note that the helpers take the longitude offset
        // first as x and the latitude offset second as y.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLng = transformLng(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The raw offsets are metre-like: dLat is divided by the meridian radius of curvature and
        // dLng by the radius of the parallel, A/sqrtMagic·cos(lat), then turned from radians into
        // degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLng};
    }

    /**
     * Inverts wgs84ToGcj02 by iteration, to well under a millimetre.
     */
    public static double[] gcj02ToWgs84Refined(double latitude, double longitude) {
        double wgsLat = latitude;
        double wgsLng = longitude;
        // Each pass maps the current guess forward and subtracts the error; the offset varies
        // slowly, so the error shrinks fast. The correction is applied before the test, so the
        // returned point already includes the last step, and after 30 passes the latest guess is
        // returned whatever its error.
        for (int i = 0; i < 30; i++) {
            double[] gcj = wgs84ToGcj02(wgsLat, wgsLng);
            double dLat = gcj[0] - latitude;
            double dLng = gcj[1] - longitude;
            wgsLat -= dLat;
            wgsLng -= dLng;
            if (Math.abs(dLat) < 1e-10 && Math.abs(dLng) < 1e-10) {
                break;
            }
        }
        return new double[]{wgsLat, wgsLng};
    }

    public static double[] gcj02ToBd09(double latitude, double longitude) {
        // latitude is the y argument of atan2, so theta is measured from the longitude axis and
        // the result is rebuilt as (z·sin, z·cos) before the 0.006 and 0.0065 shifts.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] bd09ToGcj02(double latitude, double longitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        // The perturbation here is evaluated at the shifted input rather than at the GCJ-02 point,
        // so a round trip through gcj02ToBd09 comes back close but not bit-for-bit.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] wgs84ToBd09(double latitude, double longitude) {
        double[] gcj = wgs84ToGcj02(latitude, longitude);
        return gcj02ToBd09(gcj[0], gcj[1]);
    }

    public static double[] bd09ToWgs84(double latitude, double longitude) {
        double[] gcj = bd09ToGcj02(latitude, longitude);
        return gcj02ToWgs84Refined(gcj[0], gcj[1]);
    }

    /**
     * Both pairs within about 0.1 m of each other.
     */
    public static boolean isNearlyEqualPair(double lat1, double lng1, double lat2, double lng2) {
        // Each axis is tested on its own, so the tolerance is a box in degrees; away from the
        // equator the longitude side spans fewer metres.
        return Math.abs(lat1 - lat2) < EPSILON && Math.abs(lng1 - lng2) < EPSILON;
    }

    /**
     * The same place, whatever frame each point is given in.
     */
    public static boolean isSameLatLng(StdLatLng a, StdLatLng b) {
        // Both points are first brought to WGS-84, so a GCJ-02 reading and a WGS-84 reading of the
        // same place compare equal.
        double[] first = toWgs84(a);
        double[] second = toWgs84(b);
        return isNearlyEqualPair(first[0], first[1], second[0], second[1]);
    }

    public static String formatSixDecimals(double value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.6f", value);
    }

    /**
     * Great-circle distance as "850m" or "12.35km"; "--" when from is null (no fix yet).
     */
    public static String distanceText(StdLatLng from, StdLatLng to) {
        if (from == null) {
            return "--";
        }
        double[] p = toWgs84(from);
        double[] q = toWgs84(to);
        double lat1 = Math.toRadians(p[0]);
        double lat2 = Math.toRadians(q[0]);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(q[1] - p[1]) / 2);
        // Haversine: h = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2). Math.min keeps rounding
        // just above 1 from making asin return NaN.
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        double meters = 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
        // The test is made before rounding: 850.4 m gives "850m", 999.6 m gives "1000m", and 12340
        // m gives "12.34km".
        if (meters < 1000) {
            return String.format(Locale.US, "%.0fm", meters);
        }
        return String.format(Locale.US, "%.2fkm", meters / 1000);
    }

    /** coordType 2 is GCJ-02, 3 BD-09; anything else is taken as WGS-84. */
    private static double[] toWgs84(StdLatLng l) {
        if (l.coordType == 2) {
            return gcj02ToWgs84Refined(l.latitude, l.longitude);
        } else if (l.coordType == 3) {
            return bd09ToWgs84(l.latitude, l.longitude);
        }
        return new double[]{l.latitude, l.longitude};
    }

    private static double transformLat(double x, double y) {
        // The sqrt(|x|) term stays real for points west of 105°, where x is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

}
