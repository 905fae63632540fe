/*
 * Mutable record for a download task, with a narrower field set than DownloadBean: an Integer
 * verCode alongside a separate long versionCode, plus primitive state, stateCode and flags fields.
 * The constructor gives every boxed and String field a non-null default, while the primitives
 * start at zero. toString prints a subset of the fields for logging.
 */
package app.download4;

import app.storage.StoragePaths;

public final class DownloadTaskBean {
    public String taskId;
    public String trackData;
    public String appName;
    public String iconUrl;
    public Integer source;
    public String pkgName;
    public Integer verCode;
    public String fileUrl;
    public String fileName;
    public Long totalSize;
    public String sha256;
    public String fileDir;
    public Long curSize;
    public String appId;

    public int state;
    public int stateCode;
    public long versionCode;
    public int flags;

    public DownloadTaskBean() {
        this.taskId = "";
        this.trackData = "";
        this.appName = "";
        this.iconUrl = "";
        this.source = -1;
        this.pkgName = "";
        // Starts at -3, while versionCode is a separate long that stays 0; the two are not kept in
        // sync here.
        this.verCode = -3;
        this.fileUrl = "";
        this.fileName = "";
        this.totalSize = 0L;
        this.sha256 = "";
        this.fileDir = StoragePaths.rootDir;
        this.curSize = -1L;
        this.appId = "";
    }

    @Override
    public String toString() {
        String taskId = this.taskId;
        String appName = this.appName;
        String pkgName = this.pkgName;
        long versionCode = this.versionCode;
        String iconUrl = this.iconUrl;
        String fileUrl = this.fileUrl;
        int state = this.state;
        String fileName = this.fileName;
        Long totalSize = this.totalSize;
        String sha256 = this.sha256;
        String fileDir = this.fileDir;
        Long curSize = this.curSize;
        String appId = this.appId;
        // Prints versionCode rather than verCode, and leaves out trackData, source, stateCode and
        // flags.
        return "DownloadTaskBean(taskId='" + taskId + "', appName=" + appName + ", pkgName=" + pkgName + ", versionCode=" + versionCode + ", iconUrl=" + iconUrl + ", fileUrl=" + fileUrl + ", state=" + state + ", fileName=" + fileName + ", totalSize=" + totalSize + ", sha256=" + sha256 + ", fileDir=" + fileDir + ", curSize=" + curSize + ",  appId=" + appId + ")";
    }
}
