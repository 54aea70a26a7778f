/*
 * Writers swap in a new list under a lock while readers get the latest list through the volatile
 * field without locking.
 */
package com.calravel.refactoring.persistence.mem

import com.annimon.stream.Stream

/** A thread-safe in-memory list. */
class MemoryStorage<T> {
    @Volatile
    var asList: List<T> = emptyList()

    @Synchronized
    fun insert(item: T) {
        asList = asList + item
    }

    /**
     * Iterates whichever list is current at the time of the call.
     */
    fun stream(): Stream<T> = Stream.of(asList)

    @Synchronized
    fun delete(predicate: (T) -> Boolean) {
        asList = asList.filterNot(predicate)
    }

    @Synchronized
    fun update(change: (List<T>) -> List<T>) {
        asList = change(asList)
    }
}
