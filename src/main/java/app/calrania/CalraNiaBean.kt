/*
 * Holds one install-list row: a downloading or completed task.
 */
package app.calrania

data class CalraNiaBean(
    val downloadingItem: InstallItem?,
    val downloadCompleteItem: InstallItem?,
    val showTitle: Boolean,
    var isExpand: Boolean, val itemType: Int,
)
