/*
 * Holds a search word with two lists and compares entries by value. Two entries are equal only
 * when all three fields are equal, and the hash combines the same three fields.
 */
package entry

class JumpLinkEntry(//搜索词
    val searchWord: String?,
    val agdExt2AppList: List<*>,
    val browserPkgList: ArrayList<*>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JumpLinkEntry) {
            return false
        }
        if (searchWord != other.searchWord) {
            return false
        }
        if (agdExt2AppList != other.agdExt2AppList) {
            return false
        }
        if (browserPkgList != other.browserPkgList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null searchWord or browserPkgList contributes 0. Each step multiplies by 31 before
        // adding the next field's hash.
        var result = searchWord?.hashCode() ?: 0
        result = 31 * result + agdExt2AppList.hashCode()
        result = 31 * result + (browserPkgList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JumpLinkEntry(searchWord=" + searchWord + ", agdExt2AppList=" + agdExt2AppList + ", browserPkgList=" + browserPkgList + ")"
    }

}
