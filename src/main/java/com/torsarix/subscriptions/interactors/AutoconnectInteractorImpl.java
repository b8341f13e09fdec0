/*
 * Listens for Wispr login events from ConnectManager, tracks each outcome with AnalyticsManager
 * and passes a simpler STATUS to whoever set the callback. Events only arrive after
 * subscribeToWisprLoginResult registers this object. setStatusCallback may come before or after
 * that, but statuses raised while no callback is set are dropped. On a not-enough-credit result it
 * runs RenewProductPassInteractor, then either retries the login or blocks the access point's
 * BSSID and disconnects.
 */
package com.torsarix.subscriptions.interactors;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.utils.FonLog;

public class AutoconnectInteractorImpl implements AutoconnectInteractor,
        SubscriberManager.Subscriber<ConnectManager.Event> {

    private static final Class LOG_CLASS = AutoconnectInteractorImpl.class;

    /**
     * Tag shared by every log line here; the same P4 label prefixes the analytics event names
     * below.
     */
    private static final String LOG_TAG = "P4";

    private static final String P4_WISPR_LOGIN_SUCCESS = "P4_Wispr_Login_Success";

    private static final String P4_WISPR_LOGIN_EXCEPTION = "P4_Wispr_Login_Exception";

    private static final String P4_WISPR_LOGIN_ERROR = "P4_Wispr_Login_Error";

    /**
     * Property keys for analytics events; each names-array built in onNotify is matched index by
     * index with a values-array.
     */
    private static final String SSID = "ssid";

    private static final String BSSID = "bssid";

    private static final String LOGIN_CODE = "login_code";

    private static final String LOGIN_ERROR = "login_error";

    private static final String FINAL_USER = "final_user";

    private static final String ERROR_DESCRIPTION = "error_description";

    private AnalyticsManager analyticsManager;

    /**
     * Stays null until setStatusCallback is called, and callStatusCallback skips delivery while it
     * is null.
     */
    private AutoconnectInteractor.Callback callback;

    private ConnectManager connectManager;

    private ConnectionManager connectionManager;

    private RenewProductPassInteractor renewProductPassInteractor;

    private KnownNetworkManager knownNetworkManager;

    public AutoconnectInteractorImpl(ConnectManager connectManager,
                                     ConnectionManager connectionManager,
                                     RenewProductPassInteractor renewProductPassInteractor,
                                     KnownNetworkManager knownNetworkManager,
                                     AnalyticsManager analyticsManager) {
        this.connectManager = connectManager;
        this.connectionManager = connectionManager;
        this.renewProductPassInteractor = renewProductPassInteractor;
        this.knownNetworkManager = knownNetworkManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void subscribeToWisprLoginResult() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "subscribeToWisprLoginResult()");

        // The only place in this class that subscribes to ConnectManager, which is what makes
        // onNotify receive Events.
        connectManager.addSubscriberEvents(this);
    }

    @Override
    public void setStatusCallback(Callback callback) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "setStatusCallback()");

        this.callback = callback;
    }

    @Override
    public void onNotify(ConnectManager.Event data) {
        // Only the four Wispr login states are handled; any other state reaches default and is
        // ignored with no log, analytics event or status.
        switch (data.getState()) {

            case WISPR_LOGIN_SUCCESS:

                FonLog.printInform(LOG_CLASS, LOG_TAG, "onNotify: WISPR_LOGIN_SUCCESS, network: " + data.getFonNetwork());

                // Parallel arrays: ssid pairs with the network's SSID and bssid with its BSSID.
                String[] resPropertyName = { SSID, BSSID };
                Object[] resPropertyValue = { data.getFonNetwork().SSID,
                        data.getFonNetwork().BSSID };

                analyticsManager.track(P4_WISPR_LOGIN_SUCCESS, resPropertyName, resPropertyValue);

                callStatusCallback(STATUS.SUCCESS_PROCESS);

                break;
            case WISPR_LOGIN_NOT_ENOUGH_CREDIT:

                FonLog.printInform(LOG_CLASS, LOG_TAG, "onNotify: WISPR_LOGIN_NOT_ENOUGH_CREDIT, network: " + data.getFonNetwork());

                String[] resPropertyNameNec = { SSID, BSSID, LOGIN_CODE, LOGIN_ERROR,
                        FINAL_USER };
                // The values line up with resPropertyNameNec, with the final user looked up from
                // ConnectionManager for this network. The event name tracked here is the same one
                // used for WISPR_LOGIN_ERROR.
                Object[] resPropertyValueNec = { data.getFonNetwork().SSID,
                        data.getFonNetwork().BSSID, data.getLoginResult(), data.getErrorResult(),
                        connectionManager.getFinalUser(data.getFonNetwork()) };

                analyticsManager.track(P4_WISPR_LOGIN_ERROR, resPropertyNameNec, resPropertyValueNec);

                // For this state the status is sent from the renewal callback rather than from
                // onNotify, so the caller hears PERFORM_WISPR_LOGIN or DISCONNECTED.
                renewProductPassInteractor.run(new RenewProductPassInteractor.Callback() {
                    @Override
                    public void onResult(RenewProductPassInteractor.STATUS status) {
                        switch(status){
                            case SUCCESS_RENEW_PRODUCT_PASS:
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "SUCCESS_RENEW_PRODUCT_PASS");

                                // After a successful renewal the login is tried again, and the
                                // caller gets PERFORM_WISPR_LOGIN rather than a success status.
                                connectManager.performWisprLogin();

                                callStatusCallback(STATUS.PERFORM_WISPR_LOGIN);

                                break;
                            default: //STATUS.FAILURE_RENEW_PRODUCT_PASS
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "FAILURE_RENEW_PRODUCT_PASS");

                                // Every status other than success blocks this access point's BSSID
                                // in KnownNetworkManager before logging off and disconnecting.
                                knownNetworkManager.addBssidBlocked(data.getFonNetwork().BSSID);

                                connectManager.performWisprLogoffAndDisconnect();

                                callStatusCallback(STATUS.DISCONNECTED);

                                break;
                        }
                    }
                });

                break;
            case WISPR_LOGIN_ERROR:

                FonLog.printInform(LOG_CLASS, LOG_TAG, "onNotify: WISPR_LOGIN_ERROR, network: " + data.getFonNetwork());

                String[] resPropertyNameError = { SSID, BSSID, LOGIN_CODE, LOGIN_ERROR,
                        FINAL_USER };
                Object[] resPropertyValueError = { data.getFonNetwork().SSID,
                        data.getFonNetwork().BSSID, data.getLoginResult(), data.getErrorResult(),
                        connectionManager.getFinalUser(data.getFonNetwork()) };

                analyticsManager.track(P4_WISPR_LOGIN_ERROR, resPropertyNameError, resPropertyValueError);

                // A plain login error is only tracked and reported; no renewal or disconnect is
                // attempted, unlike in the credit case.
                callStatusCallback(STATUS.ERROR_WISPR_LOGIN);

                break;
            case WISPR_LOGIN_EXCEPTION:

                FonLog.printInform(LOG_CLASS, LOG_TAG, "onNotify: WISPR_LOGIN_EXCEPTION, network: " + data.getFonNetwork());

                String[] resPropertyNameException = { SSID, BSSID,
                        ERROR_DESCRIPTION, FINAL_USER };
                // The exception may be absent, in which case an empty description is sent instead
                // of a message.
                Object[] resPropertyValueException = {
                        data.getFonNetwork().SSID,
                        data.getFonNetwork().BSSID,
                        data.getException() != null ? data.getException().getMessage() : "",
                        connectionManager.getFinalUser(data.getFonNetwork()) };

                analyticsManager.track(P4_WISPR_LOGIN_EXCEPTION,
                        resPropertyNameException, resPropertyValueException);

                // Exceptions give the same ERROR_WISPR_LOGIN status as login errors, so only the
                // analytics event name tells them apart.
                callStatusCallback(STATUS.ERROR_WISPR_LOGIN);

                break;

            default:
                break;
        }
    }

    /**
     * Calls the callback directly on whatever thread delivered the event, without switching
     * threads.
     */
    private void callStatusCallback(STATUS status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }
}
