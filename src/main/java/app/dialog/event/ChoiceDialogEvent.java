/*
 * Dialog event that carries an event code together with the download information the dialog works
 * on; both are fixed at construction.
 */
package app.dialog.event;

import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

public final class ChoiceDialogEvent extends DialogEvent {

	/**
	 * 下载信息
	 */
	public final DownloadInfoBean downloadInfo;

	public ChoiceDialogEvent(int eventCode, DownloadInfoBean downloadInfo) {
		super(eventCode);
		this.downloadInfo = downloadInfo;
	}
}
