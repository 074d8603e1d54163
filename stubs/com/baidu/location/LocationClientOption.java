// Stand-in for the Baidu location SDK's LocationClientOption: how the client should locate.
package com.baidu.location;

/** The stand-in client reports alike for every option, so the values are accepted and not kept. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
