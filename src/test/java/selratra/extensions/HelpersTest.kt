/*
 * Checks the number formatting, maths and collection helpers with fixed examples, plus two random
 * checks that hold whatever is drawn.
 */
package selratra.extensions

import kotlin.time.DurationUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import selratra.extensions.collections.add
import selratra.extensions.collections.newMutableList
import selratra.extensions.collections.rotate
import selratra.extensions.collections.toTreeSet
import selratra.extensions.collections.treeSetOf
import selratra.extensions.numbers.between
import selratra.extensions.numbers.chance
import selratra.extensions.numbers.decimals
import selratra.extensions.numbers.divPercent
import selratra.extensions.numbers.format
import selratra.extensions.numbers.formatTime
import selratra.extensions.numbers.minusPercent
import selratra.extensions.numbers.negative
import selratra.extensions.numbers.percentage
import selratra.extensions.numbers.plusPercent
import selratra.extensions.numbers.randomBetween
import selratra.extensions.numbers.spaced
import selratra.extensions.numbers.timesPercent
import selratra.extensions.numbers.unspaced

class HelpersTest {
    @Test
    fun numberFormats() {
        assertEquals("1.234.567", 1234567.spaced())
        assertEquals("1234567", "1.234.567".unspaced())
        // Below 1000, format falls back to Double.toString, hence the trailing .0 and the dot.
        assertEquals("999.0", 999.format())
        // 1500 / 100 / 10 = 1.5, printed with a decimal comma and followed by K.
        assertEquals("1,5K", 1500.format())
        assertEquals("2,5M", 2500000.format())
        // A Long literal; 3.0 prints as 3 because the pattern drops a zero fraction.
        assertEquals("3B", 3_000_000_000.format())
        // 90000 ms is 1.5 minutes, and Duration's text uses a dot, unlike spaced.
        assertEquals("1.5m", 90_000.formatTime(DurationUnit.MINUTES, 1))
    }

    @Test
    fun mathsHelpers() {
        assertEquals(12.5, percentage(25, 200))
        assertEquals(220.0, 200 plusPercent 10.0)
        assertEquals(180.0, 200 minusPercent 10.0)
        assertEquals(100.0, 200 timesPercent 50.0)
        assertEquals(400.0, 200 divPercent 50.0)
        assertEquals(2.67, 2.675 decimals 2)
        // 9 is clamped down to the upper bound of 5.
        assertEquals(5, between(1, 9, 5))
        assertEquals(1.0, between(1.0, -3.0, 5.0))
        assertEquals(-4, 4.negative)
        // Only chance(100.0) is certain, so no lower value is tested.
        assertTrue(chance(100.0))
        // Two hundred draws must all stay below 5, which checks the truncation.
        assertTrue((1..200).map { randomBetween(2, 5) }.all { it in 2..4 })
    }

    @Test
    fun collectionHelpers() {
        val list = newMutableList(1)
        // add takes several items at once, giving 1, 2, 3, 4.
        list.add(2, 3, 4)
        // rotate 1 moves the last element to the front and changes the list itself, as the next
        // assertion shows.
        assertEquals(listOf(4, 1, 2, 3), list rotate 1)
        assertEquals(listOf(4, 1, 2, 3), list)
        // Compared by length, b ties with a and is dropped, because a tree set keeps one element
        // per comparator key.
        assertEquals(listOf("a", "cc"), listOf("cc", "a", "b").toTreeSet(compareBy { it.length }).toList())
        // Duplicates are removed and the elements come out in natural order.
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2, 1).toTreeSet().toList())
        // reverseOrder puts 3 before 2.
        assertEquals(listOf(3, 2), treeSetOf(arrayOf(2, 3), reverseOrder()).toList())
    }
}
