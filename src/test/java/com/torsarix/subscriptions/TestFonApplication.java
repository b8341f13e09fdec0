package com.torsarix.subscriptions;

/**
 * The application as the host boots it (robolectric.properties): the device and the stand-in server
 * are there before FonApplication.onCreate starts its downloads and identifies the user.
 */
public class TestFonApplication extends FonApplication {

    @Override
    public void onCreate() {
        StandIns.boot(this);
        super.onCreate();
    }
}
