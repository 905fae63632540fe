/*
 * A plain data holder with public fields and no behaviour.
 */
package mirovia.db.schema;

/**
 * Row of the clickedOsAppRestore table (ClickedOsAppRestoreDataBase): an app whose restore the
 * user started, kept until the migrate service reports it done or failed. Same columns as
 * osAppRestore.
 */
public final class ClickedOsAppRestore {
    public int appType;
    public String packageName = "";
    public String versionName;
    /**
     * The version code is kept as a String here, not as a number.
     */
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
