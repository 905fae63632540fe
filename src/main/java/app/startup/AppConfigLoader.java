/*
 * Runs as a two-argument coroutine lambda whose body has no suspension point, so invoke finishes
 * every read before returning Unit. Each of the ten values comes from a fresh getInstance call on
 * the same store name and overwrites a static field. Code reading AppInitializer or MainUrls sees
 * the stored values only after this has run.
 */
package app.startup;

import app.install.flow.FlowInstallFlag;
import app.storage.MainUrls;
import app.utils.CoreSystemUtils;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that copies persisted flags from "sp_name_app_config" into static fields of
 * AppInitializer and MainUrls.
 */
public final class AppConfigLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; arity 2 matches the two arguments of invoke.
        return new AppConfigLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CoroutineScope throws ClassCastException before any read.
        AppConfigLoader loader = (AppConfigLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        PrefsHelper prefsHelper = PrefsHelper.getInstance("sp_name_app_config");
        // Key and field names differ. sp_auto_clean feeds autoCleanEnabled, reportAp feeds
        // restoreEnabled, virusAppIsShow feeds pendingRestore, and virusAppIsUpdate feeds
        // splashEnabled. Of these four, only pendingRestore defaults to false.
        AppInitializer.autoCleanEnabled = prefsHelper.getPrefs().getBoolean("sp_auto_clean", true);
        PrefsHelper prefsHelper2 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.restoreEnabled = prefsHelper2.getPrefs().getBoolean("reportAp", true);
        PrefsHelper prefsHelper3 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.pendingRestore = prefsHelper3.getPrefs().getBoolean("virusAppIsShow", false);
        PrefsHelper prefsHelper4 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.splashEnabled = prefsHelper4.getPrefs().getBoolean("virusAppIsUpdate", true);
        PrefsHelper prefsHelper5 = PrefsHelper.getInstance("sp_name_app_config");
        // With no stored int, code 2 is passed to FlowInstallFlag.fromCode.
        AppInitializer.installFlowState = FlowInstallFlag.fromCode(prefsHelper5.getPrefs().getInt("flowInstall", 2));
        PrefsHelper prefsHelper6 = PrefsHelper.getInstance("sp_name_app_config");
        // getString takes no default here, so newDisURL gets whatever that helper returns for an
        // absent key.
        MainUrls.newDisURL = prefsHelper6.getString("key_last_server_url");
        PrefsHelper prefsHelper7 = PrefsHelper.getInstance("sp_name_app_config");
        // agd_ext2_app_loading_hint and mobileReportLogHint default to true. The two operation log
        // fields below default to false.
        AppInitializer.appLoadingHint = prefsHelper7.getPrefs().getBoolean("agd_ext2_app_loading_hint", true);
        PrefsHelper prefsHelper8 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.updateCheckEnabled = prefsHelper8.getPrefs().getBoolean("mobileReportLogHint", true);
        PrefsHelper prefsHelper9 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.operationLogPending = prefsHelper9.getPrefs().getBoolean("showOperationLogCheck", false);
        PrefsHelper prefsHelper10 = PrefsHelper.getInstance("sp_name_app_config");
        AppInitializer.operationLogSwitch = prefsHelper10.getPrefs().getBoolean("operationLogSwitch", false);
        return Unit.INSTANCE;
    }

    public AppConfigLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
