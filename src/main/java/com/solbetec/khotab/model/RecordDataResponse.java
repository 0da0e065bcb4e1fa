package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping for the list of recordings the server holds for the signed-in user.
 */
public class RecordDataResponse {
    @SerializedName("data")
    @Expose
    private List<RecordDataModel> data;

    public List<RecordDataModel> getData() {
        return data;
    }
}
