/*
 * Singleton zero-argument function whose invoke does nothing and returns null.
 */
package providers.empty

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

object NoOpProvider : Lambda<Unit?>(0), Function0<Unit?> {
    override fun invoke(): Unit? = null
}
