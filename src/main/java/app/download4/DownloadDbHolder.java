/*
 * Static holder for the task database and the download database, and for the Room migration steps
 * from schema version 1 up to 6. The two database fields are not assigned here; the migration
 * objects are created once when the class loads.
 */
package app.download4;

import com.obtezo.appstore.lite.download.db.DownloadDatabase;
import com.obtezo.appstore.lite.download.db.Migration1To2;
import com.obtezo.appstore.lite.download.db.Migration2To3;
import com.obtezo.appstore.lite.download.db.Migration3To4;
import com.obtezo.appstore.lite.download.db.Migration4To5;
import com.obtezo.appstore.lite.download.db.Migration5To6;
import com.obtezo.appstore.lite.download.db.DownloadTaskDatabase;

public abstract class DownloadDbHolder {
    /**
     * Not initialised in this class, so it stays null until something assigns it.
     */
    public static DownloadTaskDatabase downloadTaskDatabase;
    public static DownloadDatabase downloadDatabase;

    //上一个版本升级到当前版本，对应的数据库操作
    public final static Migration1To2 MIGRATION_1_2 = new Migration1To2();

    /**
     * Each step upgrades exactly one version, and Room chains them. A gap in the sequence from 1
     * to 6 would leave some upgrade path without a migration.
     */
    public final static Migration2To3 MIGRATION_2_3 = new Migration2To3();

    public final static Migration3To4 MIGRATION_3_4 = new Migration3To4();

    public final static Migration4To5 MIGRATION_4_5 = new Migration4To5();

    public final static Migration5To6 MIGRATION_5_6 = new Migration5To6();
}
