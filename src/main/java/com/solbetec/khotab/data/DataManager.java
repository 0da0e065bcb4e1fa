/*
 * Gives the rest of the app one object for reading and writing saved session data. Every getter
 * and setter forwards straight to the matching SharedPrefsHelper method, so values land in that
 * helper's preferences file and missing values come back as the helper's defaults. The class keeps
 * no copy of any value, so each read reflects the latest write made through the helper.
 */
package com.solbetec.khotab.data;

import android.content.Context;

public class DataManager {

    /**
     * Every method except getContext delegates to this, so it must be non-null when the
     * constructor is called.
     */
    SharedPrefsHelper mSharedPrefsHelper;
    /**
     * Held only to hand back through getContext; no other method here uses it.
     */
    Context context;


    public DataManager(SharedPrefsHelper sharedPrefsHelper, Context context) {
        mSharedPrefsHelper = sharedPrefsHelper;
        this.context = context;
    }


    /**
     * Wipes every stored key at once, lawyer, client, language and notification settings alike;
     * afterwards each getter returns its helper default.
     */
    public void clear() {
        mSharedPrefsHelper.clear();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Boolean flag that reads back false until it is first set, and again after clear().
     */
    public void setFromMain(boolean b) {
        mSharedPrefsHelper.setFromMain(b);
    }

    public boolean getFromMain() {
        return mSharedPrefsHelper.getFromMain();
    }

    /**
     * Forwards to putLanguage; MvpApp.getLocale reads the same value through the helper directly,
     * so a saved code takes effect on the next setLocale call.
     */
    public void saveLanguage(String lang) {
        mSharedPrefsHelper.putLanguage(lang);
    }

    public String getLanguage() {
        return mSharedPrefsHelper.getLanguage();
    }


    public void saveUserId(String userId) {
        mSharedPrefsHelper.setUserId(userId);
    }

    public String getUserId() {
        return mSharedPrefsHelper.getUserId();
    }


    /**
     * Stores a string under the key notification, separate from the boolean toggle written by
     * setNotification; it reads back "0" when unset.
     */
    public void setNotificationStatus(String status) {
        mSharedPrefsHelper.setNotificationStatus(status);
    }

    public String getNotificationStatus() {
        return mSharedPrefsHelper.getNotificationStatus();
    }

    public void setToken(String token) {
        mSharedPrefsHelper.setToken(token);
    }

    public String getToken() {
        return mSharedPrefsHelper.getToken();
    }

    public void setUsernameLawyer(String username) {
        mSharedPrefsHelper.setUsernameLawyer(username);
    }

    public String getUsernameLawyer() {
        return mSharedPrefsHelper.getUsernameLawyer();
    }

    public void setEmailLawyer(String email) {
        mSharedPrefsHelper.setEmailLawyer(email);
    }

    public void setVerify(String verify) {
        mSharedPrefsHelper.setVerify(verify);
    }

    public String getVerify() {
        return mSharedPrefsHelper.getVerify();
    }


    public String getEmailLawyer() {
        return mSharedPrefsHelper.getEmailLawyer();
    }

    public void setPhoneLawyer(String phone) {
        mSharedPrefsHelper.setPhoneLawyer(phone);
    }

    public String getPhoneLawyer() {
        return mSharedPrefsHelper.getPhoneLawyer();
    }

    /**
     * Lawyer, client and plain passwords live under three separate keys; setting one leaves the
     * others untouched.
     */
    public void setPasswordLawyer(String password) {
        mSharedPrefsHelper.setPasswordLawyer(password);
    }

    public String getPasswordLawyer() {
        return mSharedPrefsHelper.getPasswordLawyer();
    }

    public void setLawyerId(String lawyerId) {
        mSharedPrefsHelper.setLawyerId(lawyerId);
    }

    public String getLawyerId() {
        return mSharedPrefsHelper.getLawyerId();
    }


    //client

    public void setClientId(String clientId) {
        mSharedPrefsHelper.setClientId(clientId);
    }

    public String getClientId() {
        return mSharedPrefsHelper.getClientId();
    }

    public void setEmailClient(String email) {
        mSharedPrefsHelper.setEmailClient(email);
    }

    public String getEmailClient() {
        return mSharedPrefsHelper.getEmailClient();
    }

    public void setPasswordClient(String password) {
        mSharedPrefsHelper.setPasswordClient(password);
    }

    public String getPasswordClient() {
        return mSharedPrefsHelper.getPasswordClient();
    }


    /**
     * Reads the boolean toggle, which stays true until explicitly turned off.
     */
    public boolean getNOTIFICATION() {
        return mSharedPrefsHelper.getNOTIFICATION();
    }

    public void setNotification(boolean status) {
        mSharedPrefsHelper.setNotification(status);
    }

    /**
     * Appointment counts are kept as strings, and an unset count comes back as an empty string
     * rather than "0".
     */
    public void setNoOfAppointmentsLawyer(String noOfAppointments) {
        mSharedPrefsHelper.setNoOfAppointmentsLawyer(noOfAppointments);
    }

    public String getNoOfAppointmentsLawyer() {
        return mSharedPrefsHelper.getNoOfAppointmentsLawyer();
    }

    public void setNoOfAppointmentsClient(String noOfAppointments) {
        mSharedPrefsHelper.setNoOfAppointmentsClient(noOfAppointments);
    }

    public String getNoOfAppointmentsClient() {
        return mSharedPrefsHelper.getNoOfAppointmentsClient();
    }

    /**
     * Stores the whole chat list as one string; each call replaces the previous value rather than
     * appending to it.
     */
    public void setChatlist(String result) {
        mSharedPrefsHelper.setChatlist(result);
    }

    public String getChatlist() {
        return mSharedPrefsHelper.getChatlist();
    }

    public void setCivilId(String civilId) {
        mSharedPrefsHelper.setCivilId(civilId);
    }

    public String getCivilId() {
        return mSharedPrefsHelper.getCivilId();
    }

    public void setPassword(String password) {
        mSharedPrefsHelper.setPassword(password);
    }

    public String getPassword() {
        return mSharedPrefsHelper.getPassword();
    }




}
