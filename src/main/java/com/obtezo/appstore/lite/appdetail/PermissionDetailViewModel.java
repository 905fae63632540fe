/*
 * Permission detail view model; adds nothing to BaseViewModel.
 */
package com.obtezo.appstore.lite.appdetail;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

public final class PermissionDetailViewModel extends BaseViewModel {
}
