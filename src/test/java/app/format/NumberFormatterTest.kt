/*
 * Checks formatCount's thresholds and flooring: 9999 stays under 10K, 12999 floors to 12 K+,
 * 2500000 to 2 M+, and 10000000000 to 10 B+.
 */
package app.format

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatterTest {

    @Test
    fun countsAreShownInFlooredThousandsMillionsAndBillions() {
        val formatter = NumberFormatter(1)
        assertEquals("< 10K", formatter.formatCount(9999L))
        assertEquals("12 K+", formatter.formatCount(12999L))
        assertEquals("2 M+", formatter.formatCount(2500000L))
        assertEquals("10 B+", formatter.formatCount(10000000000L))
    }
}
