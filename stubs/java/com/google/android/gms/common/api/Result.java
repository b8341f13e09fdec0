/*
 * Stand-in for com.google.android.gms.common.api.Result (Google Play services): anything that
 * carries the Status of a call.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
