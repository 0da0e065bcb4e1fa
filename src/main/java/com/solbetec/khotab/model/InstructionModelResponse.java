package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping for a list of documents; both the instructions and the khotab lists use it.
 */
public class InstructionModelResponse {
    @SerializedName("data")
    @Expose
    private List<InstructionModel> data;

    public List<InstructionModel> getData() {
        return data;
    }
}
