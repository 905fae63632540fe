/*
 * Read-only description of an installable app (identity, version, download file URL, SHA-256 and
 * size, icon, tracking data, update time and source), plus a conversion into a DownloadInfoBean
 * for the download service.
 */
package app.appinfo;

import com.obtezo.appstore.lite.corelib.base.api.AppSource;
import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

public interface AppInfo {

    int DEFAULT_VALUE = 0;

    /**
     * 应用包名
     */
    String getIAppPackageName();

    /**
     * 应用ID
     */
    String getIAppId();

    /**
     * 应用名称
     */
    String getIAppLabel();

    /**
     * 应用版本号
     */
    long getIAppVersionCode();

    /**
     * 应用文件Url
     */
    String getIAppFileUrl();

    /**
     * 应用文件SHA-256
     */
    String getIAppFileSha256();

    /**
     * 应用文件大小
     */
    long getIAppFileSize();


    /**
     * 应用图标Url
     */
    String getIAppIconUrl();

    /**
     * 应用跟踪数据
     */
    String getIAppTrackData();

    /**
     * 应用版本更新时间
     */
    String getIVerUptTime();

    /**
     * 应用来源
     */
    AppSource getIAppSource();

    /**
     * 任务ID
     */
    String getTaskId();

    /**
     * The caller passes the id, package name, tracking data and search context explicitly as
     * arguments.
     */
    DownloadInfoBean toDownloadInfoBean(String id, String pkgName, String trackData, String searchLogicalSource, String searchFrom);
}
