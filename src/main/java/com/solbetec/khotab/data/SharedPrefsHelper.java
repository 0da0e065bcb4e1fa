/*
 * Persists the app's session and settings as key-value pairs in one private preferences file. Each
 * setter opens an editor, writes one key and calls apply(), which updates the in-memory copy at
 * once and writes to disk in the background, so a getter called right after sees the new value.
 * Getters supply a default when a key is absent: an empty string for most text values, "0" for the
 * notification status, false for fromMain and true for the notification toggle. Key names are the
 * constants declared here; changing one strands any value saved under the old name.
 */
package com.solbetec.khotab.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    /**
     * Name of the preferences file; every instance opened with this name shares the same stored
     * data.
     */
    public static final String MY_PREFS = "MY_PREFS";
    public static final String USER_ID = "userId";
    public static final String LANGUAGE = "language";
    public static final String FROM_MAIN = "fromMain";
    /**
     * String-valued key; it must stay different from the boolean key notificationOn, since one key
     * holds one type.
     */
    public static final String NOTIFICATION_STATUS = "notification";
    public static final String TOKEN = "token";
    public static final String USERNAME_LAWYER = "userNameLawyer";
    public static final String EMAIL_LAWYER = "emailLawyer";
    public static final String PHONE_LAWYER = "phoneLawyer";
    public static final String PASSWORD_LAWYER = "passwordLawyer";
    public static final String LAWYER_ID = "lawyerId";


    public void setVerify(String verify) {
        // apply() returns without waiting for the disk write, yet the new value is already visible
        // to getVerify.
        mSharedPreferences.edit().putString(VERIFY, verify).apply();
    }

    public String getVerify() {
        return mSharedPreferences.getString(VERIFY, "");
    }

    /**
     * Using it in the methods above is legal in Java, because method bodies may refer to fields
     * declared later in the class.
     */
    public static final String VERIFY = "verify";

    public void setFromMain(boolean b) {
        mSharedPreferences.edit().putBoolean(FROM_MAIN, b).apply();
    }

    public boolean getFromMain() {
        // Returns false when the flag was never written or after clear().
        return mSharedPreferences.getBoolean(FROM_MAIN, false);
    }

    public void setCivilId(String civilId) {
        mSharedPreferences.edit().putString(CIVIL_ID, civilId).apply();
    }

    public String getCivilId() {
        return mSharedPreferences.getString(CIVIL_ID, "");
    }

    public static final String CIVIL_ID = "civilid";

    public static final String EMAIL_CLIENT = "emailClient";
    public static final String PASSWORD_CLIENT = "passwordClient";
    public static final String CLIENT_ID = "clientId";
    /**
     * The stored key string is what matters, not the constant name; changing it would make
     * previously saved counts unreadable.
     */
    public static final String NO_OF_APPOINTMENTS_LAWYER = "appoinmentLawyer";
    public static final String NO_OF_APPOINTMENTS_CLIENT="appointmentClient";
    public static final String CHATLIST = "chatList";
    /**
     * Key password is distinct from passwordLawyer and passwordClient, so the three password
     * values never overwrite each other.
     */
    public static final String Password = "password";

    public void setPassword(String password) {
        mSharedPreferences.edit().putString(Password, password).apply();
    }

    public String getPassword() {
        return mSharedPreferences.getString(Password, "");
    }


    /**
     * Assigned once in the constructor; all reads and writes go through this single handle.
     */
    SharedPreferences mSharedPreferences;

    public SharedPrefsHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; a null context makes this call
        // throw.
        mSharedPreferences = context.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Kept apart from NOTIFICATION_STATUS, which stores a string under "notification".
     */
    private static final String NOTIFICATION = "notificationOn";

    /**
     * getBoolean throws ClassCastException when the key holds another type, so only
     * setNotification may write notificationOn.
     */
    public boolean getNOTIFICATION() {
        //keep notification on by default
        return mSharedPreferences.getBoolean(NOTIFICATION, true);
    }

    public void setNotification(boolean b) {
        mSharedPreferences.edit().putBoolean(NOTIFICATION, b).apply();
    }


    public void clear() {
        // Removes every key in the file in one edit, so afterwards each getter falls back to its
        // default, for example getNOTIFICATION returns true again.
        mSharedPreferences.edit().clear().apply();
    }

    public void putLanguage(String language) {
        mSharedPreferences.edit().putString(LANGUAGE, language).apply();
    }
    public void setChatlist(String chatlist) {
        mSharedPreferences.edit().putString(CHATLIST, chatlist).apply();
    }
    public String getChatlist() {
        return mSharedPreferences.getString(CHATLIST, "");
    }


    public String getLanguage() {
        // Returns an empty string until putLanguage has stored a code.
        return mSharedPreferences.getString(LANGUAGE, "");
    }

    public void setNoOfAppointmentsLawyer(String value) {
        mSharedPreferences.edit().putString(NO_OF_APPOINTMENTS_LAWYER, value).apply();
    }

    public String getNoOfAppointmentsLawyer() {
        return mSharedPreferences.getString(NO_OF_APPOINTMENTS_LAWYER, "");
    }

    public void setNoOfAppointmentsClient(String value) {
        mSharedPreferences.edit().putString(NO_OF_APPOINTMENTS_CLIENT, value).apply();
    }

    public String getNoOfAppointmentsClient() {
        return mSharedPreferences.getString(NO_OF_APPOINTMENTS_CLIENT, "");
    }

    //user id
    public void setUserId(String userId) {
        mSharedPreferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserId() {
        return mSharedPreferences.getString(USER_ID, "");
    }

    //notification status
    public void setNotificationStatus(String value) {
        mSharedPreferences.edit().putString(NOTIFICATION_STATUS, value).apply();
    }

    public String getNotificationStatus() {
        // Unlike the other string getters, the default here is "0", not an empty string.
        return mSharedPreferences.getString(NOTIFICATION_STATUS, "0");
    }

    //token
    public void setToken(String token) {
        mSharedPreferences.edit().putString(TOKEN, token).apply();
    }

    public String getToken() {
        // Reads back empty until set; clear() resets it as well.
        return mSharedPreferences.getString(TOKEN, "");
    }


    //user name lawyer
    public void setUsernameLawyer(String value) {
        mSharedPreferences.edit().putString(USERNAME_LAWYER, value).apply();
    }

    public String getUsernameLawyer() {
        return mSharedPreferences.getString(USERNAME_LAWYER, "");
    }

    //email lawyer
    public void setEmailLawyer(String value) {
        mSharedPreferences.edit().putString(EMAIL_LAWYER, value).apply();
    }

    public String getEmailLawyer() {
        return mSharedPreferences.getString(EMAIL_LAWYER, "");
    }

    //phone lawyer
    public void setPhoneLawyer(String value) {
        mSharedPreferences.edit().putString(PHONE_LAWYER, value).apply();
    }

    public String getPhoneLawyer() {
        return mSharedPreferences.getString(PHONE_LAWYER, "");
    }

    //password lawyer
    public void setPasswordLawyer(String value) {
        mSharedPreferences.edit().putString(PASSWORD_LAWYER, value).apply();
    }

    public String getPasswordLawyer() {
        return mSharedPreferences.getString(PASSWORD_LAWYER, "");
    }

    //lawyer id
    public void setLawyerId(String value) {
        mSharedPreferences.edit().putString(LAWYER_ID, value).apply();
    }

    public String getLawyerId() {
        return mSharedPreferences.getString(LAWYER_ID, "");
    }


    //email client
    public void setEmailClient(String value) {
        mSharedPreferences.edit().putString(EMAIL_CLIENT, value).apply();
    }

    public String getEmailClient() {
        return mSharedPreferences.getString(EMAIL_CLIENT, "");
    }

    //password client
    public void setPasswordClient(String value) {
        mSharedPreferences.edit().putString(PASSWORD_CLIENT, value).apply();
    }

    public String getPasswordClient() {
        return mSharedPreferences.getString(PASSWORD_CLIENT, "");
    }

    //client id
    public void setClientId(String value) {
        mSharedPreferences.edit().putString(CLIENT_ID, value).apply();
    }

    public String getClientId() {
        // Client id, like lawyer id, is stored as a string; an unset id comes back empty.
        return mSharedPreferences.getString(CLIENT_ID, "");
    }


}
