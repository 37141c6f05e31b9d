/*
 * Bundles many small no-argument actions into one Function0 class. Each instance holds a target
 * object and an integer kind. invoke switches on kind, casts target to the type that branch
 * expects, and either returns a value derived from it or performs a side effect and returns Unit.
 * The kinds cover layout invalidation and placement bookkeeping, change collection, draining
 * queued entries, popup checks, input service lookup, preferences file validation and state
 * toggles. Beyond its two fields the class keeps no state, and a target of the wrong type for its
 * kind fails with a ClassCastException at the cast.
 */
package app.functions

import android.content.Context
import android.support.v4.media.session.b_2
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.f1_2
import androidx.lifecycle.u0_2
import app.ui.lambdas.NodeHolder
import app.ui.lambdas.NodeState
import app.toggles.BooleanToggleState
import app.compose.lambda.ScopedValue
import app.scope.ScopeEntry
import app.scope.ScopeRunner
import app.popup.PopupLayout
import app.flow.FloatAnimation
import app.flow.ValueProvider
import app.layout.Coordinator
import app.layout.Measurable
import app.layout.LayoutNode
import app.layout.LayoutNodeDelegate
import app.layout.LayoutPasses
import app.layout.LookaheadState
import app.request.LayoutRequest
import app.holders.ChannelHolder
import app.holders.ResultHolder
import app.input.InputConnectionHolder
import app.input.InputMethodHolder
import app.changes.ChangeTracker
import app.changes.ChangeItem
import app.modifiers.ModifierNode
import app.nodes.NodeInfo
import app.providers.ProviderHolder
import app.image.compose.ViewModelHolder
import app.viewmodel.ViewModelState
import app.state.StateHolder
import app.state.DefaultState
import app.spec.FloatSpec
import app.files.FileUtils
import app.prefs.FileFactory
import app.setup.MutableBooleanHolder
import app.setup.MeasureSetup
import app.slots.ContextSlot
import app.coroutines.CoroutineContext
import app.store.Chapter
import drawablepainter.DrawableCallbackRelay
import drawablepainter.DrawablePainter
import coroutines.cancel
import java.io.File

/**
 * kind selects the branch in invoke; any value outside 0 to 28 falls through to the else branch,
 * which treats target as a MeasureSetup.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * Used by kind 19. The removal runs under Chapter.lock, so it is serialized with any other
     * code synchronizing on that lock.
     */
    private fun removeFileFromCache() {
        val file = target as File
        synchronized(Chapter.lock) {
            Chapter.activePaths.remove(file.absolutePath)
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return target
            1 -> return u0_2.h(target as f1_2)
            2 -> {
                val toggle = target as BooleanToggleState
                // The branch never writes checked itself; it passes the inverted value to
                // onToggle, so checked = false results in onToggle(true).
                toggle.onToggle(!toggle.checked)
                return Unit
            }
            3 -> {
                val value = target as ScopedValue
                // requireNotNull throws IllegalArgumentException with this message when the value
                // is null, so factory.create only receives a non-null value.
                val providedValue = requireNotNull(value.value) { "Value should be initialized" }
                return value.factory.create(value, providedValue)
            }
            4 -> {
                val holder = target as NodeHolder
                val tree = holder.tree()
                val node = tree.node
                // The revision is compared with the item count of the node's info, so any change
                // in that count, up or down, marks every cached node state invalid; tree.revision
                // itself is not updated here.
                val currentRevision = (node.info() as NodeInfo).items.size
                if (tree.revision != currentRevision) {
                    for (entry in tree.nodeStates.entries) {
                        val nodeState = entry.value as NodeState
                        nodeState.invalid = true
                    }
                    // A remeasure is only scheduled when the node's layout delegate is not already
                    // measuring.
                    if (!node.layoutDelegate.measuring) {
                        LayoutNode.scheduleRemeasure(node, false, 7)
                    }
                }
                return Unit
            }
            5 -> return DrawableCallbackRelay(target as DrawablePainter, 0)
            6 -> {
                // The outer loop drains all entries under the entries lock, then asks
                // processQueued whether more work arrived, and repeats until it returns false.
                do {
                    synchronized((target as ScopeRunner).entries) {
                        // busy stops re-entry: Java monitors are reentrant, so a handler that
                        // leads back here on the same thread would otherwise drain the same queue
                        // again. The finally block resets busy even if a handler throws.
                        if (!target.busy) {
                            target.busy = true
                            try {
                                val queue = target.entries
                                val size = queue.size
                                if (size > 0) {
                                    val items = queue.content
                                    var index = 0
                                    do {
                                        val entry = items[index] as ScopeEntry
                                        val tree = entry.pending
                                        val handler = entry.callback
                                        val keys = tree.elements
                                        val blocks = tree.metadata
                                        var i = 0
                                        // The loop below scans words 0 through j inclusive; with
                                        // fewer than two metadata words, j is negative and the
                                        // scan is skipped.
                                        var j = blocks.size - 2
                                        if (j >= 0) {
                                            // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot.
                                            while (true) {
                                                var mask = blocks[i]
                                                // A word that fails this bit test is skipped without
                                                // examining its individual bytes.
                                                if (((mask.inv() shl 7) and mask and -9187201950435737472L) != -9187201950435737472L) {
                                                    val invalid = i - j
                                                    // limit is 8 for every word before j and 7 for word
                                                    // j itself. For example, with j = 2, i = 0 gives
                                                    // invalid = -2 and limit = 8, while i = 2 gives
                                                    // invalid = 0 and limit = 7.
                                                    val limit = 8 - (invalid.inv() ushr 31)
                                                    for (bitIndex in 0 until limit) {
                                                        val bits = mask and 255L
                                                        if (bits < 128L) {
                                                            // The key index is the word index times 8 plus the
                                                            // byte position, so word 2, byte 3 selects key 19.
                                                            handler(keys[(i shl 3) + bitIndex])
                                                        }
                                                        mask = mask shr 8
                                                    }
                                                    // Only the word at j gets a limit other than 8, so
                                                    // this break ends the scan right after that word.
                                                    if (limit != 8) break
                                                }
                                                if (i == j) break
                                                i++
                                            }
                                        }
                                        // Each entry's pending set is cleared once its handler has
                                        // seen every occupied key, so the next drain starts from
                                        // an empty set.
                                        tree.clear()
                                        index++
                                    } while (index < size)
                                }
                            } finally {
                                target.busy = false
                            }
                        }
                    }
                } while (ScopeRunner.processQueued(target as ScopeRunner))
                return Unit
            }
            7 -> {
                val tracker = target as ChangeTracker
                val subtreeItems = tracker.modifierItems
                val newItems = tracker.modifiers
                val oldItems = tracker.layoutNodeItems
                var i = 0
                // The flag is cleared before any collect call runs, so a flag set during
                // collection is still set when this branch returns.
                tracker.scheduled = false
                // A HashSet gathers the affected nodes, so each is refreshed once even if several
                // items report it.
                val changed = HashSet<Any?>()
                val nodes = tracker.layoutNodes
                val nodeCount = nodes.size
                if (nodeCount > 0) {
                    val nodeItems = nodes.content
                    var nodeIndex = 0
                    do {
                        val layoutNode = nodeItems[nodeIndex] as LayoutNode
                        // oldItems is read at the same index as nodes, so the two lists are paired
                        // by position and must be the same length.
                        val oldItem = oldItems.content[nodeIndex] as ChangeItem
                        val modifier = layoutNode.chain.head as ModifierNode
                        // Detached modifiers are skipped, but their entries are still discarded by
                        // the clears below.
                        if (modifier.attached) {
                            ChangeTracker.collect(modifier, oldItem, changed)
                        }
                        nodeIndex++
                    } while (nodeIndex < nodeCount)
                }
                // Both paired lists are cleared together, so the next round starts with their
                // indices aligned.
                nodes.clear()
                oldItems.clear()
                val newCount = newItems.size
                if (newCount > 0) {
                    val newTracked = newItems.content
                    do {
                        val measurable = newTracked[i] as Measurable
                        // subtreeItems pairs with newItems by position, in the same way oldItems
                        // pairs with nodes.
                        val oldItem = subtreeItems.content[i] as ChangeItem
                        if (measurable.attached) {
                            ChangeTracker.collect(measurable, oldItem, changed)
                        }
                        i++
                    } while (i < newCount)
                }
                newItems.clear()
                subtreeItems.clear()
                // Refresh happens only after both list pairs have been processed and cleared.
                for (layoutNode in changed) {
                    (layoutNode as Measurable).refresh()
                }
                return Unit
            }
            8 -> {
                val host = target as PopupLayout
                val parent = PopupLayout.parentLayout(host)
                // The result is true only when an attached parent layout exists and the popup
                // content size is set; a missing or detached parent gives false.
                val parentPopup = if (parent?.isAttached() == true) parent else null
                return parentPopup != null && host.popupContentSize != null
            }
            9 -> {
                (target as StateHolder).state.value = DefaultState
                return Unit
            }
            10 -> return (target as ValueProvider).currentValue()
            11 -> return FloatAnimation(target as FloatSpec, 0.0f)
            12 -> {
                val state = (target as LayoutNode).layoutDelegate
                // This flags both the measure pass and, when present, the lookahead pass as
                // needing relayout; no relayout is requested here.
                state.measurePass.needsRelayout = true
                val lookaheadState = state.lookaheadPass
                lookaheadState?.needsRelayout = true
                return Unit
            }
            13 -> {
                val state = target as LookaheadState
                val rootOwner = state.layoutDelegate
                val root = rootOwner.node
                // The placement order is recounted from zero for this pass.
                rootOwner.nextPlaceOrder = 0
                val lookaheadItems = rootOwner.node.children()
                val itemCount = lookaheadItems.size
                if (itemCount > 0) {
                    val nodes = lookaheadItems.content
                    var index = 0
                    do {
                        val layoutNode = nodes[index] as LayoutNode
                        val delegate = layoutNode.layoutDelegate.measurePass
                        // Each child keeps its last order and is reset to Int.MAX_VALUE, the value
                        // the check further down treats as not placed.
                        delegate.previousPlaceOrder = delegate.placeOrder
                        delegate.placeOrder = Int.MAX_VALUE
                        delegate.placedByParent = false
                        // Usage 2 becomes 3 before placement; any other usage value is left
                        // unchanged.
                        if (delegate.usage == 2) {
                            delegate.usage = 3
                        }
                        index++
                    } while (index < itemCount)
                }
                val allItems = root.children()
                val allCount = allItems.size
                if (allCount > 0) {
                    val nodes = allItems.content
                    var index = 0
                    do {
                        (nodes[index] as LayoutNode).layoutDelegate.measurePass.lines.used = false
                        index++
                    } while (index < allCount)
                }
                // Placement runs between the reset above and the comparison below, so the
                // comparison sees the orders set by this pass.
                state.coordinator().result().placeChildren()
                val rootItems = root.children()
                val rootCount = rootItems.size
                if (rootCount > 0) {
                    val nodes = rootItems.content
                    var index = 0
                    do {
                        val node = nodes[index] as LayoutNode
                        // Any child whose order changed, for example from 0 to 1, invalidates the
                        // root's order and requests a relayout. A child still at Int.MAX_VALUE was
                        // not placed in this pass and is marked as not placed.
                        if (node.layoutDelegate.measurePass.previousPlaceOrder != node.placeOrder()) {
                            root.invalidateOrder()
                            root.requestRelayout()
                            if (node.placeOrder() == Int.MAX_VALUE) {
                                node.layoutDelegate.measurePass.markNotPlaced()
                            }
                        }
                        index++
                    } while (index < rootCount)
                }
                val placeItems = root.children()
                val placeCount = placeItems.size
                if (placeCount > 0) {
                    val nodes = placeItems.content
                    var index = 0
                    do {
                        val layoutNode = nodes[index] as LayoutNode
                        val lookaheadState = layoutNode.layoutDelegate.measurePass.lines
                        // Copies this pass's used flag to previouslyUsed, so the value survives
                        // the clearing at the start of the next pass.
                        lookaheadState.previouslyUsed = lookaheadState.used
                        index++
                    } while (index < placeCount)
                }
                return Unit
            }
            14 -> {
                val state = target as LayoutNodeDelegate
                state.coordinator().handleInput(state.pendingInput)
                return Unit
            }
            15 -> {
                val wrapped = (target as Coordinator).wrapped
                // When there is no wrapped coordinator, nothing is invalidated.
                wrapped?.invalidate()
                return Unit
            }
            // Returns a new all-null array with one slot per given context.
            16 -> return arrayOfNulls<ContextSlot>((target as Array<CoroutineContext>).size)
            17 -> {
                cancel((target as ChannelHolder).job, null)
                return Unit
            }
            18 -> {
                (target as ResultHolder).result = null
                return Unit
            }
            // removeFileFromCache returns Unit, which becomes invoke's result.
            19 -> return removeFileFromCache()
            // The string is the value of Context.INPUT_METHOD_SERVICE; a null service makes the
            // non-null cast throw.
            20 -> return (target as InputMethodHolder).view.context.getSystemService("input_method") as InputMethodManager
            // false is the fullEditor argument of the BaseInputConnection constructor, so the
            // connection is not a full editor.
            21 -> return BaseInputConnection((target as InputConnectionHolder).view, false)
            22 -> return b_2.p(target as Context)
            23 -> {
                (target as androidx.navigation.f0_2).p()
                return Unit
            }
            24 -> {
                val request = target as LayoutRequest
                // The cached result is dropped before update, measure and draw are requested, in
                // that order; the branch then returns true.
                request.cachedResult = null
                LayoutPasses.requestUpdate(request)
                LayoutPasses.requestMeasure(request)
                LayoutPasses.requestDraw(request)
                return true
            }
            25 -> {
                val file = (target as FileFactory).invoke() as File
                // check throws IllegalStateException when the factory's file lacks the
                // preferences_pb extension; otherwise the file's absolute form is returned.
                check(FileUtils.extension(file) == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                return file.absoluteFile
            }
            26 -> return (target as ProviderHolder).provide()
            27 -> return (target as ViewModelHolder).lazyState.value as ViewModelState
            28 -> {
                val state = (target as MutableBooleanHolder).state
                // This flips the stored Boolean; a null or non-Boolean value makes the cast throw.
                state.value = !(state.value as Boolean)
                return Unit
            }
            else -> {
                // Every unmatched kind, including negatives and values over 28, requests a draw on
                // a MeasureSetup target.
                LayoutPasses.requestDraw(target as MeasureSetup)
                return Unit
            }
        }
    }
}
