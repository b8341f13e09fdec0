package com.torsarix.subscriptions;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import com.torsarix.stubs.billing.PlayBillingService;
import com.torsarix.stubs.server.StandInServer;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host provides to a run under Robolectric: the stand-in server, the Play billing
 * stand-in bound where BillingProcessor looks for the Play billing service, and the manifest's
 * permissions granted as a user would. Call it from each test (and the launcher) that needs them.
 */
public final class StandIns {

    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String PLAY_STORE = "com.android.vending";

    private StandIns() {
    }

    /**
     * The stand-in server, and the device id that a device has from its first boot and Robolectric's
     * lacks.
     */
    static void boot(Application app) {
        StandInServer.start();
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong() | Long.MIN_VALUE));
        }
    }

    public static void start() {
        start(new PlayBillingService());
    }

    /**
     * As {@link #start()}, binding the given billing service (a test's paying subclass).
     */
    public static void start(PlayBillingService billing) {
        Application app = RuntimeEnvironment.getApplication();
        boot(app);
        Intent bind = new Intent(BILLING_BIND).setPackage(PLAY_STORE);
        ComponentName component = new ComponentName(PLAY_STORE, PlayBillingService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, billing);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = PLAY_STORE;
        service.serviceInfo.name = component.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, service);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
