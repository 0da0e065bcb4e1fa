package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for the signed-in user. Screens also pass it between each other as Gson JSON.
 */
public class LoginModel {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Sent back without a scheme prefix; callers add "Bearer ".
     */
    @SerializedName("api_token")
    @Expose
    private String apiToken;
    @SerializedName("mosque_name")
    @Expose
    private String mosqueName;

    public Integer getId() {
        return id;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getMosqueName() {
        return mosqueName;
    }
}
