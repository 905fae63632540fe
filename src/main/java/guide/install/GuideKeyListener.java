/*
 * Closes the guide activity with result code 0 when its dialog gets key code 4 on action 1, and
 * leaves every other key to the dialog.
 */
package guide.install;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.appgallery.coreservice.internal.service.installhiapp.GuideInstallAppGallery;

import app.utils.CoreSystemUtils;

public final class GuideKeyListener implements DialogInterface.OnKeyListener {

    public final GuideInstallAppGallery activity;

    public GuideKeyListener(GuideInstallAppGallery guideInstallAppGallery) {
        this.activity = guideInstallAppGallery;
    }

    // Back key released: cancel and close the guide screen
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returning false for the down event and for other keys means the close runs once per
        // press.
        if (4 != i || keyEvent.getAction() != 1) {
            return false;
        }
        CoreSystemUtils.logInfoMessage("GuideInstallAppGallery", "use cancel download market by KEYCODE_BACK!");
        GuideInstallAppGallery guideInstallAppGallery = this.activity;
        // The result is set before finish so that the caller receives it.
        guideInstallAppGallery.setResult(0);
        guideInstallAppGallery.finish();
        return true;
    }
}
