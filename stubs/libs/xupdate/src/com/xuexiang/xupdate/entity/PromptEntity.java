/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** How the prompt behaves. */
public class PromptEntity implements Parcelable {
    private boolean ignoreDownloadError;

    public PromptEntity() {}

    protected PromptEntity(Parcel in) { ignoreDownloadError = in.readByte() != 0; }

    public boolean isIgnoreDownloadError() { return ignoreDownloadError; }
    public PromptEntity setIgnoreDownloadError(boolean ignore) { this.ignoreDownloadError = ignore; return this; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeByte((byte) (ignoreDownloadError ? 1 : 0)); }

    @Override public int describeContents() { return 0; }

    public static final Creator<PromptEntity> CREATOR = new Creator<PromptEntity>() {
        @Override public PromptEntity createFromParcel(Parcel in) { return new PromptEntity(in); }
        @Override public PromptEntity[] newArray(int size) { return new PromptEntity[size]; }
    };
}
