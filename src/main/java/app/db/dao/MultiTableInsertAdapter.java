/*
 * Maps six entity classes onto Room insert statements, with the target table chosen by the integer
 * passed to the constructor. Room's EntityInsertionAdapter takes the SQL from createQuery to
 * compile its shared statement, then calls bind once for each object inserted. Both methods
 * therefore switch on the same entityType and must agree: each ? placeholder in the returned SQL
 * is filled by the bind call with the matching 1-based index. Values 0 to 4 pick a specific table,
 * and every other value, negatives included, goes to the downloadTask branch in both methods.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.update.db.AppUpdateBean;
import mirovia.db.schema.ClickedOsAppRestore;
import app.download4.DownloadBean;
import app.download4.DownloadTaskBean;
import app.restore.storage.OsAppRestoreEntity;

/**
 * Extends the raw EntityInsertionAdapter type, so bind receives a plain Object and each branch
 * casts it to the class it expects. An entity of another class for the configured entityType
 * throws ClassCastException before any column is bound.
 */
public final class MultiTableInsertAdapter extends EntityInsertionAdapter {
    /** Selects which table this adapter inserts into. */
    public final int entityType;

    /**
     * The database goes to the superclass, which uses it to compile and reuse the statement built
     * from createQuery. entityType is fixed here and read again on every bind and createQuery
     * call.
     */
    public MultiTableInsertAdapter(RoomDatabase roomDatabase, int entityType) {
        super(roomDatabase);
        this.entityType = entityType;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Each case reads the entity's fields in column order and binds them by position. bindLong
        // takes a primitive, so unboxing a null Long or Integer would throw NullPointerException;
        // that is why every boxed field is null-checked and sent to bindNull instead. Every case
        // returns after its last column, so no branch falls through into the next.
        switch (this.entityType) {
            case 0: {
                // Case 0 fills 11 columns of serverAppRestore. A null entity passes this cast but
                // fails with NullPointerException on the first field read.
                ServerAppRestore serverAppRestore = (ServerAppRestore) entity;
                String appName = serverAppRestore.appName;
                // When the field is null the column is stored as SQL NULL; the same
                // check-then-bind pattern repeats for every nullable field below.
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
                // verCode is a boxed Long, so the null check has to come before longValue(). A
                // missing version code is therefore stored as NULL, not 0.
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
                    // The last column of each case returns straight out of bind; these returns in
                    // both arms end the switch in place of a break.
                    return;
                } else {
                    statement.bindString(11, installSource);
                    return;
                }
            }
            case 1: {
                // Case 1 fills 18 columns of appUpdate. Its SQL uses OR REPLACE, unlike every
                // other branch, so a row that conflicts on a uniqueness constraint is removed and
                // this one is written in its place.
                AppUpdateBean appUpdateBean = (AppUpdateBean) entity;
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
                Integer sourceId = appUpdateBean.sourceId;
                if (sourceId == null) {
                    statement.bindNull(4);
                } else {
                    // Integer fields are widened from intValue() to the long that bindLong takes.
                    // For example, a sourceId of 7 is stored as the integer 7, the same as a Long
                    // 7 would be, since SQLite keeps a single integer storage class.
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
                // ignored is an Integer bound like the other numbers. A null leaves the column
                // NULL, which is distinct from 0 for any query that filters on it.
                Integer ignored = appUpdateBean.ignored;
                if (ignored == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, ignored.intValue());
                }
                Integer updateType = appUpdateBean.updateType;
                if (updateType == null) {
                    statement.bindNull(18);
                    return;
                } else {
                    statement.bindLong(18, updateType.intValue());
                    return;
                }
            }
            case 2: {
                // Cases 2 and 3 bind the same 13 columns in the same order and differ only in the
                // cast and the target table. A column added to either SQL string needs a matching
                // bind at the same index in its branch.
                ClickedOsAppRestore clickedOsAppRestore = (ClickedOsAppRestore) entity;
                // appType is a primitive read straight from the field, so it has no NULL path and
                // is always written as a number.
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
                // abiType is also a primitive and is always bound as a number at index 8.
                statement.bindLong(8, clickedOsAppRestore.abiType);
                // SQLite has no boolean type, so isTwinApp and isRestoreData are stored as 1 for
                // true and 0 for false.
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
                    return;
                } else {
                    statement.bindString(13, installSource);
                    return;
                }
            }
            case 3: {
                // Same column layout as case 2, but written to osAppRestore; this binding order
                // must match the case 3 SQL string column for column.
                OsAppRestoreEntity osAppRestoreEntity = (OsAppRestoreEntity) entity;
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
                    return;
                } else {
                    statement.bindString(13, installSource);
                    return;
                }
            }
            case 4: {
                // Case 4 has the widest row, 23 columns. Several field names differ from their
                // column names, and only position links them: versionCode fills verCode at index
                // 6, totalSize fills fileSize at 10, and sha256 fills fileSha256 at 11.
                DownloadBean downloadBean = (DownloadBean) entity;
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
                    // source is an Integer widened to long for the source column at index 4, or
                    // NULL when unset.
                    statement.bindLong(4, source.intValue());
                }
                String pkgName = downloadBean.pkgName;
                if (pkgName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, pkgName);
                }
                // A Long field feeding the column named verCode, by position only.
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
                // startClickDownloadTime is the 23rd and last placeholder of the download
                // statement; this branch binds no index past 23.
                Long startClickDownloadTime = downloadBean.startClickDownloadTime;
                if (startClickDownloadTime == null) {
                    statement.bindNull(23);
                    return;
                } else {
                    statement.bindLong(23, startClickDownloadTime.longValue());
                    return;
                }
            }
            default: {
                // The default branch handles entityType 5 and any other value outside 0 to 4,
                // binding 18 columns of downloadTask. Columns are again matched by position to
                // fields with different names: taskId fills profile, trackData fills
                // recordProfile, stateCode fills active, and source fills taskSource.
                DownloadTaskBean downloadTaskBean = (DownloadTaskBean) entity;
                // The local profile holds taskId and goes into the profile column at index 1.
                String profile = downloadTaskBean.taskId;
                if (profile == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, profile);
                }
                // The local recordProfile holds trackData and fills the recordProfile column at
                // index 2.
                String recordProfile = downloadTaskBean.trackData;
                if (recordProfile == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recordProfile);
                }
                // stateCode, versionCode, state and flags are bound with no null
                // check.
                statement.bindLong(3, downloadTaskBean.stateCode);
                String appName = downloadTaskBean.appName;
                if (appName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, appName);
                }
                String appIcon = downloadTaskBean.iconUrl;
                if (appIcon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, appIcon);
                }
                Integer taskSource = downloadTaskBean.source;
                if (taskSource == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, taskSource.intValue());
                }
                String packageName = downloadTaskBean.pkgName;
                if (packageName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, packageName);
                }
                // versionCode goes to the verCode column at index 8 and state to taskState at 9.
                // The Integer field verCode is bound next, into taskStatus at 10, so the two
                // version-like fields land in different columns.
                statement.bindLong(8, downloadTaskBean.versionCode);
                statement.bindLong(9, downloadTaskBean.state);
                Integer taskStatus = downloadTaskBean.verCode;
                if (taskStatus == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, taskStatus.intValue());
                }
                // flags is stored in the downloadFailedReason column at index 11.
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
                // totalSize fills fileSize at index 14 and sha256 fills fileSha256 at 15, the same
                // field-to-column pairing that case 4 uses for the download table.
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
                // appId is the 18th and final column of downloadTask, ending the default branch.
                String appId = downloadTaskBean.appId;
                if (appId == null) {
                    statement.bindNull(18);
                    return;
                } else {
                    statement.bindString(18, appId);
                    return;
                }
            }
        }
    }

    /**
     * Room compiles the returned SQL and may reuse that compiled statement for later inserts.
     * Because entityType is final, every call on a given adapter returns the same string, so the
     * compiled statement always matches what bind fills in.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Table choice mirrors bind exactly; reordering or adding a case here without doing the
        // same in bind would shift every positional binding.
        switch (this.entityType) {
            case 0:
                // OR ABORT: on a constraint violation SQLite raises an error and backs out this
                // statement's changes, which reaches the caller as an exception from the insert.
                return "INSERT OR ABORT INTO `serverAppRestore` (`appName`,`iconUrl`,`trackData`,`pkgName`,`downUrl`,`verCode`,`verName`,`fileSize`,`fileSha256`,`restoreScene`,`installSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // The only REPLACE policy in this adapter: a row that would break a uniqueness
                // constraint replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `appUpdate` (`appId`,`appName`,`iconUrl`,`sourceId`,`trackData`,`pkgName`,`verCode`,`verName`,`fileSize`,`fileSha256`,`fileUrl`,`labels`,`updateDesc`,`updateTime`,`ageLimit`,`sceneInfo`,`ignored`,`updateType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Same 13 column names as the osAppRestore statement below, in the same order,
                // which is why cases 2 and 3 share one binding sequence.
                return "INSERT OR ABORT INTO `clickedOsAppRestore` (`appType`,`packageName`,`versionName`,`versionCode`,`signature`,`scanSourceDir`,`restoreScene`,`abiType`,`isTwinApp`,`isRestoreData`,`appName`,`appIcon`,`installSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `osAppRestore` (`appType`,`packageName`,`versionName`,`versionCode`,`signature`,`scanSourceDir`,`restoreScene`,`abiType`,`isTwinApp`,`isRestoreData`,`appName`,`appIcon`,`installSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // 23 placeholders, filled by case 4 in exactly this column order.
                return "INSERT OR ABORT INTO `download` (`taskId`,`appName`,`iconUrl`,`source`,`pkgName`,`verCode`,`fileUrl`,`state`,`fileName`,`fileSize`,`fileSha256`,`fileDir`,`curSize`,`sortTime`,`trackData`,`sceneInfo`,`keyWords`,`appId`,`verUptTime`,`dhSessionId`,`searchFrom`,`searchLogicalSource`,`startClickDownloadTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Reached for any entityType other than 0 to 4. Its 18 columns take fields with
                // different names, as paired in the default branch of bind.
                return "INSERT OR ABORT INTO `downloadTask` (`profile`,`recordProfile`,`active`,`appName`,`iconUrl`,`taskSource`,`pkgName`,`verCode`,`taskState`,`taskStatus`,`downloadFailedReason`,`fileUrl`,`fileName`,`fileSize`,`fileSha256`,`fileDir`,`curSize`,`appId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
