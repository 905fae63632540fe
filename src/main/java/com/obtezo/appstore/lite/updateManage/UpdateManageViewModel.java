package com.obtezo.appstore.lite.updateManage;

import android.os.CountDownTimer;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import updatemanage.view.BooleanLiveDataFactory;

import core.LazyValue;

import coroutine.CoroutineScopeUtil;

public final class UpdateManageViewModel extends BaseViewModel {
    public final LazyValue scope;

    public final String tag;
    public boolean isRunning;
    public CountDownTimer countDownTimer;

    public UpdateManageViewModel() {
        tag = "UpdateManageViewModel";
        // The scope is created lazily, so nothing is built until it is first read.
        scope = CoroutineScopeUtil.lazy(BooleanLiveDataFactory.instance);
    }
}
