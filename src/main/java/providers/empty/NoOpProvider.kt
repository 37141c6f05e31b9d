package providers.empty

import kotlin.jvm.internal.Lambda
import te.a_2

object NoOpProvider : Lambda<Unit?>(0), a_2<Unit?> {
    /**
     * Returns null rather than Unit, so callers must accept a null result.
     */
    override fun invoke(): Unit? = null
}
