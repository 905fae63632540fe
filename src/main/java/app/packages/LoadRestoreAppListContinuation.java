/*
 * Coroutine body that rebuilds the holder's allOsRestoreAppInfoList from the stored OS restore
 * entities. It clears the shared list, copies each entity that has a non-blank package name into a
 * new RestoreAppInfo, and logs the final count. RequestRestoreAppListContinuation reads this same
 * list later, so the order of the two steps decides what gets requested.
 */
package app.packages;

import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import app.restore.storage.OsAppRestoreEntity;
import app.restore.storage.OsAppRestoreStorage;
import app.util2.AppLog;
import app.utils.CoreSystemUtils;
import core.UnitValue;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadRestoreAppListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Owner of the shared list; the list is changed in place and never replaced.
     */
    public final TaskCenter holder;

    public LoadRestoreAppListContinuation(TaskCenter restoreAppTaskHolder, Continuation continuation) {
        super(2, continuation);
        holder = restoreAppTaskHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadRestoreAppListContinuation(holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create and runs it at once, resuming with the
        // Unit value.
        return ((LoadRestoreAppListContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);
        ArrayList<OsAppRestoreEntity> osAppRestoreList = OsAppRestoreStorage.INSTANCE.queryAll();
        // Cleared before the empty check, so an empty or null query result leaves an empty list
        // rather than stale entries.
        holder.allOsRestoreAppInfoList.clear();
        if (CommonUtils.isListEmpty(osAppRestoreList)) {
            AppLog.logWarnWithTag("k", "RESTORE>>> loadOsRestoreAppListFromCache return>>>osAppRestoreBeanList is null");
            return UnitValue.INSTANCE;
        }
        // Null entries are also skipped.
        for (OsAppRestoreEntity osAppRestoreEntity : osAppRestoreList) {
            // entries without a package name are skipped
            if (osAppRestoreEntity != null && !AppLog.isBlank(osAppRestoreEntity.packageName)) {
                // Field-for-field copy. Adding a field to RestoreAppInfo means extending this
                // call.
                holder.allOsRestoreAppInfoList.add(new RestoreAppInfo(osAppRestoreEntity.appType, osAppRestoreEntity.packageName, osAppRestoreEntity.versionName, osAppRestoreEntity.versionCode, osAppRestoreEntity.signature, osAppRestoreEntity.scanSourceDir, osAppRestoreEntity.restoreScene, osAppRestoreEntity.abiType, osAppRestoreEntity.isTwinApp, osAppRestoreEntity.isRestoreData, osAppRestoreEntity.appName, osAppRestoreEntity.appIcon, osAppRestoreEntity.installSource));
            }
        }
        // Can be smaller than the query size. For example, 5 stored rows with one blank package
        // name leave size=4.
        com.obs.services.internal.CommonHelper.logNumber(holder.allOsRestoreAppInfoList.size(), "RESTORE>>> loadOsRestoreAppListFromCache>>>size=", "k");
        return UnitValue.INSTANCE;
    }
}
