/*
 * Builds a feedback submission and sends it through the repository. Type 301 sends the report
 * title and content as task fields with an empty id list. Any other type leaves the task fields
 * null and fills the id list with the screenshot URLs from the view model's upload queue. The type
 * is sent as its decimal string, for example "301".
 */
package app.feedback

import feedback.SubmitFeedbackRequest
import com.obtezo.appstore.lite.feedback.FeedbackEditViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.source.Injection

class SubmitFeedbackCoroutine(
    private val type: Int,
    private val reportTitle: String?,
    private val reportContent: String?,
    private val viewModel: FeedbackEditViewModel,
    private val content: String?,
    private val contact: String?,
    private val extra: String?
) {
    suspend fun run(): BaseResp<String> {
        var taskInfo: String? = null
        var taskContent: String? = null
        val reportIds: ArrayList<String> = arrayListOf()
        // Type 301 sends the report title and content; other types send the screenshot URLs.
        if (type == 301) {
            taskInfo = reportTitle
            taskContent = reportContent
        } else {
            val iterator = viewModel.uploadQueue.iterator()
            // The iterator and its items may be null. Null items, null URLs and empty URLs are
            // skipped, so the list may stay empty.
            while (iterator?.hasNext() == true) {
                val next = iterator.next()
                next?.let { screenshot ->
                    screenshot.url?.let { url ->
                        if (url.isNotEmpty()) {
                            reportIds.add(url)
                        }
                    }
                }
            }
        }

        return Injection.provideRepository().submitFeedback(
            SubmitFeedbackRequest(type.toString(), content, contact, reportIds, taskInfo, taskContent, extra)
        )
    }
}
