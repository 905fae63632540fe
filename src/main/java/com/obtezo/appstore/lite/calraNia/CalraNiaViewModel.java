/*
 * An empty view model whose behaviour comes entirely from BaseViewModel.
 */
package com.obtezo.appstore.lite.calraNia;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

public final class CalraNiaViewModel extends BaseViewModel {
}
