/*
 * Shows each saved place from FavoritePositionRepo as a two-line row of name and address, and on a
 * tap finishes with that place's point as the "latLng" extra under result code 201. The rows are
 * built in the same order as the stored positions, which is what lets a row index pick its entity.
 */
package com.dradera.shadowside.home.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.util.FavoritePositionEntity;
import com.app.util.FavoritePositionRepo;
import com.dradera.shadowside.R;
import com.dradera.shadowside.base.BaseAct;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved places; a tap hands the place's point back as "latLng" with result code 201.
 */
public class FavoritePosAct extends BaseAct implements AdapterView.OnItemClickListener {

    /**
     * Filled in initData before the click listener is set, and read in onItemClick to turn a row
     * index back into its entity.
     */
    private List<FavoritePositionEntity> positions;

    @Override
    protected int getLayoutId() {
        return R.layout.act_favorite_pos;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        positions = FavoritePositionRepo.listAll();
        List<String> rows = new ArrayList<>();
        for (FavoritePositionEntity position : positions) {
            rows.add(position.getName() + "\n" + position.getAddress());
        }
        ListView listView = findView(R.id.favorite_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoritePositionEntity entity = positions.get(position);
        // Latitude and longitude are stored as strings; a value that is not a number makes
        // parseDouble throw NumberFormatException. The place's category goes into the StdLatLng as
        // well.
        StdLatLng latLng = new StdLatLng(Double.parseDouble(entity.getLatitude()),
                Double.parseDouble(entity.getLongitude()), entity.getCategory());
        setResult(201, new Intent().putExtra("latLng", latLng));
        finish();
    }
}
