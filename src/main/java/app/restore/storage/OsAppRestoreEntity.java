/*
 * Plain field holder that Room maps to and from rows. packageName is the primary key, so one row
 * exists per package. The int and boolean fields map to NOT NULL INTEGER columns, and the other
 * Strings may be null.
 */
package app.restore.storage;

/**
 * Row of the osAppRestore table (OsAppRestoreDataBase): an app the system migrate service can
 * restore, as the service listed it. Columns in the order of the table.
 */
public final class OsAppRestoreEntity {
    public int appType;
    public String packageName = "";
    public String versionName;
    public String versionCode;
    public String signature;
    public String scanSourceDir;
    public String restoreScene;
    public int abiType;
    public boolean isTwinApp;
    public boolean isRestoreData;
    public String appName;
    public String appIcon;
    public String installSource;
}
