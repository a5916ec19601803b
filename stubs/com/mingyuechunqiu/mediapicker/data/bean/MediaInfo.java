// Stand-in for MingYueChunQiu MediaPicker: one picked file (names, path, size, duration, album),
// Parcelable so it travels in the result Intent.
package com.mingyuechunqiu.mediapicker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {
    private final String title;
    private final String name;
    private final String filePath;
    private final long size;
    private final long duration;
    private final String bucketId;
    private final String bucketName;

    public MediaInfo(String title, String name, String filePath, long size, long duration,
                     String bucketId, String bucketName) {
        this.title = title;
        this.name = name;
        this.filePath = filePath;
        this.size = size;
        this.duration = duration;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    private MediaInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(),
                in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
