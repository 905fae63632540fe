package logconfig

import logbuilder.LogConfigBuilder

/**
 * The log settings taken from the builder: the lowest level written and the tag.
 */
class LogConfig(builder: LogConfigBuilder) {

    val minLevel: Int = builder.logLevel

    val tag: String = builder.tag ?: "X-LOG"
}
