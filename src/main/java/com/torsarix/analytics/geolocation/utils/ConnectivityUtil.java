/*
 * Answers questions about the device's network state through Android system services: whether the
 * active network is Wi-Fi, which connection type is up, the first non-loopback IPv4 address, and
 * an uppercase country code. Every method is static and keeps no state, querying the services
 * afresh on each call. A Context is needed only to reach those services. ReportBuilder uses the IP
 * address to fill the connection part of each stored report.
 */
package com.torsarix.analytics.geolocation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class ConnectivityUtil {
    private static final String TAG = ConnectivityUtil.class.getSimpleName();


    /**
     * Result of getConnectionType. WIFI takes precedence over MOBILE when both are connected, and
     * NONE covers every other case.
     */
    public enum ConnectionType {
        WIFI,
        MOBILE,
        NONE,
    }

    /**
     * Looks only at the single active network. It returns true when that network is Wi-Fi, and
     * false when it is cellular, another type, or absent.
     */
    public static boolean isConnectedByWifi(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = true;
        // getActiveNetworkInfo returns null when there is no default network, which the else
        // branch treats as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d(TAG, "isConnectedByWifi = true");
                isConnected = true;
            } else {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.d(TAG, "isConnectedByWifi = false, connected to cellular");
                } else {
                    // Logs the raw integer type for any network that is neither Wi-Fi nor
                    // cellular.
                    Log.d(TAG, "isConnectedByWifi = false, connected to other: " + activeNetwork.getType());
                }
                isConnected = false;
            }
        } else {
            Log.d(TAG, "isConnectedByWifi = false, not connected to Internet");
            isConnected = false;
        }

        return isConnected;
    }

    /**
     * Unlike isConnectedByWifi, this inspects every known network, so a connected Wi-Fi network
     * yields WIFI even when cellular is the active one. Only networks in the CONNECTED state
     * count; connecting or suspended ones are ignored.
     */
    public static ConnectionType getConnectionType(Context context) {
        boolean connectedByWifi = false, connectedByMobile = false;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworks exists from API 21. Older releases query one NetworkInfo per type
        // instead, and that value is null when the device lacks the radio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networksList = connManager.getAllNetworks();
            for (Network network : networksList) {
                NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                if (networkInfo == null) {
                    // network went away between listing and querying it
                    continue;
                }
                // A network of any type other than Wi-Fi or cellular sets neither flag, so a
                // device connected only through such a network gets NONE.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connectedByWifi = true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connectedByMobile = true;
                }
            }
        } else {
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                connectedByWifi = true;
            }
            NetworkInfo mobileNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                connectedByMobile = true;
            }
        }

        // Wi-Fi is checked first, so when both flags are set the result is WIFI.
        if (connectedByWifi) {
            return ConnectionType.WIFI;
        } else if (connectedByMobile) {
            return ConnectionType.MOBILE;
        } else {
            return ConnectionType.NONE;
        }
    }

    /**
     * Walks the interfaces in enumeration order and returns the text form of the first
     * non-loopback IPv4 address, for example 192.168.1.23. IPv6 addresses are skipped.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception thrown while listing interfaces is printed, and the method then falls
            // through to the null return.
            ex.printStackTrace();
        }
        // A null result means no usable IPv4 address was found; ReportBuilder.addReport replaces
        // it with N/A.
        return null;
    }

    /**
     * Prefers the SIM's ISO country code. It falls back to the default locale's country when the
     * telephony service or the SIM code is missing or empty, and that locale value may itself be
     * empty.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimCountryIso() != null && !tm.getSimCountryIso().isEmpty()) {
            countryCode = tm.getSimCountryIso();
        } else {
            countryCode = Locale.getDefault().getCountry();
        }

        // Uppercasing with Locale.ROOT keeps the result independent of the device language; for
        // example, a SIM value of de becomes DE.
        return countryCode.toUpperCase(Locale.ROOT);
    }

}
