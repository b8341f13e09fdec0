/*
 * Gson target for the networks configuration JSON, whether it comes from the bundled resource or
 * the remote file. It holds a version number, which decides whether a remote copy replaces the
 * local one, and a list of entries that each carry one SSID.
 */
package com.torsarix.subscriptions.connectivity.fon.configure;

import java.util.List;

public class NetworksConfiguration {

    /**
     * Gson matches fields by name, so the JSON keys must be version and wifi_networks. A missing
     * version stays 0.
     */
    private int version;
    private List<WifiNetworksEntity> wifi_networks;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWifi_networks(List<WifiNetworksEntity> wifi_networks) {
        this.wifi_networks = wifi_networks;
    }

    public int getVersion() {
        return version;
    }

    public List<WifiNetworksEntity> getWifi_networks() {
        return wifi_networks;
    }

    @Override
    public String toString() {
        return "NetworksConfiguration{" +
                "version=" + version +
                ", wifi_networks=" + wifi_networks +
                '}';
    }

    public static class WifiNetworksEntity {

        private String ssid;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getSsid() {
            return ssid;
        }

        @Override
        public String toString() {
            return "ssid='" + ssid + "'";
        }
    }
}
