/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadEntity implements Parcelable {
    private String downloadUrl;
    private String cacheDir;

    public DownloadEntity() {}

    protected DownloadEntity(Parcel in) {
        downloadUrl = in.readString();
        cacheDir = in.readString();
    }

    public String getDownloadUrl() { return downloadUrl; }
    public DownloadEntity setDownloadUrl(String url) { this.downloadUrl = url; return this; }
    public String getCacheDir() { return cacheDir; }
    public DownloadEntity setCacheDir(String dir) { this.cacheDir = dir; return this; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(cacheDir);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        @Override public DownloadEntity createFromParcel(Parcel in) { return new DownloadEntity(in); }
        @Override public DownloadEntity[] newArray(int size) { return new DownloadEntity[size]; }
    };
}
