/*
 * Keeps a Boolean LiveData held in a kotlin Lazy built from BooleanLiveDataFactory, plus an
 * optional countdown timer that stopCountDownTime cancels and drops.
 */
package com.obtezo.appstore.lite.updateManage;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import updatemanage.view.BooleanLiveDataFactory;

import kotlin.Lazy;

import coroutine.CoroutineScopeUtil;

public final class UpdateManageViewModel extends BaseViewModel {
    public final Lazy<MutableLiveData<Boolean>> scope;

    public final String tag;
    public boolean isRunning;
    public CountDownTimer countDownTimer;

    public UpdateManageViewModel() {
        tag = "UpdateManageViewModel";
        scope = CoroutineScopeUtil.lazy(BooleanLiveDataFactory.INSTANCE);
    }

    /**
     * Cancels the running countdown, if any.
     */
    public final void stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes a repeated call do nothing and lets other code tell that no
            // countdown is active.
            countDownTimer = null;
        }
    }
}
