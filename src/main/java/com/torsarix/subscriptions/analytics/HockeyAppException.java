/*
 * Checked exception carrying an optional message and cause, passed to the crash library when
 * sendHockeyAppException reports it.
 */
package com.torsarix.subscriptions.analytics;

public class HockeyAppException extends Exception {

    public HockeyAppException() {
    }

    public HockeyAppException(String message) {
        super(message);
    }

    public HockeyAppException(String message, Throwable cause) {
        super(message, cause);
    }

    public HockeyAppException(Throwable cause) {
        super(cause);
    }
}
