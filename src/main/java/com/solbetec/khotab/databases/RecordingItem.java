/*
 * Carries one row's fields between DBHelper, which fills a fresh instance through the setters, and
 * screens that pass it as a Parcelable, such as PlaybackFragment through its arguments. Parcelling
 * goes out through writeToParcel and back through CREATOR, which calls the Parcel constructor.
 * Both sides handle the eight fields as an int, strings and longs in one fixed order.
 */
package com.solbetec.khotab.databases;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved recording as DBHelper reads it. Length is in milliseconds and time is the epoch
 * milliseconds when it was added. Title, alternative khateeb and remarks stay null until edited.
 * Parcelable so it can travel in fragment arguments.
 */
public class RecordingItem implements Parcelable {
    /**
     * Holds the table's _id, which DBHelper's removeItemWithId and renameItem use to find the row.
     */
    private int mId;
    private String mName;
    private String mFilePath;
    private long mLength;
    private long mTime;
    private String mTitle;
    private String mAlternativeKhateeb;
    private String mRemarks;

    public RecordingItem() {
    }

    /**
     * Reads must match writeToParcel field for field and type for type. A field added to only one
     * side shifts every later read.
     */
    protected RecordingItem(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mFilePath = in.readString();
        mLength = in.readLong();
        mTime = in.readLong();
        mTitle = in.readString();
        mAlternativeKhateeb = in.readString();
        mRemarks = in.readString();
    }

    /**
     * Android finds this public static field by name when a Parcelable is read back, for example
     * by getParcelable.
     */
    public static final Creator<RecordingItem> CREATOR = new Creator<RecordingItem>() {
        @Override
        public RecordingItem createFromParcel(Parcel in) {
            return new RecordingItem(in);
        }

        @Override
        public RecordingItem[] newArray(int size) {
            // Returns an array of nulls of the given size, used when a typed array is unparcelled.
            return new RecordingItem[size];
        }
    };

    /**
     * Written in the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mFilePath);
        dest.writeLong(mLength);
        dest.writeLong(mTime);
        // writeString accepts null and readString gives it back as null, so unedited fields
        // survive the trip.
        dest.writeString(mTitle);
        dest.writeString(mAlternativeKhateeb);
        dest.writeString(mRemarks);
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getLength() {
        return mLength;
    }

    public void setLength(long length) {
        mLength = length;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    public String getmAlternativeKhateeb() {
        return mAlternativeKhateeb;
    }

    public void setmAlternativeKhateeb(String alternativeKhateeb) {
        mAlternativeKhateeb = alternativeKhateeb;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String remarks) {
        mRemarks = remarks;
    }
}
