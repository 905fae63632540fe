/*
 * Hands a downloaded APK to the system package installer and cleans up if the user backs out.
 * onCreate and onNewIntent each read the apkPath and pkgName extras into shared fields and call
 * startInstall. startInstall checks those fields, builds a content URI for the file and starts the
 * installer for a result. onActivityResult deletes the package's stored APK and finishes when the
 * installer returns canceled, and failures while launching do the same.
 */
package com.obtezo.appstore.lite.pms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MessageLog
import android.support.v4.media.MessageBuilder
import androidx.core.content.FileProvider
import common.StringUtils
import apputil.AppInstallUtils
import util.AppLogger
import app.download.util.DownloadHelper

class HwPmsInstallActivity : Activity() {
	/**
	 * Every incoming intent overwrites both fields, so a new intent replaces the previous install
	 * target.
	 */
	private var apkPath: String? = null
	private var pkgName: String? = null
	companion object {
		/**
		 * Matches installer results to the request made in startInstall.
		 */
		const val REQUEST_CODE = 1000//安装
	}

	/**
	 * 开始安装
	 */
	private fun startInstall(isCreate : Boolean) {
		// isCreate only tells the two callers apart in the log.
		AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> startInstall>>>>>" + "isCreate=" + isCreate)
		try {
			// A missing path or package name, or a null or nonexistent APK file, returns early
			// without launching the installer.
			if(StringUtils.isEmpty(apkPath)){
				AppLogger.w("HwPmsInstallActivity","HW_INSTALL>>> startInstall return>>>>>" + "apkPath is null")
				return
			}
			if(StringUtils.isEmpty(pkgName)){
				AppLogger.w("HwPmsInstallActivity","HW_INSTALL>>> startInstall return>>>>>pkgName is null")
				return
			}
			val apkFile = AppInstallUtils.getApkFile(apkPath)
			if(apkFile == null || !apkFile.exists()){
				AppLogger.w("HwPmsInstallActivity","HW_INSTALL>>> startInstall return>>>>>apkFile is null or not exists")
				return
			}

			AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> startInstall>>>>>apkPath=" + apkPath + ", pkgName=" + pkgName)
			val intent = Intent(Intent.ACTION_VIEW)
			// The authority must equal the one declared for the FileProvider. getUriForFile throws
			// if it does not, or if the file lies outside the configured paths, and either case
			// lands in the catch block.
			val apkUri =
				FileProvider.getUriForFile(this@HwPmsInstallActivity, this@HwPmsInstallActivity.packageName + ".fileProvider", apkFile)
			// The installer needs this grant to read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 注意授权
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
			startActivityForResult(intent, REQUEST_CODE)
		} catch (e: Exception) {
			com.obs.services.internal.CommonHelper.logWarning(e, StringBuilder().append("HW_INSTALL>>> startInstall exception>>>>>"), "HwPmsInstallActivity")
			// On failure the stored APK of the package is deleted before closing, as after a cancel.
			DownloadHelper.deleteApkFileByPackageName(pkgName ?: "")
			AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> startInstall>>>>>finish")
			finish()
		}
	}

	/**
	 * 返回结果
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		MessageLog.appendAndLog(MessageBuilder.withTwoNumbers("HW_INSTALL>>> onActivityResult>>>>>resultCode=", resultCode, ", requestCode=", requestCode, ", packageName="), pkgName, "HwPmsInstallActivity")

		// Any other result code leaves the activity open and the APK in place.
		if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE) {
			DownloadHelper.deleteApkFileByPackageName(pkgName ?: "")
			AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> onActivityResult>>>>>finish")
			finish()
		}
	}

	/**
	 * Activity创建
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AppLogger.i("HwPmsInstallActivity", "HW_INSTALL>>> onCreate>>>>>")
		if (intent == null) {
			AppLogger.w("HwPmsInstallActivity", "HW_INSTALL>>> onCreate return>>>>>" + "intent=null")
			return
		}
		// getStringExtra returns null for an absent extra, and startInstall checks for that before
		// use.
		apkPath = intent.getStringExtra("apkPath")
		pkgName = intent.getStringExtra("pkgName")

		AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> onCreate>>>>>apkPath=" + apkPath)
		MessageLog.appendAndLog(StringBuilder().append("HW_INSTALL>>> onCreate>>>>>pkgName="), pkgName, "HwPmsInstallActivity")
		startInstall(true)
	}

	/**
	 * Activity销毁
	 */
	override fun onDestroy() {
		super.onDestroy()
		AppLogger.i("HwPmsInstallActivity", "HW_INSTALL>>> onDestroy>>>>>")
	}

	/**
	 * 重新启动activity
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		AppLogger.i("HwPmsInstallActivity", "HW_INSTALL>>> onNewIntent>>>>>")
		if (intent == null) {
			AppLogger.w("HwPmsInstallActivity", "HW_INSTALL>>> onNewIntent return>>>>>" + "intent=null")
			return
		}
		apkPath = intent.getStringExtra("apkPath")
		pkgName = intent.getStringExtra("pkgName")
		AppLogger.i("HwPmsInstallActivity","HW_INSTALL>>> onNewIntent>>>>>apkPath=" + apkPath)
		MessageLog.appendAndLog(StringBuilder().append("HW_INSTALL>>> onNewIntent>>>>>pkgName="), pkgName, "HwPmsInstallActivity")
		startInstall(false)
	}
}
