/*
 * Robolectric checks of com.app.util helpers: CoordTransform conversions, frame-aware comparison
 * and distance text, column mapping in the app-info and favourite Wi-Fi repositories, and
 * stable-id support in DelegatingAdapter.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void conversionsRoundTripAndCompareAcrossFrames() {
        double[] bd = CoordTransform.wgs84ToBd09(39.908692, 116.397477);
        // The BD-09 result differs measurably from the WGS-84 input, so it must not pass as nearly
        // equal.
        assertFalse(CoordTransform.isNearlyEqualPair(bd[0], bd[1], 39.908692, 116.397477));
        double[] back = CoordTransform.bd09ToWgs84(bd[0], bd[1]);
        assertTrue(CoordTransform.isNearlyEqualPair(back[0], back[1], 39.908692, 116.397477));
        double[] gcj = CoordTransform.gcj02ToWgs84Refined(39.908692, 116.397477);
        double[] bdOfGcj = CoordTransform.gcj02ToBd09(39.908692, 116.397477);
        // Types 1 and 3 differ and so do the raw numbers, yet both come from the same GCJ-02
        // point, so isSameLatLng must treat them as one place.
        assertTrue(CoordTransform.isSameLatLng(new StdLatLng(gcj[0], gcj[1], 1),
                new StdLatLng(bdOfGcj[0], bdOfGcj[1], 3)));
        // Outside China there is no offset.
        double[] paris = CoordTransform.gcj02ToWgs84Refined(48.8566, 2.3522);
        assertTrue(CoordTransform.outOfChinaCheck(48.8566, 2.3522));
        assertTrue(CoordTransform.isNearlyEqualPair(paris[0], paris[1], 48.8566, 2.3522));

        StdLatLng to = new StdLatLng(39.918692, 116.397477, 1);
        assertEquals("--", CoordTransform.distanceText(null, to));
        // A 0.01 degree latitude gap is about 1.112 km (one degree is about 111.2 km) and prints
        // with two decimals as 1.11km. A 0.001 degree gap, about 111 m, prints in whole metres,
        // and a null start gives --.
        assertEquals("1.11km", CoordTransform.distanceText(new StdLatLng(39.908692, 116.397477, 1), to));
        assertEquals("111m", CoordTransform.distanceText(new StdLatLng(39.917692, 116.397477, 1), to));
    }

    @Test
    public void savedRowsKeepEachValueInItsColumn() {
        // Every argument is distinct, so reading the url back shows it landed in the url column.
        AppMockInfoRepo.updateMockInfo("com.example.app", "title", "name", "desc", "https://example.com/app", 3);
        assertEquals("https://example.com/app", AppMockInfoRepo.getByKey("com.example.app").getUrl());

        FavoriteWifiRepo.saveWifi("home", "pass1", -40, "aa:bb:cc:dd:ee:ff", 2, "[WPA2-PSK]");
        // Updating the password by SSID must leave signal, encryption and extra as first saved.
        FavoriteWifiRepo.updatePassword("home", "pass2");
        FavoriteWifiEntity wifi = FavoriteWifiRepo.listAll().get(0);
        assertEquals(-40, wifi.getSignal());
        assertEquals(2, wifi.getEncryption());
        assertEquals("pass2", wifi.getPassword());
        assertEquals("[WPA2-PSK]", wifi.getExtra());
        assertTrue(FavoriteWifiRepo.existsBySsid("home"));
    }

    @Test
    public void delegatingAdapterTakesStableIds() {
        DelegatingAdapter adapter = new DelegatingAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // The wrapper must report stable ids once set, even though the wrapped adapter has no
        // items.
        adapter.setHasStableIds(true);
        assertTrue(adapter.hasStableIds());
    }
}
