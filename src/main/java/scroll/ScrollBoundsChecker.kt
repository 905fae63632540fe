/*
 * A contract for reporting a view's scroll bounds.
 */
package scroll

/**
 * Tells whether a scrolling view is at its first (head) or last (end) position.
 */
interface ScrollBoundsChecker {
    val isAtEnd: Boolean
    val isAtHead: Boolean
}
