/*
 * Drives a map screen. bindView records the screen width and looks up the controls, and initMap
 * then builds a BaiDu map view with its controller, a location tracker and a reverse geocoder,
 * registering this panel and two inner callbacks as their listeners. Clicks from the main layout
 * and from two lazily built dialogs all arrive in onClick, which dispatches by view id to
 * map-type, layer, zoom, search, favorite and coordinate-entry actions. Camera moves go through
 * moveCamera, which does nothing until the map-loaded callback has set mapReady. Geocoder results
 * fill selectedPlace, which saveFavorite needs, and results from the search and favorite screens
 * come back through onActivityResult.
 */
package com.dradera.shadowside.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.util.AddressInfo;
import com.app.util.CoordLatLng;
import com.app.util.CoordTransform;
import com.app.util.DeviceInfo;
import com.app.util.LocationFix;
import com.app.util.LocationInfoDialog;
import com.app.util.StringUtils;
import com.app.util.ToastHelper;
import com.app.util.ViewAnimUtils;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.home.act.FavoritePosAct;
import com.dradera.shadowside.home.act.MapSearchAct;
import com.dradera.shadowside.home.bean.LocationBean;
import com.dradera.shadowside.home.bean.RouteBean;
import com.dradera.shadowside.home.bean.SearchResultBean;
import com.dradera.shadowside.maps.ReverseGeoCoder;
import com.dradera.shadowside.maps.MapEventListener;
import com.dradera.shadowside.maps.MapException;
import com.dradera.shadowside.maps.MapType;
import com.dradera.shadowside.maps.LocationTracker;
import com.dradera.shadowside.maps.MapViewFactory;
import com.dradera.shadowside.maps.MapViewProvider;
import com.dradera.shadowside.maps.MyMapController;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wires the map screen's controls, coordinate and radius dialogs, and location and geocoder
 * callbacks to one map controller. Call bindView before initMap, because initMap attaches the map
 * into mapContainer, which bindView looks up.
 */
public class MapControlPanel implements View.OnClickListener,MapEventListener {
    /**
     * onActivityResult tells the search result from the favorite result by these request codes.
     */
    public static final int SEARCH_REQUEST_CODE = 5001;
    public static final int FAVORITE_REQUEST_CODE = 5003;

    /**
     * Latest fix stored by onEvent; it is null until one arrives, and moveToLocation and the
     * map-loaded callback both check for that.
     */
    public LocationFix currentLocation;

    /**
     * Display width in pixels, set by bindView; setEllipsizedText caps the address text at half of
     * it, so it stays 0 until bindView runs.
     */
    public float screenWidth = 0;

    private ImageView locateButton;
    private ImageView favoriteButton;
    public LinearLayout saveLayout;

    public CheckBox mapModeCheckBox;
    public CheckBox trafficCheckBox;
    public CheckBox heatMapCheckBox;
    public RadioGroup modeRadioGroup;
    public RadioButton satelliteRadio;
    public RadioButton normalMapRadio;
    public RadioButton tiltRadio;

    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public View searchButton;
    private View bottomPanel;
    private TextView addressText;
    private ProgressBar loadingBar;
    private ImageView markerImage;
    private FrameLayout mapContainer;

    public LocationInfoDialog saveDialog;
    public EditText latitudeInput;

    public EditText longitudeInput;
    public TextView pasteButton;
    /**
     * When set, the first map load centres on this favorite, and the favorite button is enabled.
     */
    private LocationBean selectedFavorite;
    public AlertDialog coordinateDialog;
    private AlertDialog radiusDialog;
    /**
     * Handle returned by map.addCircle for the last radius accepted in the radius dialog.
     */
    private Object radiusOverlay;
    private EditText radiusInput;
    public MapViewProvider mapView;
    public MyMapController map;
    public LocationTracker locationTracker;
    public ReverseGeoCoder geocoder;
    private Activity activity;
    private View rootView;
    /**
     * Set only by markMapReady, from the map-loaded callback; ensureMapReady gates camera and
     * layer actions on it.
     */
    private boolean mapReady;

    /**
     * Result of the last reverse geocode. requestAddress clears it and geocodeCallback sets it, so
     * saveFavorite refuses while a lookup is pending.
     */
    public AddressInfo selectedPlace;


    public MapControlPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * The type parameter lets callers assign the result without a cast, so a mismatched target
     * type fails only at runtime with a ClassCastException.
     */
    private final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns the first number found from the label's position onward, or null if there is none.
     * The pattern takes an optional minus sign, one to four integer digits and optional fraction
     * parts; for "经度：112.241231 纬度：39.212322" with the longitude label at index 0 it returns
     * "112.241231".
     */
    private String extractCoordinate(String content, int labelIndex) {
        String number = null;
        Pattern pattern = Pattern.compile("-?\\d{1,4}(\\.\\d+){0,11}");
        Matcher matcher = pattern.matcher(
                content.substring(labelIndex));
        if (matcher.find()) {
            number = matcher.group();
        }
        return number;
    }

    // 文字宽度超过屏幕一半时截断并加省略号
    private void setEllipsizedText(TextView textView, String text) {
        // Text of five characters or fewer is set unchanged. Longer text grows one character at a
        // time from the fifth, and the first prefix whose width with "..." exceeds half the screen
        // gets the ellipsis and ends the loop; with screenWidth 1080 that limit is 540 px. If no
        // prefix exceeds it, the loop ends holding the whole text, without an ellipsis.
        String result = "";
        if (text.length() > 5) {
            Paint paint = textView.getPaint();
            for (int i = 5; i <= text.length(); i++) {
                result = text.substring(0, i);
                float length = paint.measureText(result + "...");
                if (length > screenWidth / 2) {
                    result += "...";
                    break;
                }
            }
            textView.setText(result);
        } else {
            textView.setText(text);
        }
    }

    private void setAddressText(String address) {
        setEllipsizedText(addressText, address);
    }

    /**
     * Every control, including the three views looked up by id here, reports to onClick, which
     * tells them apart by view id.
     */
    private void bindClickListeners() {
        saveLayout.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        trafficCheckBox.setOnClickListener(this);
        mapModeCheckBox.setOnClickListener(this);
        heatMapCheckBox.setOnClickListener(this);
        satelliteRadio.setOnClickListener(this);
        normalMapRadio.setOnClickListener(this);
        tiltRadio.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findView(R.id.o0).setOnClickListener(this);
        findView(R.id.o1).setOnClickListener(this);
        findView(R.id.o5).setOnClickListener(this);
    }

    private void moveToLocation() {
        if (!ensureMapReady()) {
            return;
        }
        if (currentLocation == null) {
            ToastHelper.showShort(MyApp.getAppString(R.string.gp));
            return;
        }
        // Asks the tracker for a fresh fix, while the camera move below uses the fix already held.
        locationTracker.requestLocation();

        if (mapReady) {
            StdLatLng center = map.getCenter();
            // Moves only when the centre is unknown or differs from the stored fix; otherwise a
            // toast is shown in place of the move.
            if (center == null || !CoordTransform.isSameLatLng(center, currentLocation.latLng)) {
                map.setMyLocation(currentLocation);
                moveToPoint(currentLocation.latLng, true);
            } else {
                ToastHelper.showShort(MyApp.getAppString(R.string.g_));
            }
            return;
        }
        ToastHelper.showShort(MyApp.getAppString(R.string.h9));
    }

    private void pasteCoordinates() {
        ClipboardManager cbm = (ClipboardManager) MyApp.instance
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with both the longitude and latitude labels fills whichever field
        // yields a number, and the method returns quietly only when both do. Every other case,
        // including a partial parse, falls through to the format toast, and any field already
        // filled keeps its value.
        if (!cbm.hasPrimaryClip()) {
            ToastHelper.showShort("剪贴板中无数据");
        } else {
            if (cbm.getPrimaryClipDescription().hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                String content = cbm.getPrimaryClip().getItemAt(0).getText()
                        .toString();
                int lngIdx = content.indexOf("经度：");
                int latIdx = content.indexOf("纬度：");

                if (lngIdx >= 0 && latIdx >= 0) {
                    String lng = extractCoordinate(content, lngIdx);
                    if (lng != null) {
                        longitudeInput.setText(lng);
                    }
                    String lat = extractCoordinate(content, latIdx);
                    if (lat != null) {
                        latitudeInput.setText(lat);
                    }
                    if ((lng != null) && (lat != null)) {
                        return;
                    }
                }
            }
            ToastHelper.showShort("数据异常，无法解析，支持如下格式 (经度：112.241231 纬度：39" +
                    ".212322)");
        }
    }

    private void enableTilt() {
        if (!ensureMapReady())
            return;

        try {
            // Tilts the camera to an overlook of -45 on the normal map; on failure the tilt radio
            // is unchecked, so the selection matches the view.
            map.setOverlook(-45);
            map.showNormalMap();
        } catch (MapException e) {
            ToastHelper.showResource(R.string.h8);
            tiltRadio.setChecked(false);
        }
    }

    private boolean applyManualCoordinates() {
        double lat;
        double lng;
        try {
            // Double.valueOf throws NumberFormatException on empty or non-numeric text, which the
            // catch turns into a toast and a false result, keeping the dialog open.
            lat = Double.valueOf(latitudeInput.getText().toString().trim());
            lng = Double.valueOf(longitudeInput.getText().toString().trim());
            // 坐标恰好为0时稍作偏移
            if (0.0 == lat) {
                lat += 0.00000001;
            }
            if (0.0 == lng) {
                lng += 0.00000001;
            }
        } catch (NumberFormatException e) {
            ToastHelper.showResource(R.string.gv);
            e.printStackTrace();
            return false;
        }

        // Latitude is checked first, so input with both values out of range reports only the
        // latitude error; the bounds are inclusive, so 90 and -180 pass.
        if (Math.abs(lat) > 90) {
            ToastHelper.showResource(R.string.gu);
            return false;
        } else if (Math.abs(lng) > 180) {
            ToastHelper.showResource(R.string.gw);
            return false;
        }

        moveToPoint(new CoordLatLng(lat, lng), true);
        return true;
    }

    private boolean showCoordinateDialog() {
        // The dialog is built once and reused, and its inputs are cleared on each show. Its
        // cancel, confirm and paste buttons all report to onClick. The method always returns true.
        if (coordinateDialog == null) {
            View view = View.inflate(activity, R.layout.bp, null);
            latitudeInput = view.findViewById(R.id.jv);
            longitudeInput = view.findViewById(R.id.ju);
            pasteButton = view.findViewById(R.id.jw);
            view.findViewById(R.id.jx).setOnClickListener(this);
            view.findViewById(R.id.jy).setOnClickListener(this);
            pasteButton.setOnClickListener(this);
            coordinateDialog = new AlertDialog.Builder(activity).setView(view).create();
        }

        latitudeInput.setText("");
        longitudeInput.setText("");
        coordinateDialog.show();
        return true;
    }

    private void showSatelliteMap() {
        if (!ensureMapReady())
            return;
        try {
            // Resets the overlook to 0, so a tilt set by enableTilt does not carry over to the
            // flat satellite view.
            map.setOverlook(0);
            map.showSatelliteMap();
        } catch (MapException e) {
            ToastHelper.showResource(R.string.h8);
        }
    }

    private void showNormalMap() {
        if (!ensureMapReady())
            return;
        try {
            map.setOverlook(0);
            map.showNormalMap();
        } catch (MapException e) {
            ToastHelper.showResource(R.string.h8);
            normalMapRadio.setChecked(false);
        }
    }

    private void toggleTraffic() {
        if (!ensureMapReady())
            return;
        try {
            // Passes the checkbox state after the click, so one handler turns traffic on and off;
            // on failure the box is unchecked.
            map.setTrafficEnabled(trafficCheckBox.isChecked());
        } catch (MapException e) {
            ToastHelper.showResource(R.string.h8);
            trafficCheckBox.setChecked(false);
        }
    }

    private void toggleHeatMap() {
        if (!ensureMapReady())
            return;
        try {
            map.setHeatMapEnabled(heatMapCheckBox.isChecked());
        } catch (MapException e) {
            ToastHelper.showResource(R.string.h8);
            heatMapCheckBox.setChecked(false);
        }
    }

    private void toggleMapModeGroup() {
        // Only shows or hides the map-type radio group; it touches no map, so it has no readiness
        // check.
        if (mapModeCheckBox.isChecked()) {
            ViewAnimUtils.showWithScale(modeRadioGroup);
        } else {
            ViewAnimUtils.hideWithScale(modeRadioGroup);
        }
    }

    private void startFavoritePicker() {
        // The result is handled only if the host activity passes its onActivityResult call on to
        // this panel.
        Intent intent = new Intent(activity, FavoritePosAct.class);
        activity.startActivityForResult(intent, FAVORITE_REQUEST_CODE);
    }

    private void startMapSearch() {
        Intent intent = new Intent(activity, MapSearchAct.class);
        activity.startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

    public LocationBean getSelectedFavorite() {
        return selectedFavorite;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends handling before any extra is read.
        if (data == null) {
            return;
        }
        // Search results arrive as a SearchResultBean under "data"; favorites arrive with result
        // code 201 as a bare StdLatLng under "latLng". Both are wrapped in a CoordLatLng and
        // animated to at zoom 18.
        if (requestCode == SEARCH_REQUEST_CODE
                && resultCode == MapSearchAct.RESULT_PICKED) {
            SearchResultBean result = data.getParcelableExtra("data");
            moveToPoint(new CoordLatLng(result.latLng), true);
        } else if (requestCode == FAVORITE_REQUEST_CODE
                && resultCode == 201) {
            StdLatLng latLng = data.getParcelableExtra("latLng");
            moveToPoint(new CoordLatLng(latLng), true);
        }
    }

    private MyMapController.MapLoadedCallback mapLoadedCallback
            = new MyMapController.MapLoadedCallback() {

        @Override
        public void onMapLoaded() {
            // Marks the map ready first, because each move below passes through ensureMapReady.
            // The start point is chosen in order: favorite, then the last fix, then a default
            // point from string resources.
            markMapReady();
            if (selectedFavorite != null) {
                // Setting targetLatLng here, though the move is not animated, stops later fixes in
                // onEvent from pulling the camera away from the favorite.
                targetLatLng = selectedFavorite.location;
                moveToPoint(selectedFavorite.location, false);
            } else if (currentLocation != null) {
                moveToPoint(currentLocation.latLng, false);
            } else {
                String latString = MyApp.getAppString(R.string.ha);
                String lngString = MyApp.getAppString(R.string.hb);
                String levelString = MyApp.getAppString(R.string.hc);
                double lat = Double.valueOf(latString);
                double lng = Double.valueOf(lngString);
                // Zoom 18 stays unless the level resource holds a parsable integer; a blank or
                // non-numeric value keeps 18.
                int level = 18;
                if (!StringUtils.isBlank(levelString)) {
                    try {
                        level = Integer.parseInt(levelString);
                    } catch (NumberFormatException e) {
                    }
                }
                moveCamera(new CoordLatLng(lat, lng), level, false);
            }
        }
    };

    private ReverseGeoCoder.OnChangeListener geocodeCallback =
            new ReverseGeoCoder.OnChangeListener() {

                @Override
                public void onChange(AddressInfo info) {
                    // Hides the spinner that requestAddress showed and substitutes a placeholder
                    // string when the address is null or empty. selectedPlace is set even then, so
                    // saving is still allowed.
                    String address = info.getAddress();
                    loadingBar.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(address)) {
                        address = MyApp.getAppString(R.string.fo);
                    }
                    setAddressText(address);
                    selectedPlace = info;
                }
            };

    public void bindView(View rootView) {
        this.rootView = rootView;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // This width is what setEllipsizedText measures against.
        screenWidth = outMetrics.widthPixels;

        locateButton = findView(R.id.ob);
        favoriteButton = findView(R.id.oa);

        trafficCheckBox = findView(R.id.o8);
        mapModeCheckBox = findView(R.id.o_);
        heatMapCheckBox = findView(R.id.o9);

        modeRadioGroup = findView(R.id.oe);
        satelliteRadio = findView(R.id.of);
        normalMapRadio = findView(R.id.og);
        tiltRadio = findView(R.id.oh);

        zoomInButton = findView(R.id.oc);
        zoomOutButton = findView(R.id.od);
        searchButton = findView(R.id.o4);

        mapContainer = findView(R.id.ku);
        bottomPanel = findView(R.id.ky);

        saveLayout = findView(R.id.l0);
        loadingBar = findView(R.id.l1);

        addressText = findView(R.id.l3);
        markerImage = findView(R.id.kz);

        // measure(0, 0) passes UNSPECIFIED specs, so the marker reports its natural height before
        // layout; the bottom panel is raised by half of it, so a 60 px marker gives setY(-30).
        markerImage.measure(0, 0);
        int h = markerImage.getMeasuredHeight();
        bottomPanel.setY(-h / 2);

        bindClickListeners();
        // Starting with no favorite disables the favorite button until setSelectedFavorite
        // receives one.
        setSelectedFavorite(null);
    }

    @Override
    public void onEvent(final LocationFix fix) {
        if (!fix.hasFix) {
            currentLocation = fix;
            // Recentres on the fix only while targetLatLng is null, so after an animated move or a
            // favorite load the camera stays put. The move is posted with runOnUiThread, so the
            // map is touched on the UI thread whatever thread delivers the fix.
            if (isMapReady() && fix != null && targetLatLng == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moveToPoint(fix.latLng, true);
                        map.setMyLocation(fix);
                    }
                });
            }
        }
    }

    public void setSelectedFavorite(LocationBean selectedFavorite) {
        this.selectedFavorite = selectedFavorite;
        // Dereferences favoriteButton, so this needs bindView to have run; the button is enabled
        // exactly when a favorite is set.
        if (selectedFavorite == null) {
            favoriteButton.setEnabled(false);
        } else {
            favoriteButton.setEnabled(true);
        }
    }

    public void initMap(MyMapController.StatusCallback statusCallback) {
        this.mapView = MapViewFactory.createMapView(activity, MapType.BaiDu);
        // Everything below hangs off this controller, so initMap must run before any method that
        // uses map, locationTracker or geocoder.
        this.map = mapView.getController();
        this.map.setMyLocationEnabled(true);
        this.locationTracker = map.createLocationTracker();
        this.geocoder = map.createGeoCoder(activity);
        this.geocoder.setOnChangeListener(geocodeCallback);
        this.map.setOnStatusListener(statusCallback);
        this.map.setOnMapLoadedListener(mapLoadedCallback);
        this.locationTracker.setEventListener(this);
        // All listeners are registered before the map view is attached to mapContainer.
        MapViewFactory.attachTo(mapView, mapContainer);
    }

    public void requestAddress(StdLatLng latLng) {
        // The spinner and loading text stay until geocodeCallback replaces them; geocoder exists
        // only after initMap.
        this.selectedPlace = null;
        loadingBar.setVisibility(View.VISIBLE);
        addressText.setText(MyApp.getAppString(R.string.fk));
        geocoder.reverseGeoCode(latLng);
    }

    public void moveCamera(StdLatLng latLng, int level, boolean animation) {
        if (!ensureMapReady())
            return;
        if (map == null)
            return;
        // Animated moves record targetLatLng, which onEvent checks to stop following fixes;
        // instant moves leave it unchanged.
        if (animation) {
            this.targetLatLng = latLng;
            map.animateToWithZoom(latLng, level);
        } else {
            map.moveToWithZoom(latLng, level);
        }
    }

    public void moveToPoint(StdLatLng latLng, boolean animation) {
        // Every point move uses zoom level 18.
        moveCamera(latLng, 18, animation);
    }

    public void saveFavorite(String title) {
        // The dialog is built once and reused. The route runs from the last fix, left unset when
        // there is none, to the current map centre, and it is named after the geocoded address.
        if (selectedPlace == null) {
            ToastHelper.showShort(MyApp.getAppString(R.string.g9));
            return;
        }
        if (this.saveDialog == null) {
            saveDialog = new LocationInfoDialog(this.activity);
        }
        RouteBean item = new RouteBean();
        if (currentLocation != null) {
            item.from = currentLocation.latLng;
        }
        item.to = map.getCenter();
        item.name = selectedPlace.getAddress();
        item.address = selectedPlace.getStreetAddress();
        item.title = title;
        this.saveDialog.setItem(item);
        this.saveDialog.show();
    }

    public StdLatLng getCenter() {
        return map.getCenter();
    }

    public void markMapReady() {
        this.mapReady = true;
    }

    public void recenterOnFavorite() {
        if (!ensureMapReady())
            return;
        // Does nothing without a favorite; if the map centre already matches it, a toast is shown
        // in place of the move.
        if (selectedFavorite != null) {
            StdLatLng latLng = getCenter();
            if (CoordTransform.isSameLatLng(latLng, selectedFavorite.location)) {
                ToastHelper.showShort(MyApp.getAppString(R.string.go));
            } else {
                moveToPoint(selectedFavorite.location, true);
            }
        }
    }

    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * mapReady only ever becomes true, through markMapReady, so after the map-loaded callback
     * this always passes.
     */
    public boolean ensureMapReady() {
        if (!mapReady) {
            ToastHelper.showShort(MyApp.getAppString(R.string.h9));
            return false;
        }
        return true;
    }

    /**
     * True from a start in startTracking until the matching stop in stopTracking.
     */
    private boolean tracking;

    /**
     * Last animated camera target, or the favorite from the first map load; while it is null,
     * onEvent may still recentre on new fixes.
     */
    public StdLatLng targetLatLng;

    /**
     * The tracking flag keeps start and stop paired, so repeated calls do not start or
     * stop twice.
     */
    public void stopTracking() {
        if (tracking) {
            locationTracker.stop();
            tracking = false;
        }
    }

    public void startTracking() {
        // Without a network connection only a toast is shown and the tracking state is unchanged.
        // With one, the tracker starts once, but requestLocation runs on every call.
        if (DeviceInfo.isNetworkConnected(MyApp.instance)) {
            map.setMyLocationEnabled(true);
            if (!tracking) {
                tracking = true;
                locationTracker.start();
            }
            locationTracker.requestLocation();
        } else {
            ToastHelper.showShort(MyApp.getAppString(R.string.h0));
        }
    }

    public void showRadiusDialog() {
        // Built once like the coordinate dialog; its cancel and confirm buttons report to onClick,
        // where the confirm case checks the radius.
        if (radiusDialog == null) {
            View view = View.inflate(activity, R.layout.bo, null);
            radiusInput = view.findViewById(R.id.jr);
            view.findViewById(R.id.js).setOnClickListener(this);
            view.findViewById(R.id.jt).setOnClickListener(this);

            radiusDialog = new AlertDialog.Builder(activity).setView(view).create();
        }

        radiusInput.setText("");
        radiusDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l0:
                saveFavorite(MyApp.getAppString(R.string.dr));
                break;

            case R.id.oh:
                // Each map-type choice unchecks the mode checkbox and hides the radio group before
                // changing the map, keeping the checkbox in step with whether the group is
                // visible.
                mapModeCheckBox.setChecked(false);
                ViewAnimUtils.hideWithScale(modeRadioGroup);
                enableTilt();
                break;
            case R.id.of:
                mapModeCheckBox.setChecked(false);
                ViewAnimUtils.hideWithScale(modeRadioGroup);
                showSatelliteMap();
                break;
            case R.id.og:
                mapModeCheckBox.setChecked(false);
                ViewAnimUtils.hideWithScale(modeRadioGroup);
                showNormalMap();
                break;
            case R.id.oc:
                map.zoomIn();
                break;

            case R.id.ob:
                moveToLocation();
                break;
            case R.id.o8:
                toggleTraffic();
                break;
            case R.id.o_:
                toggleMapModeGroup();
                break;
            case R.id.o9:
                toggleHeatMap();
                break;
            case R.id.od:
                map.zoomOut();
                break;
            case R.id.oa:
                recenterOnFavorite();
                break;

            case R.id.o1:// 快速定位(收藏)
                startFavoritePicker();
                break;
            case R.id.o4:
                startMapSearch();
                break;
            case R.id.o5:
                showCoordinateDialog();
                break;

            case R.id.jw:// 粘贴位置数据
                pasteCoordinates();
                break;
            case R.id.jx:
                // The coordinate-dialog buttons exist only after showCoordinateDialog has built
                // the dialog, so coordinateDialog is set by the time these cases run.
                coordinateDialog.dismiss();
                break;
            case R.id.jy:
                // Dismisses only on valid input, so a bad value keeps the dialog open with the
                // user's text.
                if (applyManualCoordinates())
                    coordinateDialog.dismiss();
                break;

            case R.id.js:
                radiusDialog.dismiss();
                break;
            case R.id.jt:
                // The radius is whole metres from 10 to 5000 inclusive. A parse failure leaves
                // radius 0 and gets the incorrect-input message, the same as typing 0; "5" or "-3"
                // is too small, "5001" too large, and "5000" adds a circle. Each early return
                // keeps the dialog open.
                String radiusString = radiusInput.getText().toString().trim();
                if (StringUtils.isEmpty(radiusString)) {
                    ToastHelper.showShort("请输入半径");
                    return;
                }
                int radius = 0;
                try {
                    radius = Integer.parseInt(radiusString);
                } catch (Exception e) {
                }
                if (radius == 0) {
                    ToastHelper.showShort("半径输入不正确");
                    return;
                }
                if (radius < 10) {
                    ToastHelper.showShort("半径太小，最小为10米");
                    return;
                }
                if (radius > 5000) {
                    ToastHelper.showShort("半径太大，最大为5000米");
                    return;
                }
                // Stores the handle from addCircle, which is given only the radius, then closes
                // the dialog.
                radiusOverlay = map.addCircle(radius);
                radiusDialog.dismiss();
                break;

            default:
        }
    }


}
