/*
 * Shares a searchSource value through LiveData; it starts as "self", so an observer attached
 * before any update receives "self".
 */
package com.obtezo.appstore.lite.search;

import androidx.lifecycle.MutableLiveData;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

public final class SearchViewModel extends BaseViewModel {
    public final MutableLiveData searchSource = new MutableLiveData("self");
}
