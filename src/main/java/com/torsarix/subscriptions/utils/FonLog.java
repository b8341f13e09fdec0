/*
 * Thin wrapper over android.util.Log that pads or cuts the class name to 30 characters and the
 * bracketed tag to 15. It pads with the SEPARATOR character so that log columns line up. Info
 * logging is gated by isEnabled, but error logging is not.
 */
package com.torsarix.subscriptions.utils;

import android.util.Log;

public final class FonLog {

    private final static int CLASS_LENGTH = 30;
    private final static int TAG_LENGTH = 15;

    private final static char SEPARATOR = '\u00b4';

    /**
     * Always returns false, so printInform never writes anything.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static void printInform(Class currentClass, String tag, String msg) {
        printInform(currentClass, tag, msg, null);
    }

    public static void printInform(Class currentClass, String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.i(FonLog.writeAtFixedLength(currentClass.getSimpleName(), CLASS_LENGTH),
                    FonLog.writeAtFixedLength("[" + tag + "]", TAG_LENGTH) + " " + msg, tr);
        }
    }

    public static void printError(Class currentClass, String tag, String msg) {
        printError(currentClass, tag, msg, null);
    }

    /**
     * No isEnabled check is made here, so errors are logged whenever this is called.
     */
    public static void printError(Class currentClass, String tag, String msg, Throwable tr) {
        Log.e(FonLog.writeAtFixedLength(currentClass.getSimpleName(), CLASS_LENGTH),
                FonLog.writeAtFixedLength("[" + tag + "]", TAG_LENGTH) + " " + msg, tr);
    }

    /**
     * "[CONNECTIVITY]" is 14 characters and becomes 15 with one separator appended.
     * "ConnectivityHelperImpl" is 22 characters and gets 8 separators. Longer input is truncated
     * to the first length characters, and null or empty input becomes length separators.
     */
    private static String writeAtFixedLength(String pString, int length) {
        String stringBuilder;
        if (pString == null || pString.isEmpty()) {
            stringBuilder = completeWithWhiteSpaces("", length);
        } else if (length < pString.length()) {
            stringBuilder = pString.substring(0, length);
        } else {
            stringBuilder = completeWithWhiteSpaces(pString, length - pString.length());
        }
        return stringBuilder;
    }

    /**
     * Appends SEPARATOR, not a real space, lenght times. A count of zero or less returns the input
     * unchanged.
     */
    private static String completeWithWhiteSpaces(String pString, int lenght) {
        for (int i = 0; i < lenght; i++) {
            pString += SEPARATOR;
        }
        return pString;
    }
}
