/*
 * A lifecycle observer whose behaviour is picked by kind. Kind 0 resumes a waiting continuation on
 * every start, kind 1 schedules notifications on the IO dispatcher on every start, and every other
 * kind, which the secondary constructor sets to 2, posts a delayed EmojiCompat load on the first
 * resume and then removes itself. Create, pause, stop and destroy do nothing.
 */
package app.util2

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle as o_2
import androidx.lifecycle.LifecycleOwner as v_2
import com.welririo.language.journey.android.LanguageJourneyApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lifecycle observer whose behaviour is selected by [kind]; [target] is the
 * object the selected behaviour works on.
 */
class LifecycleCallbacks(val target: Any?, val kind: Int) : DefaultLifecycleObserver {

    /**
     * The initializer is not kept; the lifecycle becomes target, so onResume can unregister from
     * it.
     */
    constructor(initializer: EmojiCompatInitializer, lifecycle: o_2) : this(lifecycle, 2)

    @Suppress("UNCHECKED_CAST")
    override fun onStart(owner: v_2) {
        when (kind) {
            0 -> (target as Continuation<Unit>).resumeWith(Result.success(Unit))
            // Each start creates a new scope that nothing cancels, so the work outlives this
            // observer.
            1 -> CoroutineScope(Dispatchers.IO).launch {
                (target as LanguageJourneyApp).scheduleNotificationsIfEnabled()
            }
            else -> {}
        }
    }

    override fun onResume(owner: v_2) {
        when (kind) {
            0, 1 -> {}
            else -> {
                // On API 28 and above an async handler is used so the posted load is not held
                // behind synchronisation barriers; the load runs after 500 ms and only if
                // EmojiCompat is configured, and the observer is removed so this happens once.
                if (Build.VERSION.SDK_INT >= 28) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }.postDelayed({ if (EmojiCompat.isConfigured()) EmojiCompat.get().load() }, 500L)
                (target as o_2).removeObserver(this)
            }
        }
    }

    override fun onCreate(owner: v_2) {
        super.onCreate(owner)
    }

    override fun onPause(owner: v_2) {}

    override fun onStop(owner: v_2) {}

    override fun onDestroy(owner: v_2) {}
}
