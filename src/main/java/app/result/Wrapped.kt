/*
 * Boxes any value, including null or a Closed marker, and takes its equality, hash code and text
 * from that value.
 */
package app.result

class Wrapped(val value: Any?) {

  override fun equals(other: Any?): Boolean = other is Wrapped && value == other.value

  override fun hashCode(): Int = value?.hashCode() ?: 0

  override fun toString(): String = when (value) {
    is Closed -> value.toString()
    else -> "Value($value)"
  }

  companion object {
    val EMPTY = Marker()
  }
}
