package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for the delete reply. is_delete is text: "1" when the record was removed.
 */
public class DeleteAudioResponse {
    @SerializedName("is_delete")
    @Expose
    private String isDelete;
    @SerializedName("message")
    @Expose
    private String message;

    public String getIsDelete() {
        return isDelete;
    }

    public String getMessage() {
        return message;
    }
}
