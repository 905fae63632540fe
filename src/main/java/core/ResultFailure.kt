/*
 * Marks a failed result by wrapping a Throwable, with equality and hashing delegated to that
 * exception.
 */
package core

class ResultFailure(val exception:Throwable):java.io.Serializable{
    override fun equals(other: Any?):Boolean = other is ResultFailure&&exception==other.exception
    override fun hashCode():Int = exception.hashCode()
    override fun toString():String = "Failure("+exception + ")"
}
