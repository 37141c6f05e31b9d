/*
 * Context key that can point at a parent key and narrows matches with safeCast.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

class ContextKey(
    baseKey: CoroutineContext.Key<*>,
    val safeCast: (CoroutineContext.Element) -> CoroutineContext.Element?
) : CoroutineContext.Key<CoroutineContext.Element> {
    /**
     * Nested keys collapse to the root key.
     */
    val topKey: CoroutineContext.Key<*> = if (baseKey is ContextKey) baseKey.topKey else baseKey
}
