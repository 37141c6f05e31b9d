package drawablepainter

import android.os.Handler
import android.os.Looper

/** Creates a [Handler] bound to the main looper. */
internal val MainHandlerHolder: () -> Any = {
    val handler = Handler(Looper.getMainLooper())
    handler
}
