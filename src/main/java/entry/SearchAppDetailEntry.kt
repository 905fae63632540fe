/*
 * Holds a mutable, nullable list of search app details and compares entries by that list alone.
 */
package entry

class SearchAppDetailEntry {
    var searchAppDetailList: List<*>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchAppDetailEntry) {
            return false
        }
        if (searchAppDetailList != other.searchAppDetailList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, so two entries with null lists are equal and share a hash.
        return searchAppDetailList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SearchAppDetailEntry(searchAppDetailList=" + searchAppDetailList + ")"
    }
}
