package com.torsarix.subscriptions;

import android.app.Application;
import android.content.Context;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.foncore.FonCoreManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.notification.NotificationManager;

import javax.inject.Inject;

/**
 * Builds the application graph once and starts the background work it holds: analytics, the core
 * library, the networks configuration, the network-state and scan subscriptions and the auto-connect
 * login results. The component is kept here, so the subscribers it holds live as long as the process.
 */
public class FonApplication extends Application {

    private FonApplicationComponent component;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    FonCoreManager fonCoreManager;

    @Inject
    ConnectManager connectManager;

    @Inject
    ScanManager scanManager;

    @Inject
    ConfigureNetworksManager configureNetworksManager;

    @Inject
    AutoconnectInteractor autoconnectInteractor;

    @Inject
    NotificationManager notificationManager;

    public static FonApplication get(Context context) {
        return (FonApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerFonApplicationComponent.builder()
                .fonApplicationModule(new FonApplicationModule(this))
                .build();
        component.inject(this);

        analyticsManager.initialize();
        fonCoreManager.initialize();
        configureNetworksManager.downloadAndApplyAsync();

        connectManager.subscribeToNetworkState();
        scanManager.subscribeToNetworkScan();
        autoconnectInteractor.subscribeToWisprLoginResult();
        scanManager.performNetworkScan();
    }

    public FonApplicationComponent component() {
        return component;
    }
}
