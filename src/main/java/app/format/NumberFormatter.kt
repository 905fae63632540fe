/*
 * Turns a count into a short, rounded-down label, with the style fixed by the constructor's type.
 * Type 0 builds labels from string resources read through AppContextHolder, so a context must be
 * available whenever formatCount runs. Any other type builds fixed English labels with K, M and B
 * suffixes. Values are always truncated and never rounded up, so each label is a lower bound.
 */
package app.format

import com.obtezo.appstore.lite.R
import app.context.AppContextHolder
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * BigDecimal thresholds and divisors for the suffix style, shared by every instance.
 */
private val thousand = BigDecimal(1000L)
private val tenThousand = BigDecimal(10000L)
private val million = BigDecimal(1000000L)
private val billion = BigDecimal(1000000000L)
private val tenBillion = BigDecimal(10000000000L)

class NumberFormatter(private val type: Int) {

    fun formatCount(count: Long): String {
        val countStr: String
        when (type) {
            0 -> {
                countStr = when {
                    // Negative counts get the same label as counts under 10000.
                    count < 0 -> "< ${AppContextHolder.getContext().getString(R.string.zy_one_wan)}"
                    count < 10000L -> "< ${AppContextHolder.getContext().getString(R.string.zy_one_wan)}"
                    // Integer division truncates, so 54321 becomes 5 followed by the zy_wan_all
                    // string.
                    count < 100000000L -> "${(count / 10000)} ${AppContextHolder.getContext().getString(R.string.zy_wan_all)}"
                    // 123456789 / 100000000 gives 1; counts from 10000000000 up fall through to
                    // the fixed resource string.
                    count < 10000000000L -> "${(count / 100000000)} ${AppContextHolder.getContext().getString(R.string.zy_yi_all)}"
                    else -> AppContextHolder.getContext().getString(R.string.zy_10_billion_all)
                }
            }

            else -> {
                countStr = run {
                    val bigDecimal = BigDecimal(count)

                    // Negative counts also land here. FLOOR division turns 15999 into 15 K+ and
                    // 2500000 into 2 M+, and anything from 10000000000 up is capped at 10 B+.
                    if (bigDecimal < tenThousand) {
                        "< 10K"
                    } else if (bigDecimal < million) {
                        "${
                            bigDecimal.divide(
                                thousand,
                                0,
                                RoundingMode.FLOOR
                            )
                        } K+"
                    } else if (bigDecimal < billion) {
                        "${
                            bigDecimal.divide(
                                million,
                                0,
                                RoundingMode.FLOOR
                            )
                        } M+"
                    } else if (bigDecimal < tenBillion) {
                        "${
                            bigDecimal.divide(
                                billion,
                                0,
                                RoundingMode.FLOOR
                            )
                        } B+"
                    } else {
                        "10 B+"
                    }
                }
            }
        }

        return countStr
    }


}
