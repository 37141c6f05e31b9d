/*
 * Base for coroutine dispatchers that sit in a coroutine context as its ContinuationInterceptor
 * element. Lookups and removals answer both the plain ContinuationInterceptor key and ContextKey
 * instances rooted at it, so AbstractDispatcher.Key finds a dispatcher in any context. Subclasses
 * supply dispatch.
 */
package coroutines

import concurrency.LimitedDispatcher
import concurrency.checkParallelism
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public abstract class AbstractDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor
{

    /**
     * Returns whether resuming in [context] needs a [dispatch]; by default `true` for every dispatcher
     * except [CommentItem].
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is CommentItem

    /**
     * Validates [parallelism] and wraps this dispatcher in a [LimitedDispatcher].
     */
    public open fun limitedParallelism(parallelism: Int): AbstractDispatcher {
        checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism);
    }


    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    // A ContextKey matches when its root is this element's key, and then safeCast decides; for
    // example, get(Key) returns this because that cast accepts any AbstractDispatcher, while a key
    // whose cast rejects this type yields null.
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is ContextKey) {
            @Suppress("UNCHECKED_CAST")
            return if (key.topKey === this.key || this.key === key) key.safeCast(this) as E? else null
        }
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }

    // Removing a matched key leaves an empty context, since this context holds only this element.
    public final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is ContextKey) {
            return if ((key.topKey === this.key || this.key === key) && key.safeCast(this) != null) EmptyCoroutineContext else this
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }

    // By default this only forwards to dispatch; subclasses may override it.
    public open fun dispatchRunnable(context: CoroutineContext, runnable: Runnable) {
        dispatch(context, runnable);
    }

    public override fun toString(): String = "${this::class.java.simpleName}@$hexAddress"

    public companion object {
        /**
         * Rooted at ContinuationInterceptor, so lookups by this key reach the same slot as the
         * plain interceptor key.
         */
        @JvmField
        public val Key: ContextKey = ContextKey(ContinuationInterceptor) { it as? AbstractDispatcher }
    }
}
