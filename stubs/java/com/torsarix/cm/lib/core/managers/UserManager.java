/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsarix.cm.lib.core.CoreLibrary;
import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User registration with the sign-in back end, and the device's stored credential.
 * The back end is a plain stand-in kept in this process: the accounts registered so far.
 */
public class UserManager {

    public enum RegistrationResult {
        /** A new account was created. */
        CREATED,
        /** The account already existed with the same password. */
        ALREADY_EXISTS
    }

    private static final String PREFERENCES = "cm_lib_core_user";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";

    /** Sign-in back end stand-in: user name to password. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private final SharedPreferences preferences;

    public UserManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Registers the user's first credential with the sign-in back end.
     *
     * @throws InvalidInputException  no credential, an empty user name or password, or the user
     *                                name is taken with another password
     * @throws InternalErrorException the library is not set up with a user API
     */
    public RegistrationResult registerUser(User user) throws InvalidInputException, InternalErrorException {
        CoreLibrary library = CoreLibrary.sharedInstance();
        if (library == null || library.getUserAPIInfo() == null || library.getUserAPIInfo().getUrl() == null) {
            throw new InternalErrorException("Core library not initialized with a user API");
        }
        if (user == null || user.getCredentials() == null || user.getCredentials().isEmpty()) {
            throw new InvalidInputException("User without credentials");
        }
        User.Credential credential = user.getCredentials().get(0);
        if (isEmpty(credential.getUserName()) || isEmpty(credential.getPassword())) {
            throw new InvalidInputException("Empty user name or password");
        }
        String existing = ACCOUNTS.putIfAbsent(credential.getUserName(), credential.getPassword());
        if (existing == null) {
            library.log("Registered user " + credential.getUserName());
            return RegistrationResult.CREATED;
        }
        if (existing.equals(credential.getPassword())) {
            return RegistrationResult.ALREADY_EXISTS;
        }
        throw new InvalidInputException("User name already taken: " + credential.getUserName());
    }

    /**
     * Whether the sign-in back end accepts the credential.
     */
    public boolean isValidCredential(User.Credential credential) {
        return credential != null && credential.getUserName() != null
                && credential.getPassword() != null
                && credential.getPassword().equals(ACCOUNTS.get(credential.getUserName()));
    }

    public void storeCredential(User.Credential credential) {
        preferences.edit()
                .putString(KEY_USER_NAME, credential.getUserName())
                .putString(KEY_PASSWORD, credential.getPassword())
                .apply();
    }

    /**
     * The stored credential, or null when none is stored.
     */
    public User.Credential getStoredCredential() {
        String userName = preferences.getString(KEY_USER_NAME, null);
        if (userName == null) {
            return null;
        }
        return new User.Credential(userName, preferences.getString(KEY_PASSWORD, null));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
