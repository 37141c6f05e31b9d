/*
 * Factory that fetches an Executor from the container, under a qualifier picked by variant:
 * ib.a_2, ib.c_2, ib.b_2, or ib.d_2 for any other value. It returns the executor wrapped in a1_2.
 */
package app.dispatch

import coroutines.a1_2
import java.util.concurrent.Executor
import mb.d_2
import mb.r_2

class ExecutorProvider(val variant: Int) : d_2<Any> {

    override fun c(container: c7.h): Any {
        val executor: Executor = when (variant) {
            // A null or non-Executor result from the container fails the cast here.
            0 -> container.h(r_2(ib.a_2::class.java, Executor::class.java)) as Executor
            1 -> container.h(r_2(ib.c_2::class.java, Executor::class.java)) as Executor
            2 -> container.h(r_2(ib.b_2::class.java, Executor::class.java)) as Executor
            else -> container.h(r_2(ib.d_2::class.java, Executor::class.java)) as Executor
        }
        return a1_2(executor)
    }

    /**
     * The four shared instances cover every qualifier, one per variant from 0 to 3.
     */
    companion object {
        val FIRST: ExecutorProvider = ExecutorProvider(0)
        val SECOND: ExecutorProvider = ExecutorProvider(1)
        val THIRD: ExecutorProvider = ExecutorProvider(2)
        val FOURTH: ExecutorProvider = ExecutorProvider(3)
    }
}
