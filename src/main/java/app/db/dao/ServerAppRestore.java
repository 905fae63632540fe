/*
 * Row holder bound by case 0 of MultiTableInsertAdapter; fields start as empty strings or 0L, so
 * an unset field is stored, not NULL.
 */
package app.db.dao;

public final class ServerAppRestore {
    public String appName = "";

    public String iconUrl = "";

    public String trackData = "";

    public String pkgName = "";

    public String downUrl = "";

    public Long verCode = 0L;

    public String verName = "";

    public Long fileSize = 0L;

    public String fileSha256 = "";

    public String restoreScene = "";

    public String installSource = "";
}
