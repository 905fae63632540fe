/*
 * A group header in the trash list, reported as item type 0, that holds its TrashBean rows in the
 * items list inherited from ItemListBase. Selection flows both ways. Setting isAllSelected pushes
 * the flag down to every child. Reading it either checks the children or, when the title itself is
 * marked, marks them all. Equality uses only the title fields, never the children.
 */
package app.trash

import app.list.ItemListBase
import app.list.ListItem

class TrashTitleBean(name: String, type: Int) : ItemListBase(), ListItem {
    val titleName: String
    var titleType: Int
    var isChange = false

    override fun getItemType(): Int {
        return 0
    }

    /** The TrashBean rows of this group; null until the first is added. */
    val subItems: ArrayList<TrashBean>?
        get() = items as ArrayList<TrashBean>?

    var isAllSelected: Boolean
        get() {
            // Reading has a side effect: when the title is marked, every child gets marked too.
            // With the title unmarked, three children of which two are marked give false, and all
            // three marked give true. With no children, the title's own flag is returned.
            val children: ArrayList<TrashBean>? = subItems
            if (children != null && children.size > 0) {
                if (!isChange) {
                    for (bean in children) {
                        if (bean != null && !bean.isChange) {
                            return false
                        }
                    }
                    return true
                }
                for (bean in children) {
                    bean.isChange = true
                }
            }
            return isChange
        }
        /** Marks or unmarks the title and every child. */
        set(value) {
            isChange = value
            subItems?.forEach { it.isChange = value }
        }

    fun getSubItemCountText(): String {
        val children: ArrayList<TrashBean>? = subItems
        val sb = StringBuilder()
        return if (children != null && children.size > 0) {
            sb.append(children.size)
            sb.append(" ")
            // Three children give "3 " with a trailing space; no children give an empty string.
            sb.toString()
        } else {
            ""
        }
    }
    val subItemSize: Long
            get() {
                var size: Long = 0
                val childList:ArrayList<TrashBean>? = subItems
                if (childList != null) {
                    for (bean in childList) {
                        // Throws if any child has a null size.
                        size += bean.size!!
                    }
                }
                return size
            }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrashTitleBean) return false
        // Children are ignored, so two titles holding different rows can still be equal.
        if (titleName != other.titleName) return false
        if (titleType != other.titleType) return false
        return isChange == other.isChange
    }

    override fun hashCode(): Int {
        var result = titleName.hashCode()
        result = 31 * result + titleType
        result = 31 * result + isChange.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrashTitleBean(name=$titleName, type=$titleType, isChange=$isChange)"
    }

    init {
        titleName = name
        titleType = type
    }
}
