package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for the login reply. success is text ("True" or "False"), compared by callers
 * ignoring case; result carries the signed-in user.
 */
public class LoginResponse {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("result")
    @Expose
    private LoginModel result;

    public String getSuccess() {
        return success;
    }

    public LoginModel getResult() {
        return result;
    }
}
