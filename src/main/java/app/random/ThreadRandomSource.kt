/*
 * Returns the current thread's ThreadLocalRandom on every read of random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandomSource : RandomSource() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
