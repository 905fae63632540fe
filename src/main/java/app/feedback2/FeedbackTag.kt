/*
 * Holds one feedback tag's code, display name and mutable checked state.
 */
package app.feedback2

data class FeedbackTag(
    val tagCode: Int,
    val tagName: String,
    var isChecked: Boolean
)
