/*
 * Packs many small zero-argument callbacks into one function object, chosen by the integer `kind`
 * fixed at construction. Each call casts `receiver` and `argument` to the types its branch
 * expects, does its work, and returns a branch-specific value: `Unit`, a Boolean, or a built
 * object. The three fields are read-only vals, so every call on a given instance runs the same
 * branch. A receiver or argument of the wrong type for its kind makes the cast throw. Any kind
 * outside 0 to 27 falls through to the final branch.
 */
package app.coroutines

import accessibility.AccessibilityCompat
import accessibility.AccessibilityWatcher
import accessibility.DraggableState
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.accessibility.AccessibilityManager
import androidx.navigation.k_2
import androidx.navigation.n_2
import collections.CollectionTools
import com.google.android.recaptcha.internal.a_2
import containers.ContainerScope
import containers.FocusContainer
import containers.LayoutSpec
import datastore.DataStoreDelegate
import drawhost.DrawHost
import drawhost.MeasureScope
import drawing.MapBuilder
import focus.FocusTargetNode
import geometry.OffsetValue
import geometry.RectBounds
import app.toc.ClampUtils
import app.toc.ReaderComposables
import helpers.ValueState
import input.ImeActionValue
import input.ImeConfig
import input.InputSnapshot
import interop.ViewChild
import jobs.CoroutineScope
import launching.JobLauncher
import layout.LocalKeys
import layout.PlaybackSessionHolder
import listeners.Listener
import listeners.ReleaseHandle
import locals.LocalSource
import material.EntryKey
import material.KeyFilter
import material.KeyedSlot
import app.ui.lambda.ModalSheetState
import app.ui.lambda.SessionMode
import app.ui.lambda.SessionStore
import material.SheetPosition
import modifier.ModifierNode
import app.navigation2.NavigationCoroutine
import navstate.BackStackState
import node.DelegatingModifierNode
import node.LayerWrapper
import node.LayoutNode
import node.LayoutNodeDelegate
import node.LayoutPasses
import node.LookaheadState
import node.NodeLayer
import node.NodeOwners
import node.ObserverEntry
import node.SemanticsHolder
import node.ViewRoot
import app.dispatch.PlayerScreens
import patterns.TextMatcher
import platform.AccessibilityBridge
import platform.FocusableView
import platform.ScrollObservation
import platform.SemanticsEntry
import app.learner.data.SpeakingPracticeUi
import runtime.ChapterTitle
import runtime.Composition
import runtime.MutableState
import runtime.ReadableState
import selection.AudiobookRepository
import selection.HandleSwitchMap
import semantics.SemanticsConfig
import sets.NodeSet
import sink.ValueSink
import snapshots.TextSnapshot
import text.SizeUtils
import textinput.HandleKind
import app.flow.ValueProvider
import app.reader.Density
import app.reader.DensityValue
import app.reader.PackedIntPair
import vectors.ItemArray
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Instances are created with a kind number plus the two captured values that branch consumes; no
 * other state is kept between calls.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds a kind-1 instance; the Boolean parameter is not stored, so it has no effect on what
     * `invoke` does.
     */
    constructor(controller: n_2, entry: k_2, ignored: Boolean) : this(1, controller, entry)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Returns the supplied bounds when present; otherwise it derives a rect at offset
                // 0 from the root's measured size, but only while its tail node is attached, and
                // returns null if it is not.
                val px = receiver as RectBounds?
                if (px == null) {
                    val s = argument as ViewRoot
                    val view = if (s.tailNode().isAttached) s else null
                    return if (view == null) null else SpeakingPracticeUi.createRect(0L, ReaderComposables.copyPacked(view.measuredSize))
                }
                return px
            }
            1 -> {
                val controller = receiver as n_2
                val entry = argument as k_2
                // Passes the entry to the controller and discards any result, so this kind always
                // yields `Unit`.
                controller.d(entry)
                return Unit
            }
            2 -> {
                val regex = receiver as TextMatcher
                val input = argument as CharSequence
                return regex.matches(input)
            }
            3 -> {
                val newSnapshot = receiver as InputSnapshot
                val before = newSnapshot.selection
                val key = argument as MutableState<InputSnapshot>
                // Writes the new snapshot only when the selection range or the composition differs
                // from the stored value, so an identical snapshot never triggers a state write.
                if (!SizeUtils.sameRange(before, key.value.selection) || newSnapshot.composition != key.value.composition) {
                    key.value = newSnapshot
                }
                return Unit
            }
            4 -> {
                val input = receiver as ValueProvider
                val keyEvent = argument as ImeConfig
                // Wraps the configured action in an `ImeActionValue` before handing it to the
                // provider's handler; the branch reports true whatever the handler does.
                input.actionHandler.invoke(ImeActionValue(keyEvent.action))
                return true
            }
            5 -> {
                // Walks the modifier nodes carrying the semantics kind bit (8) and applies them to the configuration
                val parent = receiver as LayoutNode
                val visited = argument as Ref.ObjectRef<Any?>
                val chain = parent.nodes
                // The head's `childKindSet` acts as a quick reject: when no node in the chain
                // carries bit 8, the walk from the tail is skipped entirely.
                if ((chain.head.childKindSet and 8) != 0) {
                    var node1: ModifierNode? = chain.tail
                    while (node1 != null) {
                        if ((node1.kindSet and 8) != 0) {
                            var it: ModifierNode? = node1
                            var it1: ItemArray<ModifierNode>? = null
                            while (it != null) {
                                if (it is SemanticsHolder) {
                                    // A merging holder starts a fresh config and replaces
                                    // `visited.element`, so later holders apply into that new
                                    // config instead of the one passed in. When no merge has
                                    // happened yet, `visited.element` must already hold a
                                    // `SemanticsConfig` or the casts below throw.
                                    if (it.mergesDescendants()) {
                                        val f = SemanticsConfig()
                                        visited.element = f
                                        f.isMerging = true
                                    }

                                    if (it.clearsDescendants()) {
                                        (visited.element as SemanticsConfig).isClearing = true
                                    }
                                    it.applySemantics(visited.element as SemanticsConfig)
                                } else if (((it.kindSet and 8) != 0) && (it is DelegatingModifierNode)) {
                                    var node2 = it.firstDelegate
                                    var count = 0
                                    while (node2 != null) {
                                        if ((node2.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                it = node2
                                            } else {
                                                // The stack is allocated lazily with capacity 16, so
                                                // chains that never branch allocate nothing.
                                                if (it1 == null) it1 = ItemArray(arrayOfNulls<ModifierNode>(16))
                                                if (it != null) {
                                                    it1.add(it)
                                                    it = null
                                                }
                                                it1.add(node2)
                                            }
                                        }
                                        node2 = node2.next
                                    }
                                    if (count == 1) continue
                                }
                                // Takes the next pending delegate. A null result ends the inner
                                // loop and moves the walk on to the parent node.
                                it = LayoutPasses.pop(it1)
                            }
                        }
                        node1 = node1.parent
                    }
                }
                return Unit
            }
            6 -> {
                val passDelegate = receiver as LayoutNodeDelegate
                val placementScope =
                    passDelegate.placeable().layer?.placingScope
                        ?: (NodeOwners.requireOwner(passDelegate.layoutNode) as FocusableView).placementScope
                val lookaheadOwnerImpl = argument as LookaheadState
                val layerBlock = lookaheadOwnerImpl.layerBlock
                // Both paths place at the lookahead position plus the placeable's apparent offset.
                // They differ only in whether a layer block is passed on. For example, a position
                // of (10, 20) with an apparent offset of (2, 3) places at (12, 23).
                if (layerBlock == null) {
                    val placeable =
                        passDelegate.placeable()
                    val offset = lookaheadOwnerImpl.position
                    val zIndex = lookaheadOwnerImpl.zIndex

                    // The scope is prepared for the placeable before `placeAt` is called; this
                    // order is repeated in the other branch.
                    PlaybackSessionHolder.prepare(placementScope, placeable)
                    placeable.placeAt(DensityValue.add(offset, placeable.apparentOffset), zIndex, null)
                } else {
                    val placeable =
                        passDelegate.placeable()
                    val offset2 = lookaheadOwnerImpl.position
                    val zIndex2 = lookaheadOwnerImpl.zIndex

                    PlaybackSessionHolder.prepare(placementScope, placeable)
                    placeable.placeAt(DensityValue.add(offset2, placeable.apparentOffset), zIndex2, layerBlock)
                }
                return Unit
            }
            7 -> {
                val owner = receiver as ObserverEntry
                val forceUseDrawModifierLocalReadInstruction =
                    owner.target.callback() ?: return Unit
                val argument2 = argument as NodeLayer
                forceUseDrawModifierLocalReadInstruction.invoke(LayerWrapper(argument2))
                return Unit
            }
            8 -> {
                val owner = receiver as FocusableView
                // Delegates to the view's key dispatch and returns its result unchanged.
                val result = FocusableView.dispatchKey(owner, argument as KeyEvent)
                return result
            }
            9 -> {
                val owner = receiver as FocusableView
                val view = argument as ViewChild

                owner.`getAndroidViewsHandler$ui_release`().removeViewInLayout(view)
                // Removes the holder's entry from the holder-to-node map, then uses the removed
                // layout node as the key to drop the reverse entry, keeping the two maps
                // consistent.
                owner.`getAndroidViewsHandler$ui_release`().getLayoutNodeToHolder().remove(
                    owner.`getAndroidViewsHandler$ui_release`().getHolderToLayoutNode()
                        .remove(view)
                )
                // Resets the detached view's accessibility importance to 0, which is Android's
                // automatic setting.
                view.setImportantForAccessibility(0)

                return Unit
            }
            10 -> {
                val handler = argument as AccessibilityBridge
                val rectCache = receiver as ScrollObservation

                val horizontal = rectCache.horizontalRange
                val vertical = rectCache.verticalRange
                val oldBound3 = rectCache.lastHorizontal
                val oldBound4 = rectCache.lastVertical
                var bound3: Float = 0.0f
                // The delta is the current scroll value minus the last one recorded. For example,
                // a current value of 120 against a recorded 100 gives 20. A missing range or
                // missing previous value leaves the delta at 0.
                if (horizontal != null && oldBound3 != null) {
                    val a = (horizontal.valueSource as () -> Any?).invoke() as Number
                    bound3 = a.toFloat() - oldBound3.toFloat()
                }

                var bound4: Float = 0.0f
                if (vertical != null && oldBound4 != null) {
                    val a2 = (vertical.valueSource as () -> Any?).invoke() as Number
                    bound4 = a2.toFloat() - oldBound4.toFloat()
                }

                // Accessibility work is done only when either axis actually moved.
                if (!(bound3 == 0.0f) || !(bound4 == 0.0f)) {
                    val c = handler.virtualIdOf(rectCache.nodeId)
                    val o2 = handler.currentNodes().lookup(handler.focusedVirtualId) as SemanticsEntry?
                    if (o2 != null) {
                        // Refreshes the screen bounds of the accessibility-focused node. An
                        // `IllegalStateException` while computing them is swallowed, so the
                        // invalidation below still runs.
                        try {
                            val holder = handler.focusedInfo
                            if (holder != null) {
                                val boundsInParent = handler.boundsInScreen(o2)
                                holder.info.setBoundsInScreen(boundsInParent)
                            }
                        } catch (_: IllegalStateException) {
                        }
                    }
                    handler.view.invalidate()
                    val o22 = handler.currentNodes().lookup(c) as SemanticsEntry?
                    if (o22 != null) {
                        val j = o22.node
                        if (j != null) {
                            val n = j.layoutNode
                            if (n != null) {
                                // Stores the scroll ranges under the virtual id before the subtree
                                // of that node is invalidated.
                                if (horizontal != null) handler.horizontalRanges.put(c, horizontal)
                                if (vertical != null) handler.verticalRanges.put(c, vertical)

                                handler.invalidateSubtree(n)
                            }
                        }
                    }
                }
                // The current values are always recorded, even when nothing moved, so the next
                // call measures its delta from this point.
                if (horizontal != null) {
                    val a5 = (horizontal.valueSource as () -> Any?).invoke() as Float?
                    rectCache.lastHorizontal = a5
                }
                if (vertical != null) {
                    val a9 = (vertical.valueSource as () -> Any?).invoke() as Float?
                    rectCache.lastVertical = a9
                }
                return Unit
            }
            11 -> {
                val chars = (receiver as ReleaseHandle).registry
                val binding = argument as Listener

                // Removal and the empty check happen under one lock. `onEmptied` runs only when
                // this call actually removed the listener and left the set empty, so releasing the
                // same listener twice does not fire it again.
                synchronized(chars.lock) {
                    if ((chars.listeners.remove(binding)) && chars.listeners.isEmpty()) {
                        chars.onEmptied()
                    }
                }

                return Unit
            }
            12 -> {
                val builder = receiver as BackStackState
                val singleTop = argument as k_2

                // Pops the back stack to the given entry, passing `false` as the second argument.
                builder.pop(singleTop, false)
                return Unit
            }
            13 -> {
                val context = receiver as Context
                val delegate = argument as String

                // Mode 0 is Android's private mode, so the preferences file named by the string
                // belongs to this app alone.
                val sharedPreferences = context.getSharedPreferences(delegate, 0)
                return sharedPreferences

            }
            14 -> {
                val audiobookRepository = receiver as AudiobookRepository
                val mutState = (argument as MutableState<*>).value
                val mutState_long = (mutState as PackedIntPair).packed
                val currentPlayable = audiobookRepository.currentDragPosition()
                // A position is computed only when there is a drag position, non-empty text, and a
                // dragging handle. Any missing piece falls through to the NaN result at the end.
                if (currentPlayable != null) {
                    val namespace = currentPlayable.packed
                    val metadata = audiobookRepository.textState
                    val chapterStr = if (metadata != null) metadata.textSource.annotatedText else null

                    if (chapterStr != null && chapterStr.text.length != 0) {
                        val state = audiobookRepository.draggingHandle.value as HandleKind?
                        val discreteCase = if (state == null) -1 else HandleSwitchMap.cases[state.ordinal]
                        if (discreteCase != -1) {
                            val handleOffset = when (discreteCase) {
                                1, 2 -> {
                                    val source = audiobookRepository.value().selection
                                    (source shr 32).toInt()
                                }
                                3 -> {
                                    val source = audiobookRepository.value().selection
                                    (source and 0xFFFFFFFFL).toInt()
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val metadata2 = audiobookRepository.textState
                            val chapterData = metadata2?.layoutResult()

                            if (chapterData != null) {
                                val metadata3 = audiobookRepository.textState
                                if (metadata3 != null) {
                                    val chapterStr2 = metadata3.textSource.annotatedText
                                    if (chapterStr2 != null) {
                                        // The handle offset is mapped through the offset mapping,
                                        // then clamped into the text. For a text of length 50, a
                                        // mapped offset of 70 becomes 50.
                                        val clampedOffset = ClampUtils.clampInt(audiobookRepository.offsetMapping.mapOffset(handleOffset), 0, chapterStr2.text.length)
                                        val startPosition = OffsetValue.xOf(chapterData.toLocal(namespace))
                                        val charBound = chapterData.result
                                        val constraint = charBound.lineOf(clampedOffset)
                                        val constraint2 = charBound.paragraphs
                                        val lineLeft = charBound.lineLeft(constraint)
                                        val lineRight = charBound.lineRight(constraint)

                                        // The drag x is clamped between the line's left and right
                                        // edges. Min and max are used, so either order of edges
                                        // works.
                                        val clampedRight = ClampUtils.clampFloat(
                                            startPosition,
                                            Math.min(lineLeft, lineRight),
                                            Math.max(lineLeft, lineRight)
                                        )
                                        // A point is returned when the packed limit is zero, or
                                        // when the drag is within half of its high 32-bit value of
                                        // the clamped x. For example, with a value of 100 the
                                        // allowed gap is 50; a drag x of 300 against a line right
                                        // of 200 is 100 away, so the branch falls through.
                                        if (PackedIntPair.equalsPacked(mutState_long, 0L) || !(Math.abs(startPosition - clampedRight) > ((mutState_long shr 32).toInt() / 2).toFloat())) {
                                            val start_word = constraint2.lineTop(constraint)
                                            // The y is the vertical middle of the line: a top of
                                            // 40 and a bottom of 60 give 50.
                                            return OffsetValue(PlayerScreens.packFloats(clampedRight, (constraint2.lineBottom(constraint) - start_word) / 2 + start_word))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Two packed NaN floats: no position available
                return OffsetValue(9205357640488583168L)
            }
            15 -> {
                val context = receiver as Context
                val delegate = argument as DataStoreDelegate

                // The path is built under the application context's files directory, so it is the
                // same for any context. A delegate name of `settings` gives
                // `datastore/settings.preferences_pb`.
                val file = File(
                    context.applicationContext.filesDir, "datastore/" + (delegate.name + ".preferences_pb")
                )
                return file
            }
            16 -> {
                val host = receiver as DrawHost
                val measureScope = argument as MeasureScope

                // Runs the host's draw block with the measure scope.
                host.onDraw.invoke(measureScope)
                return Unit
            }
            17 -> {
                val clearChildren = receiver as Ref.ObjectRef<Any?>
                val focusState = (argument as FocusTargetNode).focusState()

                // Hands the target's focus state back to the caller through the shared ref.
                clearChildren.element = focusState
                return Unit
            }
            18 -> {
                val core = receiver as ModalSheetState
                val visibleSheet = argument as CoroutineScope

                // Expansion is launched only when the anchor state accepts moving to
                // `PartiallyExpanded`. The branch returns true either way.
                val allowed = core.anchorState.confirmValueChange.invoke(SheetPosition.PartiallyExpanded) as Boolean

                if (allowed) {
                    JobLauncher.launch(visibleSheet, null, ExpandSheetAction(core, null, 6), 3)
                }
                return true
            }
            19 -> {
                val adapter = receiver as SessionStore
                val density = argument as Density
                // Stores the density in the session's state holder.
                adapter.density.setValue(density)
                return Unit
            }
            20 -> {
                val range = receiver as SessionStore
                val position = (argument as ChapterTitle)

                val start = 0.0f

                val end = position.floatValue()
                val f = range.anchorState.currentOffset()
                // Converts the anchor offset into a fraction between 0 and `end`, clamped to 0..1.
                // With `end` at 400, an offset of 100 gives (100 - 400) / (0 - 400) = 0.75, 400
                // gives 0, and 0 gives 1.
                return ClampUtils.clampFloat((f - end) / (start - end), 0.0f, 1.0f)
            }
            21 -> {
                val callback = receiver as SessionStore
                val scope = argument as CoroutineScope

                // Like the sheet branch above, the close coroutine is launched only when the
                // anchor state accepts `Closed`, and the branch returns true regardless.
                val allowed = callback.anchorState.confirmValueChange.invoke(SessionMode.Closed) as Boolean
                if (allowed) {
                    JobLauncher.launch(scope, null, NavigationCoroutine(callback, null, 5), 3)
                }
                return true
            }
            22 -> {
                val new = receiver as EntryKey
                val old = argument as KeyedSlot

                // Nothing happens while the slot's key is unchanged. On a change, the matching
                // items are removed and the slot's scope is invalidated when it has an owner.
                if (new != old.key) {
                    CollectionTools.removeMatching(
                        old.items,
                        KeyFilter(new, 1)
                    )
                    val mouseManager = old.scopeRef
                    if (mouseManager != null) {
                        val p = mouseManager.owner
                        if (p != null) p.invalidateScope(mouseManager, null)
                    }
                }
                return Unit
            }
            23 -> {
                val flow = receiver as ValueSink
                val result = argument

                flow.accept(result)
                return Unit
            }
            24 -> {
                val manager = receiver as AccessibilityWatcher
                val mo = argument as AccessibilityManager

                // Unregisters every listener the watcher added. The services listener exists only
                // on API 33 and above, so it is removed only there.
                mo.removeAccessibilityStateChangeListener(manager)
                val touchExplorationStateChangeListener = manager.touchWatcher
                if (touchExplorationStateChangeListener != null) {
                    mo.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    val changeListenerP = manager.servicesWatcher
                    if (changeListenerP != null) {
                        AccessibilityCompat.removeServicesListener(
                            mo,
                            a_2.j(changeListenerP)
                        )
                    }
                }

                return Unit
            }
            25 -> {
                val dragStartFloat = receiver as DraggableState
                val drag_start = dragStartFloat.scope
                val pos = argument
                val dragPos = dragStartFloat.anchors().positionOf(pos)

                // A NaN anchor position leaves the drag state untouched. Otherwise the position is
                // snapped, the last delta is reset to 0, and the drag target is cleared. The
                // current value is set in both cases.
                if (!dragPos.isNaN()) {
                    val drag = drag_start.state

                    drag.currentPosition.setFloat(dragPos)
                    drag.lastDelta.setFloat(0.0f)
                    dragStartFloat.setDragTarget(null)
                }
                dragStartFloat.setCurrentValue(pos)
                return Unit
            }
            26 -> {
                val measureNode = receiver as Ref.ObjectRef<Any?>
                val freeForm = argument as LocalSource

                // Reads the local for the default key and returns it through the shared ref.
                measureNode.element = LayoutPasses.readLocal(freeForm, LocalKeys.defaultKey)
                return Unit
            }
            27 -> {
                // Each metadata long holds eight control bytes; a byte below 0x80 marks a filled slot
                val set = receiver as NodeSet
                val list = argument as Composition
                val node = set.elements
                val bytes = set.metadata
                // Only when `metadata` has at least two longs does the scan run; with fewer, it
                // does nothing.
                val last = bytes.size - 2
                if (last >= 0) {
                    var i2 = 0
                    while (true) {
                        var node1 = bytes[i2]
                        // A long for which this expression equals the full mask is skipped without
                        // checking its bytes.
                        if ((node1.inv() shl 7 and node1 and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Evaluates to 8 for every long before `last`. At `last`, `i2 - last`
                            // is 0, its inverse is -1, and shifting that right by 31 gives 1, so
                            // only 7 slots are read there.
                            val slotCount = 8 - ((i2 - last).inv() ushr 31)
                            for (bits in 0 until slotCount) {
                                if ((node1 and 0xffL) < 128L) {
                                    // The element index is the long's index times eight plus the
                                    // byte position. For example, long 2, byte 3 reads element 19.
                                    list.observe(node[(i2 shl 3) + bits])
                                }
                                node1 = node1 shr 8
                            }
                            // A short group can only be the one at `last`, so the scan ends after
                            // it.
                            if (slotCount != 8) break
                        }
                        if (i2 == last) break
                        i2++
                    }
                }
                return Unit
            }
            else -> {
                // Builds a focus container from the current layout spec and the scope's current
                // text snapshot, with a `MapBuilder` combining the two.
                val spec = (receiver as ReadableState).value as LayoutSpec
                val scope = argument as ContainerScope
                val snapshot = (scope.config.textState as ValueState).value as TextSnapshot
                val list = MapBuilder(snapshot, spec)
                val container = FocusContainer(scope, spec, list)
                return container
            }
        }
    }
}
