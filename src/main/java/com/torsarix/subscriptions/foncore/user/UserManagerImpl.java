package com.torsarix.subscriptions.foncore.user;

import android.app.Application;
import android.provider.Settings;

import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;
import com.torsarix.subscriptions.utils.FonLog;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's user through the core library's user manager. The generated user is derived from
 * the device id, so the same device always generates the same user: analytics identifies it by
 * that name before registration, and a reinstall registers it again as an existing user.
 */
public class UserManagerImpl implements UserManager {

    private static final Class LOG_CLASS = UserManagerImpl.class;
    private static final String LOG_TAG = "USER";

    /**
     * Generated user names take the form deviceId@USER_DOMAIN.
     */
    private static final String USER_DOMAIN = "users.provider.example";

    /**
     * Length of the hex password taken from the SHA-256 digest of the device id.
     */
    private static final int PASSWORD_LENGTH = 16;

    private Application application;
    private com.torsarix.cm.lib.core.managers.UserManager userManager;

    public UserManagerImpl(Application application) {
        this.application = application;
        userManager = new com.torsarix.cm.lib.core.managers.UserManager(application);
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void storeUserCredential(User.Credential credential) {
        userManager.storeCredential(credential);
    }

    /**
     * Never null: with nothing stored, a credential whose user name and password are null.
     */
    @Override
    public User.Credential getStoredUserCredential() {
        User.Credential credential = userManager.getStoredCredential();
        return credential != null ? credential : new User.Credential(null, null);
    }

    @Override
    public boolean areUserCredentialsStored() {
        return getStoredUserCredential().getUserName() != null;
    }

    /**
     * One credential; its user name and password are null when the device has no id.
     */
    @Override
    public User generateUser() {
        String deviceId = getDeviceId();
        String userName = null;
        String password = null;
        if (deviceId != null && !deviceId.isEmpty()) {
            userName = deviceId + "@" + USER_DOMAIN;
            password = sha256Hex(deviceId).substring(0, PASSWORD_LENGTH);
        }
        List<User.Credential> credentials = new ArrayList<>();
        credentials.add(new User.Credential(userName, password));
        User user = new User();
        user.setCredentials(credentials);
        return user;
    }

    @Override
    public UserRegistrationStatus registerUser(User user) {
        try {
            switch (userManager.registerUser(user)) {
                case CREATED:
                    return UserRegistrationStatus.NEW_USER;
                default:
                    return UserRegistrationStatus.USER_ALREADY_EXISTS;
            }
        } catch (InvalidInputException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            return UserRegistrationStatus.INPUT_ERROR;
        } catch (InternalErrorException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            return UserRegistrationStatus.GENERIC_ERROR;
        }
    }

    /**
     * True when a credential is stored and the sign-in back end accepts it.
     */
    @Override
    public boolean validateStoredUser() {
        return areUserCredentialsStored() && userManager.isValidCredential(getStoredUserCredential());
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
