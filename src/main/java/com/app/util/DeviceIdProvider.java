package com.app.util;

import com.dradera.shadowside.app.MyApp;

import java.util.UUID;

/**
 * The id this device is known by to the account service.
 */
public class DeviceIdProvider {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The Android id; when the device has none, a random id generated once and kept in AppPrefs.
     */
    public static synchronized String getDeviceId() {
        String id = DeviceUtils.getAndroidId(MyApp.instance);
        if (StringUtils.isEmpty(id)) {
            id = AppPrefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                AppPrefs.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

}
