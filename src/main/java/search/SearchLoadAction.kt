/*
 * A callback contract that requests the next page.
 */
package search

/**
 * What a paged list calls when its end comes into view, or its footer is tapped: load the next
 * page.
 */
interface SearchLoadAction {
    fun loadMore()
}
