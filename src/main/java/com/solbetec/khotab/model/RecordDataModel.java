/*
 * Holds one recorded-audio entry as Gson parses it from server JSON, with each field mapped to a
 * snake_case key by @SerializedName and reached through plain getters and setters. Every field is
 * a reference type, so a key missing from the JSON leaves its field null rather than zero or
 * false.
 */
package com.solbetec.khotab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Callers must null-check every getter, since nothing here sets defaults.
 */
public class RecordDataModel {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("government_name")
    @Expose
    private String governmentName;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("mosque_name")
    @Expose
    private String mosqueName;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("audio_file")
    @Expose
    private String audioFile;
    /**
     * Dates arrive and stay as text; no parsing or format check happens here.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("sending_date")
    @Expose
    private String sendingDate;
    /**
     * The duration is kept as the server's string, not as a number.
     */
    @SerializedName("audio_minute")
    @Expose
    private String audioMinute;
    @SerializedName("approve_refuse")
    @Expose
    private String approveRefuse;
    /**
     * The approver is an id number, while approveRefuse holds a string.
     */
    @SerializedName("approve_by")
    @Expose
    private Integer approveBy;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives: a String, a Double for
     * numbers, a List, or a map for an object.
     */
    @SerializedName("subject")
    @Expose
    private Object subject;
    /**
     * Same as subject: callers must check the runtime type before casting.
     */
    @SerializedName("replacement")
    @Expose
    private Object replacement;
    /**
     * Null when the key is absent, so unboxing it into a boolean without a check throws
     * NullPointerException.
     */
    @SerializedName("social")
    @Expose
    private Boolean social;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGovernmentName() {
        return governmentName;
    }

    public void setGovernmentName(String governmentName) {
        this.governmentName = governmentName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getMosqueName() {
        return mosqueName;
    }

    public void setMosqueName(String mosqueName) {
        this.mosqueName = mosqueName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSendingDate() {
        return sendingDate;
    }

    public void setSendingDate(String sendingDate) {
        this.sendingDate = sendingDate;
    }

    public String getAudioMinute() {
        return audioMinute;
    }

    public void setAudioMinute(String audioMinute) {
        this.audioMinute = audioMinute;
    }

    public String getApproveRefuse() {
        return approveRefuse;
    }

    public void setApproveRefuse(String approveRefuse) {
        this.approveRefuse = approveRefuse;
    }

    public Integer getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(Integer approveBy) {
        this.approveBy = approveBy;
    }

    public Object getSubject() {
        return subject;
    }

    public void setSubject(Object subject) {
        this.subject = subject;
    }

    public Object getReplacement() {
        return replacement;
    }

    public void setReplacement(Object replacement) {
        this.replacement = replacement;
    }

    public Boolean getSocial() {
        return social;
    }

    public void setSocial(Boolean social) {
        this.social = social;
    }
}
