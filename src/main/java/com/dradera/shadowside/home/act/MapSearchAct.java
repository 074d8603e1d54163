package com.dradera.shadowside.home.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.util.CoordLatLng;
import com.app.util.DbManager;
import com.app.util.PoiItem;
import com.app.util.SearchHistoryEntity;
import com.dradera.shadowside.base.BaseSearchAct;
import com.dradera.shadowside.home.bean.SearchResultBean;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Place search started from the map screen: a picked result or history row goes back as "data"
 * with result code 10.
 */
public class MapSearchAct extends BaseSearchAct {

    public static final int RESULT_PICKED = 10;

    @Override
    protected void setupResultAdapter() {
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = (PoiItem) searchResults.get(position);
                saveHistory(item);
                returnResult(item.latLng);
            }
        });
    }

    @Override
    protected void setupHistoryAdapter() {
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row carries no entity
                if (!(parent.getItemAtPosition(position) instanceof SearchHistoryEntity)) {
                    return;
                }
                SearchHistoryEntity entity = (SearchHistoryEntity) parent.getItemAtPosition(position);
                returnResult(new CoordLatLng(Double.parseDouble(entity.getSubKey()),
                        Double.parseDouble(entity.getContent())));
            }
        });
    }

    /**
     * The history keeps no coordinate type, so the point is stored in the map's own frame (what
     * CoordLatLng converts to), which CoordLatLng(latitude, longitude) reads back.
     */
    private void saveHistory(PoiItem item) {
        CoordLatLng latLng = new CoordLatLng(item.latLng);
        SearchHistoryEntity entity = new SearchHistoryEntity(null, item.name,
                String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), 1);
        DbManager.getInstance().getDaoSession().getSearchHistoryDao().insert(entity);
    }

    private void returnResult(StdLatLng latLng) {
        SearchResultBean bean = new SearchResultBean();
        bean.latLng = latLng;
        Intent data = new Intent();
        data.putExtra("data", bean);
        setResult(RESULT_PICKED, data);
        finish();
    }
}
