package com.torsarix.subscriptions.connectivity.fon.persist;

import com.torsarix.subscriptions.connectivity.fon.configure.NetworksConfiguration;

/**
 * Persistent settings for auto connect and auto WISPr login. Both flags read as true until set.
 * The saved networks configuration may read back as null.
 */
public interface FonPersistManager {

    /**
     * Set auto fon wifi connect in shared preferences.
     *
     * Default: {@literal true, active.}
     */
    void setAutoFonWifiConnect(boolean active);

    /**
     * @see {@link #setAutoFonWifiConnect(boolean)}
     * @return Value of setting AutoFonWifiConnect
     */
    boolean getAutoFonWifiConnect();

    /**
     * Set auto fon wispr login in shared preferences.
     *
     * Default: {@literal true, active.}
     */
    void setAutoFonWisprLogin(boolean active);

    /**
     * @see {@link #setAutoFonWisprLogin(boolean)}
     * @return Value of setting AutoFonWisprLogin
     */
    boolean getAutoFonWisprLogin();

    /**
     * @return The networks configuration previous saved.
     */
    NetworksConfiguration getNetworksConfiguration();

    /**
     * Save the networks configuration and all field indication if are active or no.
     *
     */
    void setNetworksConfiguration(NetworksConfiguration networksConfiguration);

}
