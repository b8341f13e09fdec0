/*
 * Presenter for the map screen that keeps the view's connection badge in step with the Wi-Fi
 * auto-connect setting and with login events, and routes the screen's button clicks. On resume it
 * subscribes to ConnectManager events, checks the current Wi-Fi network, and may start a WISPr
 * login on a new thread. Pause unsubscribes, so events reach this presenter only between resume
 * and pause. Several paths write the badge through setConnectStatus: postCreate, the network check
 * and its async callback, onNotify and setAutoConnect, so whichever runs last decides what is
 * shown.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import android.os.Bundle;

import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MapPresenter extends BasePresenter<MapPresenter.View> implements SubscriberManager.Subscriber<ConnectManager.Event>{

    private FonPersistManager fonPersistManager;
    private ConnectManager connectManager;
    private KnownNetworkManager knownNetworkManager;
    private ConnectivityHelper connectivityHelper;

    @Inject
    public MapPresenter(FonPersistManager fonPersistManager,
                        ConnectManager connectManager,
                        KnownNetworkManager knownNetworkManager,
                        ConnectivityHelper connectivityHelper){
        this.fonPersistManager = fonPersistManager;
        this.connectManager = connectManager;
        this.knownNetworkManager = knownNetworkManager;
        this.connectivityHelper = connectivityHelper;
    }

    @Override
    public void postCreate(Bundle savedInstanceState) {
        super.postCreate(savedInstanceState);
        // Starts the badge at EMPTY until resume checks the real state.
        view.setConnectStatus(View.STATE.EMPTY);
    }

    @Override
    public void resume() {
        super.resume();
        // Subscribing before the check and the login thread means a login event fired by that
        // thread still reaches onNotify.
        connectManager.addSubscriberEvents(this);
        checkIfFonNetworkConnected();
        // The login runs on a new thread so resume returns without waiting for it. It runs only
        // when the stored auto-login flag is set, and its outcome comes back as an event through
        // onNotify.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fonPersistManager.getAutoFonWisprLogin()) {
                    connectManager.performWisprLogin();
                }
            }
        }).start();
    }

    @Override
    public void pause() {
        // Unsubscribes before the base pause runs, so no further events update the view after the
        // screen leaves the foreground.
        connectManager.removeSubscriberEvents(this);
        super.pause();
    }

    @Override
    public void onNotify(ConnectManager.Event data) {
        // A null event is handled like any non-success state and clears the badge.
        if (data == null) {
            view.setConnectStatus(View.STATE.EMPTY);
        } else {
            switch (data.getState()) {
                // Both the success result and the already-connected result show the connected
                // badge; every other state shows EMPTY.
                case WISPR_LOGIN_SUCCESS:
                case WISPR_LOGIN_ALRREADY_CONNECTED:
                    view.setConnectStatus(View.STATE.CONNECTED_TO_FON_NETWORK);
                    break;
                default:
                    view.setConnectStatus(View.STATE.EMPTY);
                    break;
            }
        }
    }

    /**
     * Picks the badge from stored settings and the current network. With auto-connect off it shows
     * AUTOCONNECT_IS_OFF. Otherwise it first clears the badge to EMPTY and upgrades it to
     * connected only if the current Wi-Fi is a known Fon network and the connectivity check
     * reports true. No Wi-Fi, or a non-Fon network, leaves EMPTY.
     */
    private void checkIfFonNetworkConnected() {
        if (!fonPersistManager.getAutoFonWifiConnect()) {
            view.setConnectStatus(View.STATE.AUTOCONNECT_IS_OFF);
        } else {
            view.setConnectStatus(View.STATE.EMPTY);
            FonNetwork wifiNetworkConnected = connectManager.getWifiNetworkConnected();
            if (wifiNetworkConnected != null) {
                if (knownNetworkManager.isFonNetwork(wifiNetworkConnected)) {
                    // The result arrives in a callback, so the badge can change after this method
                    // has returned.
                    connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
                        @Override
                        public void onResult(boolean isConnected) {
                            if (isConnected){
                                view.setConnectStatus(View.STATE.CONNECTED_TO_FON_NETWORK);
                            } else {
                                view.setConnectStatus(View.STATE.EMPTY);
                            }
                        }
                    });
                }
            }
        }
    }

    public void clickButtonSubscription() {
        // Checks connectivity before opening subscription management; when offline it shows an
        // alert instead.
        connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
            @Override
            public void onResult(boolean isConnected) {
                if (isConnected) {
                    view.navigateToManageSubscription();
                } else {
                    view.showNoInternetAlertDialog();
                }
            }
        });
    }

    public void clickButtonHelp() {
        view.navigateToHelpScreen();
    }

    public boolean isAutoConnectEnabled() {
        return fonPersistManager.getAutoFonWifiConnect();
    }

    /**
     * One switch drives both stored flags, auto Wi-Fi connect and auto WISPr login. It then
     * refreshes the badge so that turning it off shows AUTOCONNECT_IS_OFF at once.
     */
    public void setAutoConnect(boolean enabled) {
        fonPersistManager.setAutoFonWifiConnect(enabled);
        fonPersistManager.setAutoFonWisprLogin(enabled);
        checkIfFonNetworkConnected();
    }

    public interface View extends BasePresenter.View{

        void navigateToManageSubscription();

        void navigateToHelpScreen();

        void showNoInternetAlertDialog();

        void setConnectStatus(STATE connectStatus);

        /**
         * Badge states passed to setConnectStatus.
         */
        enum STATE {
            CONNECTED_TO_FON_NETWORK,
            AUTOCONNECT_IS_OFF,
            EMPTY
        }
    }

}
