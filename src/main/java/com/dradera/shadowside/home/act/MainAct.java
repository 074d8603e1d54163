/*
 * Hosts the map screen: it builds a MapControlPanel, has it bind the views and set up the map,
 * then forwards lifecycle calls and activity results to the panel and its map view. Each time the
 * map settles, the panel is asked for the address of the new centre.
 */
package com.dradera.shadowside.home.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.util.MapState;
import com.dradera.shadowside.R;
import com.dradera.shadowside.base.MapControlPanel;
import com.dradera.shadowside.maps.MyMapController;

/**
 * The launcher: the map screen. MapControlPanel wires the controls; each settled map status asks
 * for the address of the new centre.
 */
public class MainAct extends AppCompatActivity {

    public MapControlPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        panel = new MapControlPanel(this);
        panel.bindView(findViewById(android.R.id.content));
        panel.initMap(new MyMapController.StatusCallback() {
            @Override
            public void onStatusChangeStart() {
            }

            @Override
            public void onStatusChangeFinish(MapState status) {
                panel.requestAddress(status.target);
            }
        });
        // Called after initMap, once the panel has set up its mapView, with the saved state passed
        // straight through.
        panel.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panel.mapView.onResume();
        // Tracking starts after the map view resumes; onPause undoes the two in the reverse order,
        // stopping tracking before pausing the map view.
        panel.startTracking();
    }

    @Override
    protected void onPause() {
        panel.stopTracking();
        panel.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        panel.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, goes to the panel unfiltered.
        panel.onActivityResult(requestCode, resultCode, data);
    }
}
