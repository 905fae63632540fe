package com.obtezo.appstore.lite.corelib.livebus.core;

import androidx.lifecycle.MutableLiveData;

/**
 * 事件总线的LiveData
 */
public final class EventLiveData<T> extends MutableLiveData<T> {
}
