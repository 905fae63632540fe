/*
 * Base activity that draws edge to edge under light system bars and picks a requested orientation.
 * onCreate lays the window behind the status and navigation bars and colors both bars with
 * main_bg_color. It also extends the window into short-edge display cutouts. When
 * AppUtils2.isTabletLayout is true, both onCreate and onConfigurationChanged lock portrait;
 * otherwise they request BEHIND, following the activity beneath in the task.
 */
package com.obtezo.appstore.transfer.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.AppUtils2;

import com.obtezo.appstore.lite.R;

import app.log.UiUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // These flags let content extend under both bars while keeping insets stable. The
            // light flags ask for dark bar icons so they stay visible on the background color.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.main_bg_color));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.main_bg_color));

            // Without this, the system would inset the content, and the fullscreen layout flags
            // above would have no visible effect.
            window.setDecorFitsSystemWindows(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edge mode lets the window draw into cutouts along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        if (AppUtils2.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            UiUtils.logInfo("[AdapterUtils][setScreenOrientation]: set screen orientation PORTRAIT, the device is SCREEN_SMALL !");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            UiUtils.logInfo("[AdapterUtils][setScreenOrientation]: set screen orientation BEHIND !");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.logInfo("[BaseActivity][onConfigurationChanged] newConfig = " + newConfig);
        // The check is repeated because a configuration change handled here does not pass through
        // onCreate again.
        if (AppUtils2.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            UiUtils.logInfo("[AdapterUtils][setScreenOrientation]: set screen orientation PORTRAIT, the device is SCREEN_SMALL !");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            UiUtils.logInfo("[AdapterUtils][setScreenOrientation]: set screen orientation BEHIND !");
        }
    }


}
