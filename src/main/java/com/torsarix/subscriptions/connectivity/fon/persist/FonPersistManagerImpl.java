/*
 * Stores the auto-connect and auto-WISPR-login switches, plus a Gson-serialised
 * NetworksConfiguration, in a private SharedPreferences file named after this class. Every call
 * fetches the preferences again from the Application, so nothing is cached here.
 */
package com.torsarix.subscriptions.connectivity.fon.persist;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torsarix.subscriptions.connectivity.fon.configure.NetworksConfiguration;
import com.google.gson.Gson;

public class FonPersistManagerImpl implements FonPersistManager {

    private static final String FILE_NAME = FonPersistManagerImpl.class.getName();

    private static final String KEY_AUTO_FON_WIFI_CONNECT = "AutoFonWifiConnect";
    private static final String KEY_AUTO_FON_WISPR_LOGIN = "AutoFonWisprLogin";
    private static final String KEY_NETWORKS_CONFIGURATION = "NetworksConfiguration";

    private Application application;

    public FonPersistManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void setAutoFonWifiConnect(boolean active) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_AUTO_FON_WIFI_CONNECT, active);
        // commit() writes synchronously, so a later get sees the new value as soon as this method
        // returns.
        editor.commit();
    }

    @Override
    public boolean getAutoFonWifiConnect() {
        // Defaults to true when the key was never written, which matches the documented default of
        // active.
        return getSharedPreferences().getBoolean(KEY_AUTO_FON_WIFI_CONNECT, true);
    }

    @Override
    public void setAutoFonWisprLogin(boolean active) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_AUTO_FON_WISPR_LOGIN, active);
        editor.commit();
    }

    @Override
    public boolean getAutoFonWisprLogin() {
        return getSharedPreferences().getBoolean(KEY_AUTO_FON_WISPR_LOGIN, true);
    }

    @Override
    public NetworksConfiguration getNetworksConfiguration() {
        NetworksConfiguration networksConfiguration = null;
        try {
            String configString = getSharedPreferences().getString(KEY_NETWORKS_CONFIGURATION, null);
            Gson gson = new Gson();
            // With no stored value, configString is null and Gson returns null. Malformed JSON
            // throws and is swallowed below, so in both cases callers get null and must handle it.
            networksConfiguration = gson.fromJson(configString, NetworksConfiguration.class);
        } catch (Exception e) {/*GSON fail*/}
        return networksConfiguration;
    }

    @Override
    public void setNetworksConfiguration(NetworksConfiguration networksConfiguration) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        Gson gson = new Gson();
        editor.putString(KEY_NETWORKS_CONFIGURATION, gson.toJson(networksConfiguration));
        // apply() writes asynchronously, unlike the boolean setters. A null configuration is
        // stored as the JSON text null, which reads back as null.
        editor.apply();
    }

    private SharedPreferences getSharedPreferences() {
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
