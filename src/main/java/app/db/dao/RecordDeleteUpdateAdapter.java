/*
 * Gives Room one delete-or-update adapter per entity table, picked by queryType. Even values 0 to
 * 10 delete a row by its key, and odd values update every column of a row found by its key; any
 * value not listed falls into the downloadTask update. createQuery supplies the SQL and bind fills
 * its ? placeholders from the entity passed in, so for each queryType the bind case must write the
 * same columns in the same order as the matching query. Room's EntityDeletionOrUpdateAdapter runs
 * the pair: it acquires the compiled statement, calls bind, executes it and returns the number of
 * rows changed.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import mirovia.db.schema.ClickedOsAppRestore;
import app.download4.DownloadBean;
import app.download4.DownloadTaskBean;
import app.restore.storage.OsAppRestoreEntity;
import app.update.db.AppUpdateBean;

/**
 * Keeps no per-call state beyond queryType, so one instance serves one table and one operation for
 * its whole life. The compiled statement is reused across calls through the SharedSQLiteStatement
 * base that EntityDeletionOrUpdateAdapter extends.
 */
public final class RecordDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects the table and whether this instance deletes or updates a row.
    public final int queryType;

    /**
     * The int picks the operation: 0/1 serverAppRestore, 2/3 appUpdate, 4/5 clickedOsAppRestore,
     * 6/7 osAppRestore, 8/9 download, and 10 plus every other value downloadTask. Nothing checks
     * the range, so a negative value or 12 also lands on the downloadTask update.
     */
    public RecordDeleteUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.queryType = i;
    }

    /**
     * The placeholder count in the returned SQL fixes what bind must fill. A delete has one key
     * placeholder, while an update has one per SET column plus a trailing one for the WHERE key;
     * serverAppRestore, for example, sets 11 columns, so its key goes to index 12.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // Pairs are adjacent: an even n deletes from the table that n+1 updates, so 2 deletes from
        // appUpdate and 3 updates it.
        switch (this.queryType) {
            case 0:
                // Removes only rows whose pkgName equals the bound key. If the key is bound as
                // NULL, pkgName = NULL is never true in SQL and no row is removed.
                return "DELETE FROM `serverAppRestore` WHERE `pkgName` = ?";
            case 1:
                // With OR ABORT, SQLite stops this statement and undoes its own changes when a
                // constraint is broken, raising an error to the caller. pkgName appears both in
                // SET and in WHERE, and bind writes the same field to both, so the row keeps its
                // key.
                return "UPDATE OR ABORT `serverAppRestore` SET `appName` = ?,`iconUrl` = ?,`trackData` = ?,`pkgName` = ?,`downUrl` = ?,`verCode` = ?,`verName` = ?,`fileSize` = ?,`fileSha256` = ?,`restoreScene` = ?,`installSource` = ? WHERE `pkgName` = ?";
            case 2:
                return "DELETE FROM `appUpdate` WHERE `pkgName` = ?";
            case 3:
                // Sets 18 columns, so the key sits at index 19; bind in case 3 follows this exact
                // order, with sourceId at 4 and ignored at 17.
                return "UPDATE OR ABORT `appUpdate` SET `appId` = ?,`appName` = ?,`iconUrl` = ?,`sourceId` = ?,`trackData` = ?,`pkgName` = ?,`verCode` = ?,`verName` = ?,`fileSize` = ?,`fileSha256` = ?,`fileUrl` = ?,`labels` = ?,`updateDesc` = ?,`updateTime` = ?,`ageLimit` = ?,`sceneInfo` = ?,`ignored` = ?,`updateType` = ? WHERE `pkgName` = ?";
            case 4:
                // clickedOsAppRestore and osAppRestore are keyed on packageName rather than
                // pkgName, and their delete and update texts differ only in the table name.
                return "DELETE FROM `clickedOsAppRestore` WHERE `packageName` = ?";
            case 5:
                // Sets 13 columns plus the key at 14. appType, abiType, isTwinApp and
                // isRestoreData are filled from primitive fields, so they never receive NULL.
                return "UPDATE OR ABORT `clickedOsAppRestore` SET `appType` = ?,`packageName` = ?,`versionName` = ?,`versionCode` = ?,`signature` = ?,`scanSourceDir` = ?,`restoreScene` = ?,`abiType` = ?,`isTwinApp` = ?,`isRestoreData` = ?,`appName` = ?,`appIcon` = ?,`installSource` = ? WHERE `packageName` = ?";
            case 6:
                return "DELETE FROM `osAppRestore` WHERE `packageName` = ?";
            case 7:
                return "UPDATE OR ABORT `osAppRestore` SET `appType` = ?,`packageName` = ?,`versionName` = ?,`versionCode` = ?,`signature` = ?,`scanSourceDir` = ?,`restoreScene` = ?,`abiType` = ?,`isTwinApp` = ?,`isRestoreData` = ?,`appName` = ?,`appIcon` = ?,`installSource` = ? WHERE `packageName` = ?";
            case 8:
                // The download table is keyed on taskId, and this delete has that single
                // placeholder.
                return "DELETE FROM `download` WHERE `taskId` = ?";
            case 9:
                // The widest statement, with 23 SET columns and the key at index 24. Column names
                // and bean field names differ in places: verCode is filled from versionCode,
                // fileSize from totalSize and fileSha256 from sha256.
                return "UPDATE OR ABORT `download` SET `taskId` = ?,`appName` = ?,`iconUrl` = ?,`source` = ?,`pkgName` = ?,`verCode` = ?,`fileUrl` = ?,`state` = ?,`fileName` = ?,`fileSize` = ?,`fileSha256` = ?,`fileDir` = ?,`curSize` = ?,`sortTime` = ?,`trackData` = ?,`sceneInfo` = ?,`keyWords` = ?,`appId` = ?,`verUptTime` = ?,`dhSessionId` = ?,`searchFrom` = ?,`searchLogicalSource` = ?,`startClickDownloadTime` = ? WHERE `taskId` = ?";
            case 10:
                // downloadTask rows are filtered by profile, and case 10 in bind fills this single
                // placeholder with the bean's taskId field.
                return "DELETE FROM `downloadTask` WHERE `profile` = ?";
            default:
                // Reached for queryType 11 and for every value not listed above. bind fills the 18
                // SET columns by position from DownloadTaskBean fields whose names differ from the
                // columns, e.g. profile from taskId, recordProfile from trackData and active from
                // stateCode, then puts taskId into the WHERE profile key at 19.
                return "UPDATE OR ABORT `downloadTask` SET `profile` = ?,`recordProfile` = ?,`active` = ?,`appName` = ?,`iconUrl` = ?,`taskSource` = ?,`pkgName` = ?,`verCode` = ?,`taskState` = ?,`taskStatus` = ?,`downloadFailedReason` = ?,`fileUrl` = ?,`fileName` = ?,`fileSize` = ?,`fileSha256` = ?,`fileDir` = ?,`curSize` = ?,`appId` = ? WHERE `profile` = ?";
        }
    }

    /**
     * Casts obj to the entity type that queryType expects, so an object of another type throws
     * ClassCastException before anything is bound. Each reference field is tested for null and
     * written either with bindNull or with the typed setter; Integer and Long values go through
     * bindLong, and booleans are stored as 1 or 0. Parameter indexes start at 1.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Each case returns right after its last bind, so no case falls through into the next.
        switch (this.queryType) {
            // A delete binds only pkgName, and the early return leaves the rest of the entity
            // unread.
            case 0: {
                ServerAppRestore serverAppRestore = (ServerAppRestore) obj;
                String pkgName = serverAppRestore.pkgName;
                if (pkgName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, pkgName);
                    return;
                }
            }
            // Fills the 11 SET placeholders in query order, then binds pkgName again at 12 for the
            // WHERE clause.
            case 1: {
                ServerAppRestore serverAppRestore = (ServerAppRestore) obj;
                String appName = serverAppRestore.appName;
                if (appName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, appName);
                }
                String iconUrl = serverAppRestore.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, iconUrl);
                }
                String trackData = serverAppRestore.trackData;
                if (trackData == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, trackData);
                }
                String pkgName = serverAppRestore.pkgName;
                if (pkgName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, pkgName);
                }
                String downUrl = serverAppRestore.downUrl;
                if (downUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, downUrl);
                }
                // verCode and fileSize are Long objects, so a null one is written as SQL NULL
                // rather than 0.
                Long verCode = serverAppRestore.verCode;
                if (verCode == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, verCode.longValue());
                }
                String verName = serverAppRestore.verName;
                if (verName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, verName);
                }
                Long fileSize = serverAppRestore.fileSize;
                if (fileSize == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, fileSize.longValue());
                }
                String fileSha256 = serverAppRestore.fileSha256;
                if (fileSha256 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileSha256);
                }
                String restoreScene = serverAppRestore.restoreScene;
                if (restoreScene == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, restoreScene);
                }
                String installSource = serverAppRestore.installSource;
                if (installSource == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, installSource);
                }
                // Reads pkgName a second time for the key. If pkgName is null, both index 4 and
                // index 12 are NULL and the update touches no row.
                String keyPkgName = serverAppRestore.pkgName;
                if (keyPkgName == null) {
                    statement.bindNull(12);
                    return;
                } else {
                    statement.bindString(12, keyPkgName);
                    return;
                }
            }
            // The same one-placeholder delete as case 0, keyed on the appUpdate row's pkgName.
            case 2: {
                AppUpdateBean appUpdateBean = (AppUpdateBean) obj;
                String pkgName = appUpdateBean.pkgName;
                if (pkgName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, pkgName);
                    return;
                }
            }
            // Binds 18 columns in the order of the case 3 query, then the key at 19.
            case 3: {
                AppUpdateBean appUpdateBean = (AppUpdateBean) obj;
                String appId = appUpdateBean.appId;
                if (appId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, appId);
                }
                String appName = appUpdateBean.appName;
                if (appName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appName);
                }
                String iconUrl = appUpdateBean.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, iconUrl);
                }
                // Integer fields such as sourceId, ageLimit, ignored and updateType are unboxed
                // with intValue and widened to long for bindLong, so a value of 3 is stored as 3,
                // while null stays NULL.
                Integer sourceId = appUpdateBean.sourceId;
                if (sourceId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, sourceId.intValue());
                }
                String trackData = appUpdateBean.trackData;
                if (trackData == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, trackData);
                }
                String pkgName = appUpdateBean.pkgName;
                if (pkgName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, pkgName);
                }
                Long verCode = appUpdateBean.verCode;
                if (verCode == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, verCode.longValue());
                }
                String verName = appUpdateBean.verName;
                if (verName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, verName);
                }
                Long fileSize = appUpdateBean.fileSize;
                if (fileSize == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, fileSize.longValue());
                }
                String fileSha256 = appUpdateBean.fileSha256;
                if (fileSha256 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, fileSha256);
                }
                String fileUrl = appUpdateBean.fileUrl;
                if (fileUrl == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, fileUrl);
                }
                String labels = appUpdateBean.labels;
                if (labels == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, labels);
                }
                String updateDesc = appUpdateBean.updateDesc;
                if (updateDesc == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, updateDesc);
                }
                // updateTime is a String field, so it is stored as text rather than as a number.
                String updateTime = appUpdateBean.updateTime;
                if (updateTime == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, updateTime);
                }
                Integer ageLimit = appUpdateBean.ageLimit;
                if (ageLimit == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, ageLimit.intValue());
                }
                String sceneInfo = appUpdateBean.sceneInfo;
                if (sceneInfo == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, sceneInfo);
                }
                Integer ignored = appUpdateBean.ignored;
                if (ignored == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, ignored.intValue());
                }
                Integer updateType = appUpdateBean.updateType;
                if (updateType == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, updateType.intValue());
                }
                // The key at 19 repeats pkgName from index 6, so a null pkgName makes the WHERE
                // clause match nothing.
                String keyPkgName = appUpdateBean.pkgName;
                if (keyPkgName == null) {
                    statement.bindNull(19);
                    return;
                } else {
                    statement.bindString(19, keyPkgName);
                    return;
                }
            }
            // Deletes one clickedOsAppRestore row keyed on packageName.
            case 4: {
                ClickedOsAppRestore clickedOsAppRestore = (ClickedOsAppRestore) obj;
                String packageName = clickedOsAppRestore.packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, packageName);
                    return;
                }
            }
            // Index 1 is appType, a primitive, so it is always a number; the string fields after
            // it may be NULL.
            case 5: {
                ClickedOsAppRestore clickedOsAppRestore = (ClickedOsAppRestore) obj;
                statement.bindLong(1, clickedOsAppRestore.appType);
                String packageName = clickedOsAppRestore.packageName;
                if (packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageName);
                }
                String versionName = clickedOsAppRestore.versionName;
                if (versionName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, versionName);
                }
                // versionCode on this entity is a String and goes through bindString, unlike the
                // numeric verCode bound in the other tables.
                String versionCode = clickedOsAppRestore.versionCode;
                if (versionCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, versionCode);
                }
                String signature = clickedOsAppRestore.signature;
                if (signature == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, signature);
                }
                String scanSourceDir = clickedOsAppRestore.scanSourceDir;
                if (scanSourceDir == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, scanSourceDir);
                }
                String restoreScene = clickedOsAppRestore.restoreScene;
                if (restoreScene == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, restoreScene);
                }
                // abiType is bound as a number, while isTwinApp and isRestoreData become 1 for
                // true and 0 for false, so true and false are stored as 1 and 0.
                statement.bindLong(8, clickedOsAppRestore.abiType);
                statement.bindLong(9, clickedOsAppRestore.isTwinApp ? 1L : 0L);
                statement.bindLong(10, clickedOsAppRestore.isRestoreData ? 1L : 0L);
                String appName = clickedOsAppRestore.appName;
                if (appName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, appName);
                }
                String appIcon = clickedOsAppRestore.appIcon;
                if (appIcon == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, appIcon);
                }
                String installSource = clickedOsAppRestore.installSource;
                if (installSource == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, installSource);
                }
                // The key at 14 repeats packageName from index 2.
                String keyPackageName = clickedOsAppRestore.packageName;
                if (keyPackageName == null) {
                    statement.bindNull(14);
                    return;
                } else {
                    statement.bindString(14, keyPackageName);
                    return;
                }
            }
            // The same delete as case 4, but against osAppRestore and reading an
            // OsAppRestoreEntity.
            case 6: {
                OsAppRestoreEntity osAppRestoreEntity = (OsAppRestoreEntity) obj;
                String packageName = osAppRestoreEntity.packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, packageName);
                    return;
                }
            }
            // Binds the same 14 positions as case 5 from an OsAppRestoreEntity; both cases and
            // both update queries share one column layout.
            case 7: {
                OsAppRestoreEntity osAppRestoreEntity = (OsAppRestoreEntity) obj;
                statement.bindLong(1, osAppRestoreEntity.appType);
                String packageName = osAppRestoreEntity.packageName;
                if (packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageName);
                }
                String versionName = osAppRestoreEntity.versionName;
                if (versionName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, versionName);
                }
                String versionCode = osAppRestoreEntity.versionCode;
                if (versionCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, versionCode);
                }
                String signature = osAppRestoreEntity.signature;
                if (signature == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, signature);
                }
                String scanSourceDir = osAppRestoreEntity.scanSourceDir;
                if (scanSourceDir == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, scanSourceDir);
                }
                String restoreScene = osAppRestoreEntity.restoreScene;
                if (restoreScene == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, restoreScene);
                }
                statement.bindLong(8, osAppRestoreEntity.abiType);
                statement.bindLong(9, osAppRestoreEntity.isTwinApp ? 1L : 0L);
                statement.bindLong(10, osAppRestoreEntity.isRestoreData ? 1L : 0L);
                String appName = osAppRestoreEntity.appName;
                if (appName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, appName);
                }
                String appIcon = osAppRestoreEntity.appIcon;
                if (appIcon == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, appIcon);
                }
                String installSource = osAppRestoreEntity.installSource;
                if (installSource == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, installSource);
                }
                String keyPackageName = osAppRestoreEntity.packageName;
                if (keyPackageName == null) {
                    statement.bindNull(14);
                    return;
                } else {
                    statement.bindString(14, keyPackageName);
                    return;
                }
            }
            // Deletes one download row by taskId.
            case 8: {
                DownloadBean downloadBean = (DownloadBean) obj;
                String taskId = downloadBean.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, taskId);
                    return;
                }
            }
            // Binds 23 columns and then the key at 24, with taskId filling both index 1 and index
            // 24.
            case 9: {
                DownloadBean downloadBean = (DownloadBean) obj;
                String taskId = downloadBean.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskId);
                }
                String appName = downloadBean.appName;
                if (appName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appName);
                }
                String iconUrl = downloadBean.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, iconUrl);
                }
                Integer source = downloadBean.source;
                if (source == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, source.intValue());
                }
                String pkgName = downloadBean.pkgName;
                if (pkgName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, pkgName);
                }
                // The bean's versionCode fills the verCode column at index 6.
                Long versionCode = downloadBean.versionCode;
                if (versionCode == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, versionCode.longValue());
                }
                String fileUrl = downloadBean.fileUrl;
                if (fileUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, fileUrl);
                }
                Integer state = downloadBean.state;
                if (state == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, state.intValue());
                }
                String fileName = downloadBean.fileName;
                if (fileName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileName);
                }
                // totalSize fills fileSize at index 10, and sha256 fills fileSha256 at index 11.
                Long totalSize = downloadBean.totalSize;
                if (totalSize == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, totalSize.longValue());
                }
                String sha256 = downloadBean.sha256;
                if (sha256 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, sha256);
                }
                String fileDir = downloadBean.fileDir;
                if (fileDir == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, fileDir);
                }
                Long curSize = downloadBean.curSize;
                if (curSize == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, curSize.longValue());
                }
                // sortTime and, later, startClickDownloadTime are Long values bound as integers,
                // and a null one stays NULL.
                Long sortTime = downloadBean.sortTime;
                if (sortTime == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, sortTime.longValue());
                }
                String trackData = downloadBean.trackData;
                if (trackData == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, trackData);
                }
                String sceneInfo = downloadBean.sceneInfo;
                if (sceneInfo == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, sceneInfo);
                }
                String keyWords = downloadBean.keyWords;
                if (keyWords == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, keyWords);
                }
                String appId = downloadBean.appId;
                if (appId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, appId);
                }
                String verUptTime = downloadBean.verUptTime;
                if (verUptTime == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, verUptTime);
                }
                String dhSessionId = downloadBean.dhSessionId;
                if (dhSessionId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, dhSessionId);
                }
                String searchFrom = downloadBean.searchFrom;
                if (searchFrom == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, searchFrom);
                }
                String searchLogicalSource = downloadBean.searchLogicalSource;
                if (searchLogicalSource == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, searchLogicalSource);
                }
                Long startClickDownloadTime = downloadBean.startClickDownloadTime;
                if (startClickDownloadTime == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, startClickDownloadTime.longValue());
                }
                String keyTaskId = downloadBean.taskId;
                if (keyTaskId == null) {
                    statement.bindNull(24);
                    return;
                } else {
                    statement.bindString(24, keyTaskId);
                    return;
                }
            }
            // Binds the bean's taskId into the one placeholder of the downloadTask delete, which
            // compares it against profile.
            case 10: {
                DownloadTaskBean downloadTaskBean = (DownloadTaskBean) obj;
                String taskId = downloadTaskBean.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, taskId);
                    return;
                }
            }
            // Also runs for queryType values above 10 or below 0, and the cast then requires a
            // DownloadTaskBean.
            default: {
                DownloadTaskBean downloadTaskBean = (DownloadTaskBean) obj;
                String taskId = downloadTaskBean.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskId);
                }
                // trackData fills index 2, the recordProfile column.
                String trackData = downloadTaskBean.trackData;
                if (trackData == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, trackData);
                }
                // stateCode, versionCode, state and flags are primitive fields bound directly, so
                // active at 3, verCode at 8, taskState at 9 and downloadFailedReason at 11 never
                // receive NULL from this case.
                statement.bindLong(3, downloadTaskBean.stateCode);
                String appName = downloadTaskBean.appName;
                if (appName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, appName);
                }
                String iconUrl = downloadTaskBean.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, iconUrl);
                }
                Integer source = downloadTaskBean.source;
                if (source == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, source.intValue());
                }
                String pkgName = downloadTaskBean.pkgName;
                if (pkgName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, pkgName);
                }
                statement.bindLong(8, downloadTaskBean.versionCode);
                statement.bindLong(9, downloadTaskBean.state);
                // The Integer verCode field fills index 10, the taskStatus column, and can be NULL
                // there.
                Integer verCode = downloadTaskBean.verCode;
                if (verCode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, verCode.intValue());
                }
                statement.bindLong(11, downloadTaskBean.flags);
                String fileUrl = downloadTaskBean.fileUrl;
                if (fileUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, fileUrl);
                }
                String fileName = downloadTaskBean.fileName;
                if (fileName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, fileName);
                }
                // totalSize, sha256, fileDir and curSize fill fileSize, fileSha256, fileDir and
                // curSize at indexes 14 to 17.
                Long totalSize = downloadTaskBean.totalSize;
                if (totalSize == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, totalSize.longValue());
                }
                String sha256 = downloadTaskBean.sha256;
                if (sha256 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, sha256);
                }
                String fileDir = downloadTaskBean.fileDir;
                if (fileDir == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, fileDir);
                }
                Long curSize = downloadTaskBean.curSize;
                if (curSize == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, curSize.longValue());
                }
                String appId = downloadTaskBean.appId;
                if (appId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, appId);
                }
                // The WHERE profile key at 19 comes from taskId, the same field bound into profile
                // at index 1, so the update leaves profile unchanged.
                String keyTaskId = downloadTaskBean.taskId;
                if (keyTaskId == null) {
                    statement.bindNull(19);
                    return;
                } else {
                    statement.bindString(19, keyTaskId);
                    return;
                }
            }
        }
    }
}
