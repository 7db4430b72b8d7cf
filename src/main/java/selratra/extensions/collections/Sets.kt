/*
 * Shorthand factories for hash-based and sorted sets, plus TreeSet conversion from iterables and
 * vararg adding.
 */
package selratra.extensions.collections

import java.util.Collections
import java.util.TreeSet

fun <T> emptyMutableSet() = mutableSetOf<T>()
fun <T> newMutableSet(vararg elements: T) = mutableSetOf(*elements)

fun <T> newSet(vararg elements: T) = setOf(*elements)
fun <K> newSetFromMap(map: MutableMap<K, Boolean>): Set<K> = Collections.newSetFromMap(map)

/**
 * A null comparator makes the TreeSet use the elements' natural ordering.
 */
fun <K> treeSetOf(comparator: Comparator<K>? = null) = TreeSet(comparator)
/**
 * Duplicates collapse; without a comparator, elements must be mutually comparable.
 */
fun <K> treeSetOf(elements: Array<K>, comparator: Comparator<K>? = null) = TreeSet(comparator).also { it.addAll(elements.toSet()) }

fun <K: Comparable<K>> Iterable<K>.toTreeSet() = TreeSet(toSet())
/**
 * Elements the comparator treats as equal keep only the first one.
 */
fun <K> Iterable<K>.toTreeSet(comparator: Comparator<K>) = TreeSet(comparator).also { it += this }

fun <T> MutableSet<T>.add(vararg values: T) = addAll(values.toList())
