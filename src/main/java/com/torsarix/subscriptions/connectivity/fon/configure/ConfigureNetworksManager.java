/*
 * Declares the single entry point that refreshes the saved Wi-Fi network configuration in the
 * background.
 */
package com.torsarix.subscriptions.connectivity.fon.configure;

public interface ConfigureNetworksManager {

    void downloadAndApplyAsync();
}
