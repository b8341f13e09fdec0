/*
 * Drives automatic WISPr login on Wi-Fi networks that KnownNetworkManager.isFonNetwork accepts,
 * and reports outcomes as Event objects to registered subscribers. subscribeToNetworkState
 * registers this object for network state changes and two inner subscribers for user-present and
 * alarm broadcasts, then starts the alarm. Each of these three triggers can call performWisprLogin
 * while the persisted auto-login flag is on. A login goes ahead only on an accepted network whose
 * purchase data is cached. Its result decides whether the access point's BSSID is blocked or
 * unblocked and whether Wi-Fi is disconnected.
 */
package com.torsarix.subscriptions.connectivity.fon.connect;

import com.torsarix.cm.lib.core.exceptions.ManagedNetworkException;
import com.torsarix.cm.lib.core.exceptions.WisprCredentialsNotAvailableException;
import com.torsarix.cm.lib.core.exceptions.WisprException;
import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.FonLog;

public class ConnectManagerImpl implements ConnectManager, SubscriberManager.Subscriber<AppNetworkInfo> {

    private static final String LOG_TAG = "WISPR_LOGIN";
    private static final Class LOG_CLASS = ConnectManagerImpl.class;

    /**
     * Tag passed to the alarm and compared in AlarmSubscriber, so alarms carrying any other data
     * are ignored here.
     */
    private static final String ALARM_DATA = "alarm_to_connect";

    private ConnectionManager connectionManager;
    private KnownNetworkManager knownNetworkManager;
    private NetworkManager networkManager;
    private ReceiversManager receiversManager;
    private FonPersistManager fonPersistManager;
    private PlayBillingManager playBillingManager;
    private NotificationManager notificationManager;

    /**
     * Fans Event objects out to every subscriber added through addSubscriberEvents.
     */
    private SubscriberManager<Event> subscriberManagerEvents = new SubscriberManager<>();
    private UserPresentSubscriber userPresentSubscriber;
    private AlarmSubscriber alarmSubscriber;

    public ConnectManagerImpl(ConnectionManager connectionManager, KnownNetworkManager knownNetworkManager,
                              NetworkManager networkManager, ReceiversManager receiversManager,
                              FonPersistManager fonPersistManager, PlayBillingManager playBillingManager,
                              NotificationManager notificationManager) {

        this.connectionManager = connectionManager;
        this.knownNetworkManager = knownNetworkManager;
        this.networkManager = networkManager;
        this.receiversManager = receiversManager;
        this.fonPersistManager = fonPersistManager;
        this.playBillingManager = playBillingManager;
        this.notificationManager = notificationManager;
        this.userPresentSubscriber = new UserPresentSubscriber();
        this.alarmSubscriber = new AlarmSubscriber();
    }

    @Override
    public void subscribeToNetworkState() {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "subscribeToNetworkState");
        receiversManager.getNetworkStateSubscriberManager().addSubscriber(this);
        receiversManager.getUserPresentSubscriberManager().addSubscriber(userPresentSubscriber);
        receiversManager.getAlarmSubscriberManager().addSubscriber(alarmSubscriber);
        // 2 * 60 * 1000 = 120000 ms, or two minutes, tagged with ALARM_DATA.
        receiversManager.startAlarm(2 * 60 * 1000, ALARM_DATA);
    }

    @Override
    public void enableAutoFonWisprLogin(boolean enable) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "enableAutoFonWisprLogin: " + enable);
        fonPersistManager.setAutoFonWisprLogin(enable);
    }

    /**
     * Called on network state changes. On connect with auto-login on, it starts a login. With
     * auto-login off, it disconnects only when the current network passes isFonNetwork and leaves
     * any other network alone. On disconnect, it raises a notification and sends a DISCONNECTED
     * event. A state that is neither connected nor disconnected does nothing.
     */
    public void onNotify(AppNetworkInfo appNetworkInfo) {

        if (appNetworkInfo.isConnected()) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Network Connected: " + appNetworkInfo);
            if (fonPersistManager.getAutoFonWisprLogin()) {
                performWisprLogin();
            } else {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Auto Wispr Login is OFF");
                FonNetwork fonNetwork = getWifiNetworkConnected();
                if (fonNetwork != null && knownNetworkManager.isFonNetwork(fonNetwork)) {
                    networkManager.disconnect();
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Fon Network Disconnected: " + fonNetwork);
                }
            }

        } else if (appNetworkInfo.isDisconnected()) {

            FonLog.printInform(LOG_CLASS, LOG_TAG, "Network Disconnected: " + appNetworkInfo);
            notificationManager.wifiNetworkDisconnected();
            subscriberManagerEvents.notifySubscribers(new Event(STATE.DISCONNECTED, null, -1, -1));
        }
    }

    /**
     * Shared by all three triggers. Three guards log and return without sending an event: no
     * available Wi-Fi, a network that isFonNetwork rejects, or missing cached purchase data. Only
     * the last guard also raises a notification.
     */
    public void performWisprLogin() {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "networkConnected - Wispr login... ");

        final FonNetwork fonNetwork = getWifiNetworkConnected();
        if (fonNetwork == null) {

            // do nothing
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Wifi network is not available");

        } else if (!knownNetworkManager.isFonNetwork(fonNetwork)) {

            // do nothing
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Wifi network is not Fon");

        } else if (!playBillingManager.isPlayPurchaseDataCached()) {

            FonLog.printInform(LOG_CLASS, LOG_TAG, "The subscription data doesn't exists in cache, do nothing, network to wispr login: " + fonNetwork);
            notificationManager.fonNetworkFoundInScanAndReceiptNoCached(fonNetwork);

        } else {

            try {

                // Pauses 100 ms before logging in. An interrupt is only logged, and the login
                // still goes ahead.
                Thread.sleep(100);

            } catch (InterruptedException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Thread.sleep(100) in perform wispr login");
            }

            try {

                connectionManager.wisprLogin(new ConnectionManager.WISPrLoginCallback() {
                    public void onWISPrLogin(int loginResult, int errorResult) {

                        // ConnectionManager maps the raw codes to a result, and the codes
                        // themselves travel unchanged in the event.
                        ConnectionManager.WISPR_RESULT wisprResult = connectionManager.getWisprResult(loginResult, errorResult);
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Wispr result: " + wisprResult.name() +
                                ", loginResult: " + loginResult + ", errorResult: " + errorResult);
                        switch (wisprResult) {
                            case SUCCESS:

                                // A successful login lifts any earlier block on this BSSID, so an
                                // access point blocked after a failure becomes usable again.
                                knownNetworkManager.removeBssidBlocked(fonNetwork.BSSID);
                                notificationManager.fonNetworkConnectedWithInternet(fonNetwork, true);
                                subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_SUCCESS, fonNetwork, loginResult, errorResult));

                                break;
                            // Lack of credit sends only an event: the BSSID is not blocked and the
                            // connection stays up.
                            case NOT_ENOUGH_CREDIT:

                                subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_NOT_ENOUGH_CREDIT, fonNetwork, loginResult, errorResult));
                                break;
                            // Every other result blocks the BSSID, drops the Wi-Fi connection and
                            // reports WISPR_LOGIN_ERROR.
                            default:

                                knownNetworkManager.addBssidBlocked(fonNetwork.BSSID);
                                networkManager.disconnect();
                                subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_ERROR, fonNetwork, loginResult, errorResult));
                        }
                    }

                    // Reports an existing session only if the network passes the isFonNetwork
                    // check again; otherwise it sends neither a notification nor an event. The
                    // notification gets false here where the SUCCESS branch passes true.
                    public void onAlreadyConnected() {

                        FonLog.printInform(LOG_CLASS, LOG_TAG, "WISPrLogin - onAlreadyConnected");
                        if (knownNetworkManager.isFonNetwork(fonNetwork)) {
                            notificationManager.fonNetworkConnectedWithInternet(fonNetwork, false);
                            subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_ALRREADY_CONNECTED, fonNetwork, -1, -1));
                        }
                    }
                });

            } catch (WisprCredentialsNotAvailableException e) {

                // Missing credentials are only logged: there is no block, no disconnect and no
                // event.
                FonLog.printInform(LOG_CLASS, LOG_TAG, "WisprCredentialsNotAvailableException", e);

            } catch (WisprException e) {

                FonLog.printInform(LOG_CLASS, LOG_TAG, "WisprException", e);
                // A thrown login error is handled like a failed result, except that the event
                // carries the exception and -1 codes.
                knownNetworkManager.addBssidBlocked(fonNetwork.BSSID);
                networkManager.disconnect();
                subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_EXCEPTION, fonNetwork, e));

            } catch (ManagedNetworkException e) {

                FonLog.printInform(LOG_CLASS, LOG_TAG, "ManagedNetworkException: " + e.getType().name() +
                        (e.getSsid() != null ? ", SSID: " + e.getSsid() : "") + (e.getBssid() != null ? ", BSSID: " + e.getBssid() : ""));

                switch (e.getType()) {

                    case NO_SECURE:

                        // For NO_SECURE, the BSSID blocked is the one carried by the exception
                        // rather than fonNetwork.BSSID. All other ManagedNetworkException types
                        // are only logged.
                        knownNetworkManager.addBssidBlocked(e.getBssid());
                        networkManager.disconnect();
                        subscriberManagerEvents.notifySubscribers(new Event(STATE.WISPR_LOGIN_EXCEPTION, fonNetwork, e));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Retries login whenever the user-present broadcast arrives while auto-login is on; the
     * payload is ignored.
     */
    private class UserPresentSubscriber implements SubscriberManager.Subscriber<Object> {

        public void onNotify(Object data) {

            if (fonPersistManager.getAutoFonWisprLogin()) {
                performWisprLogin();
            }
        }
    }

    /**
     * Handles the alarm started in subscribeToNetworkState, logging in only for ALARM_DATA alarms
     * while auto-login is on.
     */
    private class AlarmSubscriber implements SubscriberManager.Subscriber<String> {

        public void onNotify(String alarmData) {

            if (ALARM_DATA.equals(alarmData) && fonPersistManager.getAutoFonWisprLogin()) {
                performWisprLogin();
            }
        }
    }

    /**
     * Does nothing unless Wi-Fi info is available and the network passes isFonNetwork. The
     * disconnect happens inside the logoff callback whether or not logoff succeeded, so a failed
     * logoff still drops the connection.
     */
    public void performWisprLogoffAndDisconnect() {

        // Before disconnecting we perform WisprLogoff
        AppWifiInfo appWifiInfo = networkManager.getWifiConnectionInfo();
        if (AppWifiInfo.isAvailable(appWifiInfo) && knownNetworkManager.isFonNetwork(FonNetwork.from(appWifiInfo))) {

            connectionManager.wisprLogoff(new ConnectionManager.LogOffCallback() {
                public void onWisprLogoff(boolean success) {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "onWisprLogoff: " + success + ", disconnecting...");
                    networkManager.disconnect();
                }
            });
        }
    }

    public void addSubscriberEvents(SubscriberManager.Subscriber<Event> subscriberEvents) {
        subscriberManagerEvents.addSubscriber(subscriberEvents);
    }

    public void removeSubscriberEvents(SubscriberManager.Subscriber<Event> subscriberEvents) {
        subscriberManagerEvents.removeSubscriber(subscriberEvents);
    }

    /**
     * Returns null when NetworkManager reports no available Wi-Fi info, and otherwise builds a
     * FonNetwork from that info. Callers check for null before the isFonNetwork test.
     */
    public FonNetwork getWifiNetworkConnected() {

        AppWifiInfo appWifiInfo = networkManager.getWifiConnectionInfo();

        if (!AppWifiInfo.isAvailable(appWifiInfo)) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Wifi network is not available: " + appWifiInfo);
            return null;
        }

        return FonNetwork.from(appWifiInfo);
    }
}
