package app.notes

import blocks.UpdateBlock
import holder.ValueHolder
import kotlinx.coroutines.sync.Mutex
import source.UpdateSource
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs work behind a [Mutex] and exposes the current value of a shared counter.
 */
class ConcurrencyGate(name: String) {

    val mutex = Mutex()

    private val counter = ValueHolder(13)

    val scope: UpdateSource =
            UpdateSource(UpdateBlock(2, null, 1))

    suspend fun currentCount(): Int {
        // Casts counter.value to AtomicInteger and reads it without taking the mutex; a value of
        // any other type throws ClassCastException.
        return (this.counter.value as AtomicInteger).get()
    }

    suspend fun <T> withLock(action: suspend () -> T): T {
        // The lock is taken before the try, so a lock call that throws never reaches the unlock in
        // finally.
        this.mutex.lock()
        try {
            return action()
        } finally {
            this.mutex.unlock()
        }
    }

    /** Passes the result of a non-suspending lock attempt to [action]; unlocks only if the lock was taken. */
    suspend fun <T> withTryLock(action: suspend (Boolean) -> T): T {
        val tryLock = this.mutex.tryLock()
        try {
            return action(tryLock)
        } finally {
            if (tryLock) {
                this.mutex.unlock()
            }
        }
    }
}
