/*
 * A single-method contract whose initialize call sets up the core library.
 */
package com.torsarix.subscriptions.foncore;

public interface FonCoreManager {
    void initialize();
}
