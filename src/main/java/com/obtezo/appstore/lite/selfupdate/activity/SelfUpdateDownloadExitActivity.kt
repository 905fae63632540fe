/*
 * Shows a full-screen confirmation dialog while a self-update download runs, offering to exit or
 * to continue downloading. onCreate inflates the layout, stretches the window and labels the two
 * buttons. It then attaches a SelfUpdateExitClickListener to each button, with 0 for the left and
 * 1 for the right. onBackPressed and onKeyDown both swallow the back key, so only the buttons
 * leave the dialog, and orientation changes re-apply the dialog gravity and style.
 */
package com.obtezo.appstore.lite.selfupdate.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import app.selfupdate2.SelfUpdateExitClickListener
import app.util2.AppLog

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils

import coroutine.CoroutineScopeUtil

class SelfUpdateDownloadExitActivity : Activity() {
    private var dialogContainer: ViewGroup? = null
    private var doubleOptionButtons: ViewGroup? = null
    private var leftButton: AppCompatTextView? = null
    private var rightButton: AppCompatTextView? = null

    override fun finish() {
        super.finish()
        //取消activity切换动效
        overridePendingTransition(0, 0)
    }

    private fun initStatusNavigationBar() {
        GlideUtils.resetStatusBar(this)
        GlideUtils.setStatusBarColor(this, R.color.zy_common_color_dialog_bg)
    }


    override fun onBackPressed() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen style, gravity and dialog style are recomputed only for a landscape or portrait
        // orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppLog.logError(
                TAG,
                "setScreenStyle>>>>>onConfigurationChanged"
            )
            CoroutineScopeUtil.screenStyle = CommonUtils.getScreenStyle(this)
            CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
            CommonUtils.setDialogStyle(this, dialogContainer)
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusNavigationBar()
        setContentView(R.layout.dialog_self_update_download_exit)
        val window = window
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        dialogContainer = findViewById(R.id.dialog_container)
        doubleOptionButtons = findViewById(R.id.double_option_buttons)
        // Both buttons are looked up inside the double-option group; the !! throws if the layout
        // lacks that group.
        leftButton = doubleOptionButtons!!.findViewById(R.id.tv_left_button)
        rightButton = doubleOptionButtons!!.findViewById(R.id.tv_right_button)
        leftButton?.setText(R.string.zy_confirm_exit)
        // The listener receives this Activity and an index: 0 goes with the confirm-exit button
        // and 1 with continue-download.
        leftButton?.setOnClickListener(SelfUpdateExitClickListener(this, 0))

        rightButton?.setText(R.string.zy_download_continue)
        rightButton?.setOnClickListener(SelfUpdateExitClickListener(this, 1))

        CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
        CommonUtils.setDialogStyle(this, dialogContainer)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    companion object {
        val TAG = "SelfUpdateDownloadExitActivity"
    }

}
