package com.obtezo.appstore.lite.search.result.jumplink;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

public final class JumpLinkAppListViewModel extends BaseViewModel {
    /**
     * Plain field with no synchronization; read and write it on one thread.
     */
    public boolean isLoading;
}
