package app.util2

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.d_2
import androidx.lifecycle.o_2
import androidx.lifecycle.v_2
import app.concurrent.HandlerCompat28
import app.startup.StartupCoroutine
import app.tasks.DeferredRunnable
import app.util3.StringBuilderExt
import com.welririo.language.journey.android.LanguageJourneyApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lifecycle observer whose behaviour is selected by [kind]; [target] is the
 * object the selected behaviour works on.
 */
class LifecycleCallbacks(val target: Any?, val kind: Int) : d_2 {

    /**
     * Builds a kind-2 observer whose target is the lifecycle; the initializer argument is not
     * kept.
     */
    constructor(initializer: EmojiCompatInitializer, lifecycle: o_2) : this(lifecycle, 2)

    @Suppress("UNCHECKED_CAST")
    override fun B(owner: v_2) {
        // Kind 0 resumes a waiting continuation with Unit, kind 1 starts StartupCoroutine on the
        // IO dispatcher, and other kinds ignore this callback.
        when (kind) {
            0 -> (target as Continuation<Unit>).resumeWith(Result.success(Unit))
            1 -> CoroutineScope(Dispatchers.IO).launch(
                block = StartupCoroutine(target as LanguageJourneyApp, null, 4) as suspend CoroutineScope.() -> Unit
            )
            else -> {}
        }
    }

    override fun c(owner: v_2) {
        when (kind) {
            0, 1 -> {}
            else -> {
                // From API 28 the handler comes from HandlerCompat28.createAsync, below that from
                // a plain main-looper Handler; afterwards the observer passes itself to i1 on the
                // target.
                if (Build.VERSION.SDK_INT >= 28) {
                    HandlerCompat28.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }.postDelayed(DeferredRunnable(1), 500L)
                (target as o_2).i1(this)
            }
        }
    }

    override fun d(owner: v_2) {
        StringBuilderExt.onOwnerEvent(owner)
    }

    override fun h(owner: v_2) {}

    override fun i(owner: v_2) {}

    override fun j(owner: v_2) {}
}
