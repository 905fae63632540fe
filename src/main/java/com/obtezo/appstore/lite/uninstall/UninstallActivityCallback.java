package com.obtezo.appstore.lite.uninstall;

import android.widget.CheckBox;

/**
 * The uninstall screen's side of its list: a tapped row changes its selection, and the screen's
 * count, "select all" label and uninstall button follow.
 */
public final class UninstallActivityCallback implements UninstallCallback {
    public final AppUninstallActivity activity;

    public UninstallActivityCallback(AppUninstallActivity appUninstallActivity) {
        this.activity = appUninstallActivity;
    }

    @Override
    public void onUninstallItemClick(int position, CheckBox checkBox) {
        AppUninstallAdapter adapter = activity.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        app.uninstall.UninstallAppInfo item = adapter.getItems().get(position);
        item.setSelected(!item.isSelected());
        checkBox.setChecked(item.isSelected());
        activity.changeSelectStatus();
    }
}
