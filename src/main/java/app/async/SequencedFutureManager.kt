/*
 * Tracks CompletableTask entries in an IntKeyMap keyed by sequence numbers, guarding all access
 * with one lock object. nextSequence hands out increasing ids, and complete removes a task and
 * sets its result. flush marks the manager released, empties the map and posts any pending
 * callback on its handler, then tells every removed task that it was released.
 */
package app.async

import android.os.Handler

import app.media.internal.Log2
import app.notes.IntKeyMap
import app.ui.node.NodeElement
import app.util.ItemArray

class SequencedFutureManager {
    @JvmField
    var sequence = 0

    @JvmField
    var released = false

    @JvmField
    var pendingCallback: Any? = null

    @JvmField
    var handler: Any? = null

    @JvmField
    var lock: Any? = null

    @JvmField
    var futures: Any? = null

    constructor() {
        lock = Any()
        futures = IntKeyMap<CompletableTask>(0)
    }

    // Leaves every field unset.
    constructor(ignored: Int)

    fun isSameItem(index: Int, otherIndex: Int): Boolean {
        val items = futures as ItemArray
        val offset = sequence
        val one = items.elements[index + offset] as NodeElement?
        val another = (pendingCallback as ItemArray).elements[offset + otherIndex] as NodeElement?
        return one == another || one!!.javaClass == another!!.javaClass
    }

    /**
     * Returns the value before incrementing, so the first id handed out is 0.
     */
    fun nextSequence(): Int {
        synchronized(lock!!) {
            return sequence++
        }
    }

    fun flush() {
        val list: ArrayList<Any?>
        synchronized(lock!!) {
            released = true
            val map = futures as IntKeyMap<*>
            list = ArrayList(map.values())
            map.clear()
            val action = pendingCallback as androidx.lifecycle.h0_2?
            if (action != null) {
                val thread = handler as Handler?
                thread!!.post(action)
                pendingCallback = null
                handler = null
            }
        }
        // The tasks are copied under the lock but notified after it is released, so onReleased
        // never runs inside the synchronized block.
        for (item in list) {
            (item as CompletableTask).onReleased()
        }
    }

    fun complete(id: Int, result: Any) {
        synchronized(lock!!) {
            val completable = (futures as IntKeyMap<*>).remove(id) as CompletableTask?
            if (completable != null) {
                val argument = result.javaClass
                // Only a result whose class is exactly ErrorResult is set; any other result is
                // logged, and the removed task is left without one.
                if (ErrorResult::class.java == argument) {
                    completable.setResult(result)
                } else {
                    Log2.warn(
                        "SequencedFutureManager",
                        "Type mismatch, expected ${ErrorResult::class.java}, but was ${result.javaClass}"
                    )
                }
            }
            // When a pending callback is waiting and the last task has gone, flush runs while the
            // lock is still held, which the re-entrant monitor allows.
            if ((pendingCallback as androidx.lifecycle.h0_2?) != null && (futures as IntKeyMap<*>).isEmpty()) {
                flush()
            }
        }
    }
}
