/*
 * Because null means there is no answer, a dispatcher cannot return null as a real answer.
 */
package app.callback

/** Answers an ActionRequest, or null when it has no answer. */
interface ActionDispatcher {
    fun dispatch(request: ActionRequest): Any?
}
