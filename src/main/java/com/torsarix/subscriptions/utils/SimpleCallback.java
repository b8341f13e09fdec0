/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.torsarix.subscriptions.utils;

public interface SimpleCallback<T> {
    void onResult(T result);
}
