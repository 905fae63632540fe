/*
 * Static paths and labels: size unit names from bytes to terabytes, the external storage root
 * path, and a fixed set of folders under that root.
 */
package app.filetransfer;

import android.os.Environment;

import ipc.migrate.StringUtils2;

public abstract class StorageConstants {
    public static final String sizeUnits[] = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Read once at class initialisation, so every path in this class uses the root seen at that
     * moment.
     */
    public static final String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Twelve folders, each built by passing the root path and a fixed suffix that begins with a
     * slash to StringUtils2.concat.
     */
    public static final String systemFolderPaths[] = {
            StringUtils2.concat(externalRootPath, "/Alarms"),
            StringUtils2.concat(externalRootPath, "/Android"),
            StringUtils2.concat(externalRootPath, "/Audiobooks"),
            StringUtils2.concat(externalRootPath, "/Huawei"),
            StringUtils2.concat(externalRootPath, "/HuaweiSystem"),
            StringUtils2.concat(externalRootPath, "/Notifications"),
            StringUtils2.concat(externalRootPath, "/Podcasts"),
            StringUtils2.concat(externalRootPath, "/Ringtones"),
            StringUtils2.concat(externalRootPath, "/Sounds"),
            StringUtils2.concat(externalRootPath, "/Pictures/oh_pictures"),
            StringUtils2.concat(externalRootPath, "/oh_Docs"),
            StringUtils2.concat(externalRootPath, "/RingtoneLib"),
    };
}
