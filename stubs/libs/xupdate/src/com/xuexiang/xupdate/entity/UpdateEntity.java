/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** What the parser made of the server's answer. */
public class UpdateEntity implements Parcelable {
    private boolean hasUpdate;
    private boolean isForce;
    private boolean isIgnorable;
    private String versionName;
    private String updateContent;
    private DownloadEntity downloadEntity = new DownloadEntity();
    private boolean isAutoInstall = true;
    private boolean showNotification = true;

    public UpdateEntity() {}

    protected UpdateEntity(Parcel in) {
        hasUpdate = in.readByte() != 0;
        isForce = in.readByte() != 0;
        isIgnorable = in.readByte() != 0;
        versionName = in.readString();
        updateContent = in.readString();
        downloadEntity = in.readParcelable(DownloadEntity.class.getClassLoader());
        isAutoInstall = in.readByte() != 0;
        showNotification = in.readByte() != 0;
    }

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; return this; }
    public boolean isForce() { return isForce; }
    public UpdateEntity setForce(boolean force) { this.isForce = force; return this; }
    public boolean isIgnorable() { return isIgnorable; }
    public UpdateEntity setIsIgnorable(boolean ignorable) { this.isIgnorable = ignorable; return this; }
    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String versionName) { this.versionName = versionName; return this; }
    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String updateContent) { this.updateContent = updateContent; return this; }
    public String getDownloadUrl() { return downloadEntity.getDownloadUrl(); }
    public UpdateEntity setDownloadUrl(String url) { downloadEntity.setDownloadUrl(url); return this; }
    public DownloadEntity getDownLoadEntity() { return downloadEntity; }
    public String getApkCacheDir() { return downloadEntity.getCacheDir(); }
    public UpdateEntity setApkCacheDir(String dir) { downloadEntity.setCacheDir(dir); return this; }
    public boolean isAutoInstall() { return isAutoInstall; }
    public UpdateEntity setIsAutoInstall(boolean autoInstall) { this.isAutoInstall = autoInstall; return this; }
    public boolean isShowNotification() { return showNotification; }
    public UpdateEntity setShowNotification(boolean show) { this.showNotification = show; return this; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (isForce ? 1 : 0));
        dest.writeByte((byte) (isIgnorable ? 1 : 0));
        dest.writeString(versionName);
        dest.writeString(updateContent);
        dest.writeParcelable(downloadEntity, flags);
        dest.writeByte((byte) (isAutoInstall ? 1 : 0));
        dest.writeByte((byte) (showNotification ? 1 : 0));
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override public UpdateEntity createFromParcel(Parcel in) { return new UpdateEntity(in); }
        @Override public UpdateEntity[] newArray(int size) { return new UpdateEntity[size]; }
    };
}
