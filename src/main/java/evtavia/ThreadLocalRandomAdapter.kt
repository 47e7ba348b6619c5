// AbstractPlatformRandom is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package evtavia

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomAdapter : kotlin.random.AbstractPlatformRandom() {
    /**
     * Fetched on every call because ThreadLocalRandom.current() belongs to the calling thread;
     * caching it would share one thread's generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * Returns a random Double number between 0 (inclusive) and the specified [until] bound (exclusive).
     *
     * @throws IllegalArgumentException if the bound is negative or zero.
     */
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * Returns a random Int number between [from] (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    /**
     * Throws IllegalArgumentException if until is zero or negative.
     */
    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    /**
     * Returns a random Long number between [from] (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
