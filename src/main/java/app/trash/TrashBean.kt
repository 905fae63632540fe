/*
 * A single selectable trash entry in a list, reported as item type 1 so that it can be told apart
 * from group titles. Every field is mutable. equals, hashCode and toString all cover the full set
 * of eight fields, so two beans are equal only when every field matches, including the selection
 * flag and the drawable.
 */
package app.trash

import android.graphics.drawable.Drawable
import app.list.ListItem

class TrashBean : ListItem {
    var parentType = 0
    var name: String? = null
    var iconPath: String? = null
    var drawable: Drawable?=null
    /**
     * Selection flag, which TrashTitleBean reads and sets across its whole group.
     */
    var isChange = false
    var filePath: String? = null
    /**
     * Must be set before the owning TrashTitleBean sums subItemSize, because that getter
     * dereferences it with !!.
     */
    var size: Long? = null
    var tips: String? = null


    override fun getItemType(): Int {
        return 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrashBean) return false
        if (parentType != other.parentType) return false
        if (name != other.name) return false
        if (iconPath != other.iconPath) return false
        if (drawable != other.drawable) return false
        // Toggling isChange changes both equality and the hash, so a bean must not be toggled
        // while it sits in a hash-based collection.
        if (isChange != other.isChange) return false
        if (filePath != other.filePath) return false
        if (size != other.size) return false
        return tips == other.tips
    }

    /**
     * Null fields hash as zero, matching equals, which accepts nulls there.
     */
    override fun hashCode(): Int {
        var result = parentType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (iconPath?.hashCode() ?: 0)
        result = 31 * result + (drawable?.hashCode() ?: 0)
        result = 31 * result + isChange.hashCode()
        // An unset filePath hashes as zero.
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (tips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrashBean(parentType=$parentType, name=$name, iconPath=$iconPath, drawable=$drawable, isChange=$isChange, filePath=$filePath, size=$size, tips=$tips)"
    }


}
