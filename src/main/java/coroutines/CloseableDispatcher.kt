/*
 * Marks dispatchers that also own resources released through close.
 */
package coroutines

import java.io.Closeable

public abstract class CloseableDispatcher : AbstractDispatcher(), Closeable
