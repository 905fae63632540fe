/*
 * Wraps a search word as an exposure-timed entry whose equality, hash and string form depend only
 * on searchWord.
 */
package entry

import app.exposure.ExposureTimer

class JumpBrowserEntry(
    val searchWord: String
) : ExposureTimer() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JumpBrowserEntry) {
            return false
        }
        if (searchWord != other.searchWord) {
            return false
        }
        return true
    }

    /**
     * The hash uses searchWord alone, the same field equals compares.
     */
    override fun hashCode(): Int {
        return searchWord.hashCode()
    }

    override fun toString(): String {
        return "JumpBrowserEntry(searchWord=" + searchWord + ")"
    }

}
