package com.torsarix.subscriptions.foncore.billing.receipt;

/**
 * Base64 text of the Play purchase data sent for receipt validation.
 */
public class Base64 {

    /**
     * Standard alphabet with padding and no line breaks.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
