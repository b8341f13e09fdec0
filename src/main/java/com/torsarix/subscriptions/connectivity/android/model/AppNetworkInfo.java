/*
 * Holds a snapshot of a platform NetworkInfo: its state, its detailed state and its extra info,
 * with the extra info first passed through WifiUtils.getSSID. Nothing changes the fields after
 * construction. The static from factory turns a null input into null instead of throwing, so the
 * network-state path can pass whatever the broadcast carried. Getters lock on the instance, while
 * toString reads the fields without locking.
 */
package com.torsarix.subscriptions.connectivity.android.model;

import android.net.NetworkInfo;

import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;

public class AppNetworkInfo {

    private String mExtraInfo;
    private NetworkInfo.State mState;
    private NetworkInfo.DetailedState mDetailedState;

    /**
     * Private, so callers must go through from, which screens out null; a null argument here would
     * throw on the first getter call.
     */
    private AppNetworkInfo(NetworkInfo networkInfo) {
        this(networkInfo.getState(), networkInfo.getDetailedState(), networkInfo.getExtraInfo());
    }

    public AppNetworkInfo(NetworkInfo.State state, NetworkInfo.DetailedState detailedState, String extraInfo) {
        mState = state;
        mDetailedState = detailedState;

        // The extra info is stored only after WifiUtils.getSSID has processed it, so getExtraInfo
        // returns that form rather than the raw platform string.
        mExtraInfo = WifiUtils.getSSID(extraInfo);
    }

    public static AppNetworkInfo from(NetworkInfo networkInfo) {
        return networkInfo == null ? null : new AppNetworkInfo(networkInfo);
    }

    public boolean isConnectedOrConnecting() {
        synchronized (this) {
            return mState == NetworkInfo.State.CONNECTED || mState == NetworkInfo.State.CONNECTING;
        }
    }

    public boolean isConnected() {
        synchronized (this) {
            return mState == NetworkInfo.State.CONNECTED;
        }
    }

    /**
     * Tests the detailed state, so it is true only for DetailedState.DISCONNECTED; isConnected and
     * isConnectedOrConnecting test the coarse state instead.
     */
    public boolean isDisconnected() {
        synchronized (this) {
            return mDetailedState == NetworkInfo.DetailedState.DISCONNECTED;
        }
    }

    public NetworkInfo.State getState() {
        synchronized (this) {
            return mState;
        }
    }

    public NetworkInfo.DetailedState getDetailedState() {
        synchronized (this) {
            return mDetailedState;
        }
    }

    public String getExtraInfo() {
        synchronized (this) {
            return mExtraInfo;
        }
    }

    @Override
    public String toString() {
        return "AppNetworkInfo{" +
                "mState=" + mState +
                ", mDetailedState=" + mDetailedState +
                ", mExtraInfo='" + mExtraInfo + '\'' +
                '}';
    }

}
