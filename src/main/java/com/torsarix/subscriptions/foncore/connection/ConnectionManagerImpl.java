/*
 * Adapts the library's connection manager to the app's ConnectionManager interface. It keeps one
 * library instance, created in the constructor, and passes the Application as context to login and
 * logoff. Each app callback is wrapped in the library's callback type and forwarded unchanged.
 * Result classification is delegated to WisprResultHelper. getFinalUser combines the credential
 * stored in UserManager with the network's SSID and BSSID.
 */
package com.torsarix.subscriptions.foncore.connection;

import android.app.Application;

import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.cm.lib.core.exceptions.ManagedNetworkException;
import com.torsarix.cm.lib.core.exceptions.WisprCredentialsNotAvailableException;
import com.torsarix.cm.lib.core.exceptions.WisprException;
import com.torsarix.cm.lib.core.managers.AvailableNetwork;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.foncore.user.UserManager;

public class ConnectionManagerImpl implements ConnectionManager {

    /**
     * Fully qualified because the library class shares its simple name with the interface this
     * class implements.
     */
    private com.torsarix.cm.lib.core.managers.ConnectionManager connectionManager;
    private Application application;
    private UserManager userManager;

    public ConnectionManagerImpl(Application application, UserManager userManager) {
        this.application = application;
        this.userManager = userManager;
        connectionManager = new com.torsarix.cm.lib.core.managers.ConnectionManager();
    }

    @Override
    public boolean isManagedNetwork(AvailableNetwork availableNetwork) {
        return connectionManager.isManagedNetwork(availableNetwork);
    }

    @Override
    public void wisprLogin(ConnectionManager.WISPrLoginCallback wisprLoginCallback) throws WisprException, WisprCredentialsNotAvailableException, ManagedNetworkException {
        // Exceptions thrown by the library call propagate to the caller, while login outcomes
        // reach wisprLoginCallback only through this wrapper.
        connectionManager.wisprLogin(application, new com.torsarix.cm.lib.core.managers.ConnectionManager.WISPrLoginCallback() {
            @Override
            public void onWISPrLogin(int loginResult, int errorResult) {
                wisprLoginCallback.onWISPrLogin(loginResult, errorResult);
            }

            @Override
            public void onAlreadyConnected() {
                wisprLoginCallback.onAlreadyConnected();
            }
        });
    }

    @Override
    public void wisprLogoff(final ConnectionManager.LogOffCallback callback) {
        connectionManager.wisprLogoff(application, new com.torsarix.cm.lib.core.managers.ConnectionManager.LogOffCallback() {
            @Override
            public void onLogoffDone(boolean success) {
                callback.onWisprLogoff(success);
            }
        });
    }

    @Override
    public ConnectionManager.WISPR_RESULT getWisprResult(int loginResult, int errorResult) {
        return WisprResultHelper.getWisprResult(loginResult, errorResult);
    }

    @Override
    public String getFinalUser(FonNetwork fonNetwork) {
        // Returns an empty string, never null, when there is no stored credential, the credential
        // has no username, or the network is null. Otherwise the library decides the final
        // username from the stored name and a network built from the SSID and BSSID.
        User.Credential credential = userManager.getStoredUserCredential();
        String finalUser;

        if (credential == null || credential.getUserName() == null || fonNetwork == null) {
            finalUser = "";
        } else {
            AvailableNetwork availableNetwork = new AvailableNetwork(fonNetwork.SSID, fonNetwork.BSSID);
            finalUser = connectionManager.authenticationUsername(availableNetwork, credential.getUserName());
        }

        return finalUser;
    }
}
