/*
 * One update-list row: its app update, whether a title shows, its expand state and its item type.
 */
package updatemanage.view

import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

data class UpdateManageBean(
    val updateItem: UpdateAppInfo?,//更新项
    val showTitle: Boolean,//标题
    var isExpand: Boolean,//展开/折叠更新列表
    val itemType: Int
)
