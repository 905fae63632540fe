package core

/**
 * Value pair with structural equality; the hash combines both components with multiplier 31, a
 * null component counting as 0.
 */
class Pair2<out A, out B>(val first: A, val second: B) : java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair2<*, *>) return false
        return (first == other.first && second == other.second)
    }

    override fun hashCode(): Int {
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "("+this.first+", "+this.second+")"
    }
}
