/*
 * Contract for the device's user: it gives a device id, stores and reads saved credentials,
 * generates and validates users, and registers a User, reporting one of four registration
 * statuses.
 */
package com.torsarix.subscriptions.foncore.user;

import com.torsarix.cm.lib.core.beans.User;

public interface UserManager {

    String getDeviceId();

    void storeUserCredential(User.Credential credential);

    User.Credential getStoredUserCredential();

    boolean areUserCredentialsStored();

    User generateUser();

    UserRegistrationStatus registerUser(User user);

    boolean validateStoredUser();

    public enum UserRegistrationStatus {
        INPUT_ERROR,
        GENERIC_ERROR,
        USER_ALREADY_EXISTS,
        NEW_USER; }
}
