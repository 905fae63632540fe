package registry

/**
 * The writers of the log pipeline, keyed by LogWriter.key().
 */
class WriterRegistry(val kind: Int) {

    var writers: Map<Any?, Any?>? = null
}
