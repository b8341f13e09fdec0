/*
 * Declares the operations for WISPr login on networks accepted as Fon networks, together with the
 * Event type that subscribers receive. Subscribers registered through addSubscriberEvents get an
 * Event for each login outcome or disconnect. Each Event carries a STATE, the network, the login
 * and error codes or an exception.
 */
package com.torsarix.subscriptions.connectivity.fon.connect;

import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;

public interface ConnectManager {

    void subscribeToNetworkState();

    void performWisprLogin();

    void enableAutoFonWisprLogin(boolean enable);

    void performWisprLogoffAndDisconnect();

    void addSubscriberEvents(SubscriberManager.Subscriber<Event> subscriberEvents);

    void removeSubscriberEvents(SubscriberManager.Subscriber<Event> subscriberEvents);

    FonNetwork getWifiNetworkConnected();

    /**
     * Immutable outcome of a login attempt or a disconnect. Codes stay -1 when they do not apply.
     * The exception is set only by the second constructor, so events built from codes have a null
     * exception.
     */
    class Event {

        private STATE state;
        private FonNetwork fonNetwork;
        private int loginResult = -1;
        private int errorResult = -1;
        private Exception exception;

        public Event(STATE state, FonNetwork fonNetwork, int loginResult, int errorResult) {
            this.state = state;
            this.fonNetwork = fonNetwork;
            this.loginResult = loginResult;
            this.errorResult = errorResult;
        }

        public Event(STATE state, FonNetwork fonNetwork, Exception exception) {

            this(state, fonNetwork, -1, -1);
            this.exception = exception;
        }

        public STATE getState() {
            return state;
        }

        public FonNetwork getFonNetwork() {
            return fonNetwork;
        }

        public int getLoginResult() {
            return loginResult;
        }

        public int getErrorResult() {
            return errorResult;
        }

        public Exception getException() {
            return exception;
        }
    }

    /**
     * Outcome categories; DISCONNECTED events carry a null network and -1 codes.
     */
    enum STATE {
        WISPR_LOGIN_SUCCESS, WISPR_LOGIN_ALRREADY_CONNECTED, WISPR_LOGIN_NOT_ENOUGH_CREDIT, WISPR_LOGIN_ERROR, WISPR_LOGIN_EXCEPTION, DISCONNECTED
    }
}
