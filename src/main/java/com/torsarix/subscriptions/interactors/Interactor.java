/*
 * Base contract for use cases that are started through a parameterless run method.
 */
package com.torsarix.subscriptions.interactors;

public interface Interactor {

    void run();
}
