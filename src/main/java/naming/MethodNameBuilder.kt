/*
 * A contract for producing a method name, with and without a prefix.
 */
package naming

/**
 * Gives a method's name, plain and with its prefix.
 */
interface MethodNameBuilder {
    fun buildMethodName(): String

    fun withPrefix(): String
}
