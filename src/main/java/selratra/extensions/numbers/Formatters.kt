/*
 * Formats numbers for display. spaced groups thousands with dots and uses a decimal comma, format
 * shortens values of 1000 and up with K, M, B or T, and formatTime renders a millisecond count in
 * a chosen unit. The formatter and the suffix table are each built lazily once and shared, and
 * format relies on spaced, so 3e9 takes key 1e9 and gives 3e9 / 1e8 / 10 = 3, plus B.
 */
package selratra.extensions.numbers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.TreeMap
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

val DecimalFormatter: DecimalFormat by lazy { decimalFormatterInit() }
val FormatterSuffixes: TreeMap<Double, String> by lazy { formatterSuffixesInit() }

/**
 * 1234567 gives 1.234.567, and 1.25 gives 1,2 because DecimalFormat rounds half-even by default.
 */
fun Number.spaced(): String = DecimalFormatter.format(toDouble())
/**
 * Only the grouping dots are removed, so "1.234,5" becomes "1234,5", comma kept.
 */
fun String.unspaced(): String = replace(".", "")

fun Number.format(): String = this.toDouble().let { double ->
    if (double < 1000) return double.toString()
    // Needs a key at or below 1000, else floorEntry gives null. For 1500 with key 1000: 1500 / 100
    // / 10 = 1.5, plus that key's suffix.
    FormatterSuffixes.floorEntry(double)
        .let { (key, value) -> (double / (key / 10) / 10).spaced() + value }
}

/**
 * The number is read as milliseconds: 90000 in minutes with one decimal gives 1.5m.
 */
fun Number.formatTime(unit: DurationUnit = DurationUnit.SECONDS, decimals: Int = 0) = toLong().milliseconds.toString(unit, decimals)

/**
 * Dots group the thousands; a comma leads at most one digit of fraction.
 */
fun decimalFormatterInit() = DecimalFormat("#,##0.#", DecimalFormatSymbols(Locale.ROOT).apply {
    groupingSeparator = '.'
    decimalSeparator = ','
})

fun formatterSuffixesInit() = TreeMap(mapOf(1e3 to "K", 1e6 to "M", 1e9 to "B", 1e12 to "T"))
