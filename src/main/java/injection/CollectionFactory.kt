/*
 * Helpers that return mutable maps and lists while keeping the concrete types hidden.
 */
package injection

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * Backed by ConcurrentHashMap, so null keys and values are rejected.
 */
fun <K, V> newConcurrentMap(): MutableMap<K, V> = ConcurrentHashMap<K, V>()
fun <T> newLinkedList(): MutableList<T> = LinkedList<T>()
fun <T> newLinkedListFrom(c: Collection<T>): MutableList<T> = LinkedList<T>(c)
