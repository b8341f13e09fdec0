/*
 * Contract for following Wispr login results, which reach a registered Callback as STATUS values
 * once subscribeToWisprLoginResult is called.
 */
package com.torsarix.subscriptions.interactors;

public interface AutoconnectInteractor {

    void subscribeToWisprLoginResult();

    void setStatusCallback(Callback callback);

    public interface Callback {

        void onStatus(STATUS status);
    }

    public enum STATUS {
        SUCCESS_PROCESS,
        PERFORM_WISPR_LOGIN,
        ERROR_WISPR_LOGIN,
        DISCONNECTED;
    }
}
