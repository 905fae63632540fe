/*
 * Handles the one-argument events of the complaint page, chosen by kind, and never reads the
 * argument itself. Kinds 0 and 3 only redraw the screenshot list. Kind 1 and the default kind also
 * log and recheck the submit button. Kind 2 gathers the form and sends the complaint in a
 * coroutine on the view model's scope, routing success to ComplaintAction and refusal to
 * ComplaintErrorHandler.
 */
package app.appdetail.callbacks

import androidx.lifecycle.viewModelScope
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.source.Injection
import app.category.callbacks.ApiErrorHandler
import app.listitem.SubmitComplaintRequest
import app.util2.AppLog
import app.upload.ViewModelExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single-argument callbacks of the complaint page: screenshot upload results and the submit click.
 */
class ComplaintCallback(
    val activity: AppComplaintActivity,
    val kind: Int
) : (Any) -> Unit? {
    override fun invoke(p1: Any): Unit? {
        return when (kind) {
            0 -> { activity.screenshotAdapter?.notifyDataSetChanged()
                            Unit }
            1 -> { activity.apply {
                                AppLog.logInfoWithTag(TAG, "Upload Image Again Success>>>>>")
                                screenshotAdapter?.notifyDataSetChanged()
                                updateSubmitButtonState()
                            }
                            Unit }
            2 -> { activity.apply {
                                val pkg = appPackageName
                                // Without a package name the submit click does nothing at all, so
                                // no request is sent and no toast is shown.
                                if (!pkg.isNullOrEmpty()) {
                                    val type = viewModel.complaintType
                                    val desc = binding.complaintDescEdit.text.toString()
                                    val contact = binding.complaintContactEdit.text.toString()
                                    val model = viewModel
                                    // This depends on the emptiness check above.
                                    val pkgName = appPackageName!!
                                    val app = appName ?: ""
                                    val version = versionName ?: ""
                                    // Kind 2 shows the success toast and finishes the activity.
                                    // Kind 1 on the error handler re-enables the submit button and
                                    // shows the failure toast.
                                    val onSuccess = ComplaintAction(this, 2)
                                    val onFail = ComplaintErrorHandler(this, 1)
                                    // Collects the uploaded screenshot urls and sends the complaint
                                    val request: suspend () -> Any? = {
                                        val urls = ArrayList<String>()
                                        model.uploadQueue.forEach { bean ->
                                            val url = bean?.url
                                            // Only screenshots with a non-empty url are sent. For
                                            // example, a queue of three beans where one has a null
                                            // url yields a list of two urls.
                                            if (!url.isNullOrEmpty()) {
                                                urls.add(bean!!.url!!)
                                            }
                                        }
                                        Injection.provideRepository().submitComplaint(SubmitComplaintRequest(type, desc, urls, contact, pkgName, app, version))
                                    }
                                    // ComplaintActionCallback ignores the response and just runs
                                    // onSuccess.
                                    val onResult = ComplaintActionCallback(onSuccess, 0)
                                    val errorHandler = ApiErrorHandler(onFail, 12)
                                    val onLoading = NoOpLoadingCallback
                                    // Running in viewModelScope ties the request to the view
                                    // model's lifetime. Exceptions thrown inside go to
                                    // ViewModelExceptionHandler, which is built with the same
                                    // errorHandler.
                                    model.viewModelScope.launch(ViewModelExceptionHandler(errorHandler, model)) {
                                        onLoading.invoke(BaseResult.Loading(System.currentTimeMillis()))
                                        // The delay is fixed at zero, so the delay call below is
                                        // skipped.
                                        val delayMillis = 0L
                                        if (delayMillis != 0L) {
                                            delay(delayMillis)
                                        }
                                        // The request runs on the IO dispatcher, and its result is
                                        // cast to BaseResp.
                                        val resp = withContext(Dispatchers.IO) { request() } as BaseResp<*>
                                        if (resp.isSuccess()) {
                                            onResult.invoke(resp)
                                        } else {
                                            // A reply the server marks as unsuccessful becomes an
                                            // ApiException carrying its errorCode and
                                            // errorMessage, with an empty third argument.
                                            errorHandler.invoke(ApiException(resp.errorCode, resp.errorMessage, ""))
                                        }
                                    }
                                }
                            }
                            Unit }
            3 -> { activity.screenshotAdapter?.notifyDataSetChanged()
                            Unit }
            else -> { activity.apply {
                                AppLog.logInfoWithTag(TAG, "Upload Image Success>>>>>")
                                screenshotAdapter?.notifyDataSetChanged()
                                updateSubmitButtonState()
                            }
                            Unit }
        }
    }
}
