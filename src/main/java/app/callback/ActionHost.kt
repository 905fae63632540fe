/*
 * The dispatcher is exposed read-only, and implementers decide whether it changes between reads.
 */
package app.callback

/** Something that hands requests on to its dispatcher. */
interface ActionHost {
    val dispatcher: ActionDispatcher
}
