/*
 * Data holder for one saved WiFi network: SSID, password, BSSID, an encryption code, a signal
 * level, a free-form extra string and creation and update times. It has no numeric id;
 * FavoriteWifiRepo loads and deletes rows using the SSID as the key.
 */
package com.app.util;

public class FavoriteWifiEntity {

    /**
     * WiFi 名称（SSID）
     */
    private String ssid;
    /**
     * WiFi 密码
     */
    private String password;

    /**
     * Holds the capabilities string passed to FavoriteWifiRepo.saveWifi.
     */
    private String extra;

    /**
     * WiFi Bssid
     */
    private String bssid;

    /**
     * WiFi 加密类型
     */
    private int encryption;
    /**
     * WiFi 信号强度
     */
    private int signal;
    /**
     * WiFi 创建时间
     */
    private long createdTime;
    /**
     * WiFi 更新时间
     */
    private long updatedTime;

    public FavoriteWifiEntity() {
    }

    /**
     * Argument order is ssid, password, extra, bssid, then encryption, signal and the two
     * epoch-millisecond times; saveWifi sets signal from its level argument.
     */
    public FavoriteWifiEntity(String ssid, String password, String extra, String bssid, int encryption, int signal, long createdTime, long updatedTime) {
        this.ssid = ssid;
        this.password = password;
        this.extra = extra;
        this.bssid = bssid;
        this.encryption = encryption;
        this.signal = signal;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    /**
     * Key value used by load, deleteByKey and existsBySsid in the repo.
     */
    public String getSsid() {
        return ssid;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getEncryption() {
        return encryption;
    }

    public int getSignal() {
        return signal;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

}
