package com.torsarix.subscriptions.connectivity.android.httprequest;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.torsarix.subscriptions.utils.FonLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Uses Lollipop network APIs, so callers check the version before using it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkRequestHelper {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = NetworkRequestHelper.class;

    /**
     * Polling step in ms for requestWifiNetworkSync. The timeout is divided by it, so 30 000 ms
     * gives 300 checks.
     */
    private static final int RETRIES_NETWORK_TIMEOUT = 100;

    private Context mContext;

    /**
     * Cleared after its first call, so each helper notifies at most once even if Wi-Fi becomes
     * available again.
     */
    OnNetworkListener mListenerNetwork;

    // Wifi network shared by all helpers; cleared when the network is being lost.
    private static volatile Network mNetwork;


    public NetworkRequestHelper(Context context, OnNetworkListener onNetworkListener) {
        mContext = context;
        mListenerNetwork = onNetworkListener;
    }

    /**
     * Method to request network for wifi. If {@link Network} object exists already then
     * {@link OnNetworkListener#onNetwork(Network)} is called with it.
     */
    public void requestWiFiNetwork() {

        // A cached network is handed back at once on the calling thread, and no new request is
        // registered.
        if (mNetwork != null) {
            callOnNetworkListener(mNetwork);
            setOnNetworkListener(null);
        } else { // we have to get network and return via listener
            final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            int networkType = ConnectivityManager.TYPE_WIFI;

            connectivityManager.setNetworkPreference(networkType);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            builder.addTransportType(networkType);
            // accept the wifi network even without internet access
            builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            NetworkRequest request = builder.build();

            // The callback stays registered after the first result, so it keeps the shared
            // mNetwork current while the network lasts. Once it is lost the callback is
            // unregistered, and the next request registers a new one.
            connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "NetworkCallback-onAvailable");
                    // Cached statically so later helpers skip the request.
                    mNetwork = network;

                    callOnNetworkListener(mNetwork);
                    setOnNetworkListener(null);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "NetworkCallback-onLosing");
                    // Cleared as soon as the network starts to go, so new requests wait for a
                    // fresh one rather than use a dying network.
                    mNetwork = null;
                }

                @Override
                public void onLost(Network network) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "NetworkCallback-onLost");
                    mNetwork = null;
                    connectivityManager.unregisterNetworkCallback(this);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "NetworkCallback-onCapabilitiesChanged");
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "NetworkCallback-onLinkPropertiesChanged");
                }
            });
        }
    }

    /**
     * Method which request {@link Network} synchronously.
     *
     * @param context {@link Context}
     * @param networkTimeout request timeout.
     * @return {@link Network}
     * @throws WifiNetworkRequestException if request for network failes.
     */
    @Deprecated
    public static Network requestWifiNetworkSync(Context context, int networkTimeout) throws WifiNetworkRequestException {

        //array is used because of anonymous class for NetworkListener, array is accessible from
        //outside anonymous class and Network variable can be set from that callback
        final Network[] outNetwork = new Network[1];

        NetworkRequestHelper networkRequestHelper =
                new NetworkRequestHelper(context, new OnNetworkListener() {
                    @Override
                    public void onNetwork(Network net) {
                        outNetwork[0] = net;
                    }
                });

        networkRequestHelper.requestWiFiNetwork();

        // Integer division. A timeout below 100 ms gives 0 checks and fails at once, unless a
        // cached network was already delivered synchronously above.
        int retries = networkTimeout / RETRIES_NETWORK_TIMEOUT;

        for (int i = 0; i < retries; i++) {
            // Checked before sleeping, so a cached network returns without delay. The total wait
            // is at most retries × 100 ms.
            if (outNetwork[0] != null) {
                break;
            }
            try {
                //waiting
                Thread.sleep(RETRIES_NETWORK_TIMEOUT);
            } catch (InterruptedException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            }
        }

        if (outNetwork[0] != null) {
            return outNetwork[0];
        } else {
            // The system request can still complete after this and fill the shared cache for later
            // callers.
            throw new WifiNetworkRequestException();
        }
    }



    /**
     * Resolves the name through that network's DNS rather than the default network's.
     */
    public static InetAddress getInetAddressByHostName(Network network, String hostName) throws UnknownHostException {
        return network.getByName(hostName);
    }

    public void setOnNetworkListener( OnNetworkListener listenerNetwork) {
        mListenerNetwork = listenerNetwork;
    }

    private void callOnNetworkListener(Network net) {
        if (mListenerNetwork != null) {
            mListenerNetwork.onNetwork(net);
        }
    }

    public interface OnNetworkListener {
        void onNetwork(Network net);
    }
}
