/*
 * Dagger module that binds the connectivity services as singletons, each built on the Application
 * context. The HttpRequestManager provider takes its NetworkManager from the same graph, so it
 * shares the singleton NetworkManager.
 */
package com.torsarix.subscriptions.connectivity.android;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManagerImpl;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManagerImpl;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManagerAndroid;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AndroidConnectivityModule {

    @Provides
    @Singleton
    public ReceiversManager provideReceiversManager(Application application) {
        //connectivity totally depends on application context
        return new ReceiversManagerImpl(application);
    }

    /**
     * Dagger binds by return type, so this method supplies NetworkManager whatever its name.
     */
    @Provides
    @Singleton
    public NetworkManager provideWifiManagerUtils(Application application) {
        //connectivity totally depends on application context
        return new NetworkManagerAndroid(application);
    }

    @Provides
    @Singleton
    public HttpRequestManager provideHttpRequestManager(Application application, NetworkManager networkManager) {
        // The NetworkManager argument is injected by Dagger from the provider above.
        return new HttpRequestManagerImpl(application, networkManager);
    }
}
