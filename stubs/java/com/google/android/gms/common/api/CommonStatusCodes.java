/*
 * Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Google Play services): the
 * status codes the stand-ins answer with.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int ERROR = 13;
}
