package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping for the contact reply; callers read the first entry only.
 */
public class ContactResponse {
    @SerializedName("data")
    @Expose
    private List<ContactModel> data;

    public List<ContactModel> getData() {
        return data;
    }
}
