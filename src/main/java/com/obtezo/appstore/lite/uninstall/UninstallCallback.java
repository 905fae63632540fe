package com.obtezo.appstore.lite.uninstall;

import android.widget.CheckBox;

/**
 * What the uninstall list tells its screen.
 */
public interface UninstallCallback {
    /**
     * A row was tapped; position is the row's position at bind time, checkBox its check box.
     */
    void onUninstallItemClick(int position, CheckBox checkBox);
}
