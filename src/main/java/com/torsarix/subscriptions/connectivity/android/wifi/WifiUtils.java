/*
 * Converts SSIDs between the quoted form Android stores and the bare form. It also classifies
 * security in two separate ways: from a scan capabilities string into CAPABILITY, and from a
 * WifiConfiguration's key management and WEP keys into SECURITY. The isNetwork predicates are all
 * built on getSecurity.
 */
package com.torsarix.subscriptions.connectivity.android.wifi;

import android.net.wifi.WifiConfiguration;

public class WifiUtils {

    /**
     * Wraps the SSID in quotes unless it both starts and ends with one. Cafe becomes "Cafe", and
     * "Cafe" is left unchanged. A value quoted only at the start, such as "Cafe, is wrapped again
     * and becomes ""Cafe".
     */
    public static String getSSIDAndroid(String ssid) {
        if(ssid == null)
            return null;

        if(!ssid.startsWith("\"") || !ssid.endsWith("\"")){
            ssid = "\"" + ssid + "\"";
        }

        return ssid;
    }

    public static String getSSID(String ssid) {
        if(ssid == null)
            return null;

        // Strips exactly one pair of quotes, and only when both ends have one. A value such as
        // "Cafe passes through unchanged.
        if(ssid.startsWith("\"") && ssid.endsWith("\"")){
            ssid = ssid.substring(1,ssid.length() - 1);
        }

        return ssid;
    }


    public enum CAPABILITY {
        WEP("WEP"),
        PSK("PSK"),
        EAP("EAP"),
        NONE("NONE");

        private final String value;

        CAPABILITY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The first match in declaration order wins: WEP, then PSK, then EAP. So [WPA2-PSK-CCMP][ESS]
     * yields PSK, and a string containing both WEP and PSK yields WEP. A null string or no match
     * yields NONE.
     */
    public static CAPABILITY getCapability(String capabilities) {

        if(capabilities != null) {
            for(CAPABILITY capability: CAPABILITY.values()) {
                if(capabilities.contains(capability.getValue())) {
                    return capability;
                }
            }
        }

        return CAPABILITY.NONE;
    }

    public static boolean isNetworkOpen(WifiConfiguration configuration) {
        return !isNetworkSecured(configuration);
    }

    public static boolean isNetworkSecured(WifiConfiguration configuration) {
        boolean ret = false;
        switch (getSecurity(configuration)) {
            case PSK:
            case WEP:
            case EAP:
                ret = true;
                break;

        }
        return ret;
    }

    /**
     * True for EAP and NONE, and false only for PSK and WEP.
     */
    public static boolean isNetworkOpenOrEAP(WifiConfiguration configuration) {
        boolean ret = true;
        switch (getSecurity(configuration)) {
            case PSK:
            case WEP:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Checks are made in order: PSK first, then EAP (WPA_EAP or IEEE8021X), then WEP when the
     * first WEP key is set. A configuration allowing both PSK and EAP therefore reports PSK. A
     * null configuration or null key management yields NONE.
     */
    public static SECURITY getSecurity(WifiConfiguration config) {
        if (config != null && config.allowedKeyManagement != null) {
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                return SECURITY.PSK;
            }
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                return SECURITY.EAP;
            }
            if (config.wepKeys != null && config.wepKeys.length > 0
                    && config.wepKeys[0] != null) {
                return SECURITY.WEP;
            }
        } else {
            return SECURITY.NONE;
        }

        return SECURITY.NONE;
    }

    public enum SECURITY {
        PSK,
        WEP,
        EAP,
        NONE
    }
}
