package app.callback

/** A request handed along a chain of ActionDispatchers. */
interface ActionRequest
