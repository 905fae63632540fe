/*
 * Plain record for one app update, whose fields match the appUpdate table's columns. Every field
 * starts non-null: ageLimit defaults to 18, the other numbers to 0 and the strings to empty.
 */
package app.update.db;

public final class AppUpdateBean {
    public String appId = "";
    public String appName = "";
    public String iconUrl = "";
    public Integer sourceId = 0;
    public String trackData = "";
    /**
     * Matches the table's primary key, its only NOT NULL column.
     */
    public String pkgName = "";
    public Long verCode = 0L;
    public String verName = "";
    public Long fileSize = 0L;
    public String fileSha256 = "";
    public String fileUrl = "";
    public String labels = "";
    public String updateDesc = "";
    public String updateTime = "";

    public Integer ageLimit = 18;
    public String sceneInfo = "";
    public Integer ignored = 0;
    public Integer updateType = 0;
}
