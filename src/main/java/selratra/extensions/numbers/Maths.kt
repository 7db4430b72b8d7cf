/*
 * Supplies random values of each numeric type, percentage arithmetic, clamping, rounding to
 * decimals and sign helpers. The random helpers draw from kotlin.random.Random, except random and
 * randomBetween, which use Math.random. All are stateless top-level functions.
 */
package selratra.extensions.numbers

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong
import kotlin.ranges.ClosedFloatingPointRange

fun randomInt() = Random.nextInt()
fun randomInt(max: Int) = Random.nextInt(max)
/**
 * The range includes both ends, so 1..6 can give 6.
 */
fun randomInt(range: IntRange) = Random.nextInt(range)

/**
 * Keeps the low eight bits, so the result spans -128 to 127.
 */
fun randomByte() = randomInt().toByte()
/**
 * max must be above 0 or nextInt throws; the result lies from 0 until max.
 */
fun randomByte(max: Byte) = randomInt(max.toInt()).toByte()
/**
 * The range is not limited to byte values, so 200..300 wraps, and 200 becomes -56.
 */
fun randomByte(range: IntRange) = randomInt(range).toByte()

fun randomShort() = randomInt().toShort()
fun randomShort(max: Short) = randomInt(max.toInt()).toShort()
fun randomShort(range: IntRange) = randomInt(range).toShort()

fun randomLong() = Random.nextLong()
/**
 * max must be positive, and the result runs from 0 up to but not including max.
 */
fun randomLong(max: Long) = Random.nextLong(max)
fun randomLong(range: LongRange) = Random.nextLong(range)

fun randomBoolean() = Random.nextBoolean()

fun randomFloat() = Random.nextFloat()

fun randomDouble() = Random.nextDouble()
/**
 * max is exclusive despite the closed range, and must exceed 0.
 */
fun randomDouble(max: Double) = randomDouble(0.0..max)
/**
 * Throws when start equals endInclusive, because nextDouble needs from to be strictly below until.
 */
fun randomDouble(range: ClosedFloatingPointRange<Double>) = Random.nextDouble(range.start, range.endInclusive)

/**
 * percentage is on a 0–100 scale: 100 always passes, 0 only when nextDouble returns exactly 0.
 */
fun chance(percentage: Double) = Random.nextDouble() * 100 <= percentage

fun random() = Math.random()
/**
 * Truncates toward zero, so min 2 and max 5 give 2 to 4, never 5.
 */
fun randomBetween(min: Int, max: Int): Int = (min + (max - min) * random()).toInt()
fun randomBetween(min: Float, max: Float): Float = (min + (max - min) * random()).toFloat()
/**
 * Math.random is below 1, so max itself is never reached.
 */
fun randomBetween(min: Double, max: Double): Double = min + (max - min) * random()

/**
 * percentage(25, 200) is 12.5; a max of 0 yields Infinity or NaN.
 */
fun percentage(min: Number, max: Number) = min.toDouble() * 100 / max.toDouble()

/**
 * Clamps number into min..max: between(1, 9, 5) is 5. If min exceeds max, min is returned.
 */
fun between(min: Int, number: Int, max: Int) = Math.max(min, Math.min(number, max))
fun between(min: Float, number: Float, max: Float) = Math.max(min, Math.min(number, max))
fun between(min: Double, number: Double, max: Double) = Math.max(min, Math.min(number, max))

/**
 * 200 plusPercent 10.0 is 200 + 200 / 100 * 10 = 220, and minusPercent mirrors this to give 180.
 */
infix fun Number.plusPercent(percent: Double) = toDouble().let { it + it / 100 * percent }
infix fun Number.minusPercent(percent: Double) = toDouble().let { it - it / 100 * percent }
/**
 * Gives that percent of the number, not the number scaled up: 200 timesPercent 50 is 100.
 */
infix fun Number.timesPercent(percent: Double) = toDouble().let { it / 100 * percent }
/**
 * Finds the whole of which this is the given percent: 200 divPercent 50 is 400. A percent of 0
 * gives Infinity or NaN.
 */
infix fun Number.divPercent(percent: Double) = toDouble().let { it / percent * 100 }

/**
 * BigDecimal(double) takes the exact binary value, so 2.675 decimals 2 gives 2.67, not 2.68.
 */
infix fun Double.decimals(decimals: Int) = BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
/**
 * Widens to double first, so the float's own binary error carries into the rounding.
 */
infix fun Float.decimals(decimals: Int) = BigDecimal(this.toDouble()).setScale(decimals, RoundingMode.HALF_UP).toFloat()

/**
 * positive returns the value unchanged, widened for Byte and Short, and not its absolute value, so
 * -4.positive stays -4.
 */
val Byte.positive get() = toInt()
/**
 * Widening before negating makes -128 give 128 instead of wrapping back to -128.
 */
val Byte.negative get() = -toInt()

val Short.positive get() = toInt()
val Short.negative get() = -toInt()

val Int.positive get() = this
/**
 * Int.MIN_VALUE negates to itself through overflow, and the same holds for Long below.
 */
val Int.negative get() = -this

val Long.positive get() = this
val Long.negative get() = -this

val Float.positive get() = this
val Float.negative get() = -this

val Double.positive get() = this
val Double.negative get() = -this
