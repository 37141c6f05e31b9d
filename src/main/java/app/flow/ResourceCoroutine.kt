/*
 * Runs one of several suspend bodies picked by kind, each reading its inputs from the untyped
 * owner, argument and result fields. Depending on the branch, label is either a packed press
 * position or a plain value passed on to repository, task and logic calls. run casts those fields
 * to the types the chosen branch needs, so building an instance with mismatched fields fails with
 * a ClassCastException. The branches emit press interactions, rename a collection or update its
 * cover off the main thread, save playback progress on a timer, write scan state and positions,
 * emit a press after an ancestor walk, and start an animation.
 */
package app.flow

import android.util.Log
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.animation.core.animate
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookSourceRepository
import app.audiobook.DuplicateCollectionNameException
import audiobook.PlaybackProgress
import audiobook.ProgressSaver
import audiobook.ScanState
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import player.AudiobookPlayer
import app.audiobook.ui.CollectionNameConflict
import app.audiobook.ui.CollectionOperationFailed
import resources.PlayerQuery
import resources.RepositoryTask

/** Coroutine bodies shared by several launches; [kind] selects which one runs. */
class ResourceCoroutine(
    val kind: Int,
    val label: Long,
    val owner: Any?,
    val argument: Any?,
) {
    /**
     * Carries a repository for kinds 4 and 5. Only the secondary constructor sets it, so those
     * kinds must be built with that constructor.
     */
    var result: Any? = null

    /**
     * Takes the same fields as the primary constructor in a different parameter order, plus an
     * initial result.
     */
    constructor(result: Any?, label: Long, owner: Any?, argument: Any?, kind: Int) :
        this(kind, label, owner, argument) {
        this.result = result
    }

    public suspend fun run(scope: Any?) {
        when (kind) {
            0 -> {
                val interactions = argument as MutableInteractionSource?
                val pressState = owner as MutableState<PressInteraction.Press?>
                // Any press still in progress is cancelled first, so a collector sees the old
                // press cancelled before the new one arrives.
                val previous = pressState.value
                if (previous != null) {
                    val cancel = PressInteraction.Cancel(previous)
                    if (interactions != null) {
                        interactions.emit(cancel)
                    }
                    // The state is cleared even when there is no interaction source to emit to.
                    pressState.value = null
                }
                val press = PressInteraction.Press(pressPosition())
                if (interactions != null) {
                    interactions.emit(press)
                }
                // The state records the press whether or not it was emitted, so TaskRunnable's
                // kind 0 disposal can still find and cancel it.
                pressState.value = press
            }

            1 -> run(
                viewModel = owner as ResourcesViewModel,
                name = argument as String,
            )

            2 -> run(
                viewModel = owner as ResourcesViewModel,
                bytes = argument as ByteArray,
            )

            3 -> run(
                saver = owner as ProgressSaver,
                player = argument as AudiobookPlayer,
            )

            // Kinds 4 and 5 read their repository from result, not from owner.
            4 -> run(
                repository = result as AudiobookRepository,
                index = owner as Int?,
                position = argument as Long?,
            )

            5 -> run(
                repository = result as AudiobookSourceRepository,
                state = owner as ScanState,
                sourceId = argument as String?,
            )

            6 -> run(
                node = owner as r.e_2,
                interactions = argument as MutableInteractionSource,
            )

            else -> run(
                logic = owner as t.p1_2,
                scope = scope as t.o1_2,
            )
        }
    }

    /** Unpacks [label] into the press position it holds. */
    private fun pressPosition(): Offset =
        Offset(
            Float.fromBits((label ushr 32).toInt()),
            Float.fromBits((label and 0xFFFFFFFFL).toInt()),
        )

    /**
     * Writes the given index and position together with the current wall-clock time in
     * milliseconds. A null index or position is passed through as is.
     */
    private suspend fun run(
        repository: AudiobookRepository,
        index: Int?,
        position: Long?,
    ) {
        val now = System.currentTimeMillis()
        repository.audiobookDao.updatePlaybackPosition(label, index, position, now)
    }

    private suspend fun run(
        viewModel: ResourcesViewModel,
        name: String,
    ) {
        try {
            val repository = viewModel.audiobookCollectionRepository
            // RepositoryTask with code 2 runs the rename on the IO dispatcher, and any throwable
            // from it lands in the catch below.
            withContext(Dispatchers.IO, RepositoryTask(2, label, repository, name, null))
        } catch (error: Throwable) {
            // A duplicate name is reported as a conflict and is not logged. Every other failure is
            // logged and reported with a generic message.
            if (error is DuplicateCollectionNameException) {
                viewModel._events.emit(CollectionNameConflict(name))
                return
            }

            Log.e("ResourcesViewModel", "Failed to rename collection", error)
            viewModel._events.emit(
                CollectionOperationFailed("Unable to rename collection"),
            )
        }
    }

    private suspend fun run(
        viewModel: ResourcesViewModel,
        bytes: ByteArray,
    ) {
        try {
            val repository = viewModel.audiobookCollectionRepository
            // Code 3 selects the cover update. Unlike rename there is no special case, so every
            // failure produces the same event.
            withContext(Dispatchers.IO, RepositoryTask(3, label, repository, bytes, null))
        } catch (error: Throwable) {
            Log.e("ResourcesViewModel", "Failed to update collection cover", error)
            viewModel._events.emit(
                CollectionOperationFailed("Unable to update cover"),
            )
        }
    }

    // Saves the playback position every ten seconds until cancelled.
    private suspend fun run(
        saver: ProgressSaver,
        player: AudiobookPlayer,
    ) {
        // The loop ends only when the coroutine is cancelled, which delay or withContext surface
        // as an exception.
        while (true) {
            val progress = saver.playback.progress.state.value as PlaybackProgress

            // The player is queried on the main dispatcher. The position still comes from the
            // progress snapshot read just before.
            val index = withContext(Dispatchers.Main, PlayerQuery(player, null, 3)) as Int?

            saver.repository.updatePlaybackPosition(label, index, progress.position)

            // Saves happen about every ten seconds plus the time each save takes, for example at 0
            // s, then roughly 10 s, 20 s and so on.
            delay(10000L)
        }
    }

    private suspend fun run(
        repository: AudiobookSourceRepository,
        state: ScanState,
        sourceId: String?,
    ) {
        // Stamps the scan-state write with the current time in milliseconds; sourceId may be null.
        val now = System.currentTimeMillis()
        repository.sourceDao.updateScanState(label, state, now, sourceId)
    }

    private suspend fun run(
        node: r.e_2,
        interactions: MutableInteractionSource,
    ) {
        // found starts false and is handed to the visitor, which is the only place that can set
        // it.
        val found = Ref.BooleanRef()
        val visitor = h1.d_2(found, 1)
        val self = node.a
        // node.a must report itself attached through its z flag; otherwise the walk throws before
        // any press is emitted.
        if (!self.z) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        // Walks the ancestor nodes and offers each one with the matching traverse key to the visitor.
        var current: e1.p_2? = self.e
        var layoutNode: d2.f0_2? = d2.f_2.v(node)
        ancestors@ while (layoutNode != null) {
            // An ancestor whose aggregate flags lack bit 0x40000 is skipped entirely. Within an
            // ancestor, only entries carrying that bit are examined.
            if (((layoutNode.J.f as e1.p_2).d and 0x40000) != 0) {
                while (current != null) {
                    if ((current.c and 0x40000) != 0) {
                        var candidate: e1.p_2? = current
                        var pending: u0.d_2? = null
                        while (candidate != null) {
                            if (candidate is d2.t1_2) {
                                // A candidate whose key matches and whose visitor returns false
                                // stops the whole ancestor walk at once.
                                if (t.z0_2.B == candidate.l() && !(visitor.invoke(candidate) as Boolean)) {
                                    break@ancestors
                                }
                            } else if ((candidate.c and 0x40000) != 0 && candidate is d2.n_2) {
                                // For a delegating entry, its children with the bit are counted. A
                                // single match is followed directly by continuing the loop. With
                                // two or more, the matches and any candidate held so far go onto
                                // pending, and the next candidate then comes from pending through
                                // d2.f_2.f.
                                var child: e1.p_2? = candidate.B
                                var matches = 0
                                while (child != null) {
                                    if ((child.c and 0x40000) != 0) {
                                        matches++
                                        if (matches == 1) {
                                            candidate = child
                                        } else {
                                            if (pending == null) {
                                                pending = u0.d_2(arrayOfNulls<e1.p_2>(16))
                                            }
                                            if (candidate != null) {
                                                pending.b(candidate)
                                                candidate = null
                                            }
                                            pending.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            candidate = d2.f_2.f(pending)
                        }
                    }
                    current = current.e
                }
            }
            // Moves up to the parent layout node and restarts the entry scan from its head entry;
            // the walk ends when no parent remains.
            layoutNode = layoutNode.t()
            current = layoutNode?.J?.e as d2.r1_2?
        }

        // When the visitor did not set found, the view hierarchy decides. The press is delayed if
        // any ViewGroup ancestor asks to delay its children's pressed state, such as a scrolling
        // container.
        val delayPress = if (!found.element) {
            var parent: ViewParent? = d2.f_2.x(node).parent
            var delaysChildren = false
            while (parent != null && parent is ViewGroup) {
                if (parent.shouldDelayChildPressedState()) {
                    delaysChildren = true
                    break
                }
                parent = parent.parent
            }
            delaysChildren
        } else {
            true
        }
        if (delayPress) {
            // Because delay is cancellable, cancelling this coroutine during the wait means the
            // press is never emitted.
            delay(r.r_2.a)
        }

        val press = PressInteraction.Press(pressPosition())
        interactions.emit(press)
        node.M = press
    }

    private suspend fun run(
        logic: t.p1_2,
        scope: t.o1_2,
    ) {
        // Animates from 0 to the target that logic.f derives from label. Each animation step goes
        // to ScrollDeltaBlock together with the float ref taken from argument.
        val target = logic.f(label)
        animate(0f, target, block = ScrollDeltaBlock(argument as Ref.FloatRef, logic, scope, 9))
    }
}
