/*
 * Runs one jump-link app load at a time for a keyword and passes its result or error to the
 * caller's callbacks.
 */
package com.obtezo.appstore.lite.search.result.jumplink;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import search.jumplink.LoadAgdExt2AppListCoroutineKt;

public final class JumpLinkAppListViewModel extends BaseViewModel {
    public boolean isLoading;

    /**
     * Loads the jump-link apps for keyword; a call while a load runs is dropped.
     */
    public final void loadData(String keyword, Function1<Object, Unit> onSuccess, Function1<Object, Unit> onError) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Both wrappers clear isLoading before calling the caller's callback, so that callback can
        // start the next load itself. Only these wrappers clear the flag, so a load that never
        // reports back leaves every later call dropped.
        LoadAgdExt2AppListCoroutineKt.loadJumpLinkApps(this, keyword, result -> {
            isLoading = false;
            return onSuccess.invoke(result);
        }, error -> {
            isLoading = false;
            return onError.invoke(error);
        });
    }
}
