/*
 * Defines the app-side contract for hotspot connectivity. It covers testing whether a network is
 * managed, starting and ending a WISPr login whose outcomes arrive through callbacks, reducing raw
 * login and error codes to a four-value WISPR_RESULT, and deriving the username used to
 * authenticate on a given network.
 */
package com.torsarix.subscriptions.foncore.connection;

import com.torsarix.cm.lib.core.exceptions.ManagedNetworkException;
import com.torsarix.cm.lib.core.exceptions.WisprCredentialsNotAvailableException;
import com.torsarix.cm.lib.core.exceptions.WisprException;
import com.torsarix.cm.lib.core.managers.AvailableNetwork;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;

public interface ConnectionManager {

    enum WISPR_RESULT {
        SUCCESS, //User success connected
        NOT_ENOUGH_CREDIT, //User does not have enough money
        ERROR, //Connection error occurred
        ANOTHER //Another error
    }

    boolean isManagedNetwork(AvailableNetwork availableNetwork);

    void wisprLogin(WISPrLoginCallback wisprLoginCallback) throws WisprException, WisprCredentialsNotAvailableException, ManagedNetworkException;

    void wisprLogoff(LogOffCallback logOffCallback);

    /**
     * Turns the two integers delivered to onWISPrLogin into one of the four WISPR_RESULT values.
     */
    WISPR_RESULT getWisprResult(int loginResult, int errorResult);

    String getFinalUser(FonNetwork fonNetwork);

    interface WISPrLoginCallback {
        /**
         * Receives raw integer codes, which callers are expected to pass on to getWisprResult.
         */
        void onWISPrLogin(int loginResult, int errorResult);

        void onAlreadyConnected();
    }

    interface LogOffCallback {
        void onWisprLogoff(boolean success);
    }
}
