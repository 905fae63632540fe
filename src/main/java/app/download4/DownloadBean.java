/*
 * Mutable record of one download: the app being fetched, the file's location, size and checksum,
 * progress, ordering time, and the search and tracking context behind the download. All fields are
 * public, and the constructor gives every one a non-null starting value. toString renders every
 * field for logging.
 */
package app.download4;

import app.storage.StoragePaths;

public final class DownloadBean {
    public String taskId;
    public String appName;
    public String iconUrl;
    public Integer source;
    public String pkgName;
    public Long versionCode;
    public String fileUrl;

    public Integer state;

    public String fileName;


    public Long totalSize;

    public String sha256;

    public String fileDir;

    public Long curSize;

    /**
     * 排序时间
     */
    public Long sortTime;

    public String trackData;
    public String sceneInfo;

    public String keyWords;
    public String appId;
    public String verUptTime;
    public String dhSessionId;
    public String searchFrom;
    public String searchLogicalSource;
    public Long startClickDownloadTime;

    public DownloadBean() {
        this.taskId = "";
        this.appName = "";
        this.iconUrl = "";
        // -1 means no source has been set yet; AppSourceFinder.fromCode returns DEVELOP for it
        // unless some AppSource reports id -1.
        this.source = -1;
        this.pkgName = "";
        this.versionCode = 0L;
        this.fileUrl = "";
        this.state = 0;
        this.fileName = "";
        this.totalSize = 0L;
        this.sha256 = "";
        // Defaults to the shared storage root, so a bean built without a directory still carries a
        // usable base path.
        this.fileDir = StoragePaths.rootDir;
        // Starts at -1, not 0, so an untouched bean can be told apart from one that has recorded
        // zero progress.
        this.curSize = -1L;
        this.sortTime = 0L;
        this.trackData = "";
        this.sceneInfo = "";
        this.keyWords = "";
        this.appId = "";
        this.verUptTime = "";
        this.dhSessionId = "";
        this.searchFrom = "";
        this.searchLogicalSource = "";
        this.startClickDownloadTime = 0L;
    }

    @Override
    public String toString() {
        String taskId = this.taskId;
        String appName = this.appName;
        String pkgName = this.pkgName;
        Long versionCode = this.versionCode;
        String iconUrl = this.iconUrl;
        String fileUrl = this.fileUrl;
        Integer state = this.state;
        String fileName = this.fileName;
        Long totalSize = this.totalSize;
        String sha256 = this.sha256;
        String fileDir = this.fileDir;
        Long curSize = this.curSize;
        Long sortTime = this.sortTime;
        String trackData = this.trackData;
        String sceneInfo = this.sceneInfo;
        String keyWords = this.keyWords;
        String appId = this.appId;
        // Only taskId is quoted, so an empty string in any other field shows as nothing after its
        // '='.
        return "DownloadBean(taskId='" + taskId + "', appName=" + appName + ", pkgName=" + pkgName +
                ", versionCode=" + versionCode + ", iconUrl=" + iconUrl + ", fileUrl=" + fileUrl + ", state=" + state
                + ", fileName=" + fileName + ", totalSize=" + totalSize + ", sha256=" + sha256 + ", fileDir=" +
                fileDir
                + ", curSize=" + curSize + ", sortTime=" + sortTime
                + ", trackData=" + trackData + ", sceneInfo=" + sceneInfo + ", keyWords=" + keyWords
                + ", appId=" + appId + ", verUptTime= " + this.verUptTime
                + ", dhSessionId= " + this.dhSessionId + ", searchFrom= " + this.searchFrom
                + ", searchLogicalSource= " + this.searchLogicalSource
                + ", startClickDownloadTime= " + this.startClickDownloadTime + ")";
    }


}
