/*
 * Holds a result that is either a plain value or a ResultFailure. The static helpers inspect such
 * a value directly: describe(5) gives Success(5), and exceptionOrNull returns null for anything
 * that is not a ResultFailure.
 */
package core

class ResultHolder(val value:Any?):java.io.Serializable{

    companion object{
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = if (value is ResultFailure) value.exception else null
        @JvmStatic
        fun describe(value: Any?): String =
                when(value){
                    is ResultFailure->value.toString()
                    else->"Success("+value+")"
                }
    }

    override fun equals(other: Any?): Boolean = other is ResultHolder&&value==other.value
    override fun hashCode(): Int = value?.hashCode()?:0
    override fun toString(): String = describe(value)


}
