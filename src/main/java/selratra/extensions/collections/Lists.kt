/*
 * Shorthand factories for read-only and mutable lists, plus vararg adding and in-place rotation.
 */
package selratra.extensions.collections

import java.util.Collections

fun <T> newList() = emptyList<T>()
fun <T> newMutableList(): MutableList<T> = ArrayList<T>()
fun <T> newList(vararg elements: T) = listOf(*elements)
fun <T> newMutableList(vararg elements: T) = mutableListOf(*elements)

fun <T> MutableList<T>.add(vararg values: T) = addAll(values.toList())
/**
 * Shifts elements right by distance with wraparound, so [1,2,3] rotate 1 gives [3,1,2]; returns
 * the same list.
 */
infix fun <T> List<T>.rotate(distance: Int) = this.also { Collections.rotate(it, distance) }
