/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services): the outcome
 * handed to GoogleApiClient.OnConnectionFailedListener.
 */
package com.google.android.gms.common;

/**
 * Error code only; Play services' ConnectionResult also carries a resolution.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
