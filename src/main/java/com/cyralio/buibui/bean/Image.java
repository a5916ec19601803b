/*
 * Wraps one picture path so it can travel in Intents and Bundles through Parcelable.
 */
package com.cyralio.buibui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked from the device, passed between screens as a Parcelable.
 */
public class Image implements Parcelable {

    private String path;

    public Image(String path) {
        this.path = path;
    }

    protected Image(Parcel in) {
        // Reads the single string in the same order writeToParcel wrote it, so adding a field
        // means changing both.
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    /**
     * Android finds this static CREATOR by name to rebuild Image objects.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
