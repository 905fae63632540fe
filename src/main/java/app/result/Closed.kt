/*
 * Terminal marker holding an optional failure cause; two instances are equal exactly when their
 * causes are equal.
 */
package app.result

class Closed(val cause: Throwable?) : Marker() {
  override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
  override fun hashCode(): Int = cause?.hashCode() ?: 0
  override fun toString(): String = "Closed($cause)"
}
