/*
 * Implements a single one-argument function whose behaviour is chosen by kind, with one numbered
 * branch per kind and a fallback for every other value. Each branch casts the captured target and
 * the argument p1 to the types it needs, then either returns a result or performs a side effect
 * and returns Unit. The branches cover releasing stale slots, recording reads, clamping scroll
 * deltas, collecting alignment lines, configuring graphics layers, removing edit sessions,
 * building text for collections that contain themselves, and converting colours. Branches share no
 * state except the target, so a kind paired with the wrong target fails at its cast with a
 * ClassCastException.
 */
package app.compose.lambda

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.cache.StateCache
import app.callbacks.DisposableHandle
import app.channel.Channel
import app.chars.HighlightRange
import app.collections.ItemSet
import app.collections.MutableItemSet
import app.common.CollectionRef
import app.common.MapRef
import app.core.Uninitialized
import app.drawing.DrawingScope
import app.edit.EditCommand
import app.edit.EditSession
import app.effects.MetadataCache
import app.fling.FlingState
import app.flow.Controller
import app.flow.ElementKind
import app.geometry.PackedSize
import app.graphics.BlendMode
import app.graphics.Color
import app.graphics.Colors
import app.graphics.FloatBufferHolder
import app.graphics.GraphicsLayerParams
import app.graphics.GraphicsLayerScope
import app.graphics.colorspace.ColorSpace
import app.graphics.colorspace.ColorSpaces
import app.graphics.layer.TaskRunner
import app.index.IndexLookup
import app.layout.DrawingNode
import app.layout.LayoutNode
import app.layout.LayoutNodeScope
import app.layout.NodeMeasureState
import app.reader.Density
import app.reader.PackedIntPair
import app.scope.ScopeRunner
import app.scroll.FloatSource
import app.selection.SemanticsKeys
import app.selection.SemanticsValue
import app.selection.TextProvider
import app.semantics.SemanticsBuilder
import app.semantics.SemanticsEntry
import app.semantics.SemanticsHelper
import app.state.ObservedState
import app.toc.ErrorBase
import app.toc.TocConnection
import app.toc.TocStore
import app.ui.lambda.SheetScale
import app.ui.lambda.TaskWrapper
import app.ui.lambdas.FocusState
import app.ui.lambdas.MeasureKey
import app.ui.lambdas.MetadataParser
import app.ui.lambdas.NodeTreeState
import app.ui.lambdas.SlotHandle
import app.ui.values.ColorComponents
import app.ui.values.ValueSource
import app.widgets.AnchorState
import app.widgets.ListenerHolder
import app.widgets.OnceFlag
import app.widgets.SourceHolder

/**
 * Both properties are vals, so each instance keeps one target and one branch for its whole life;
 * any kind outside 0 to 28 falls to the else branch, which expects a ValueSource target.
 */
class SwitchLambda(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // With no matcher, the result defaults to true, so every input is accepted.
            0 -> (target as CandidateKindMapping).matcher?.matches(p1) ?: true
            1 -> {
                // The result is false when the key's position in slotIndex is below activeCount;
                // any other key, including one not found (index -1), has its handle released and
                // gives true.
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as SlotHandle
                val state = target as NodeTreeState
                val index = state.slotIndex.indexOf(key)
                if (index >= 0 && index < state.activeCount) {
                    false
                } else {
                    value.release()
                    true
                }
            }
            2 -> { (target as LayoutNode).setDensity(p1 as Density); Unit }
            3 -> (target as IndexLookup).lookup((p1 as Number).toInt())
            4 -> {
                // subSequence excludes its end index, so last + 1 makes the range inclusive; for
                // example, range 2..4 yields the characters at 2, 3 and 4.
                val range = p1 as HighlightRange
                (target as CharSequence).subSequence(range.first, range.last + 1).toString()
            }
            5 -> {
                val runner = target as ScopeRunner
                // The read is recorded under runner.lock, and the current entry and scope must
                // already be set, or the !! operators throw.
                synchronized(runner.lock) {
                    val entry = runner.currentEntry!!
                    val scope = entry.currentScope!!
                    val token = entry.currentToken
                    var instances = entry.currentInstances
                    // The instance set is created on the first read and stored both on the entry
                    // and in scopeToValues under the scope, so later reads in the same scope reuse
                    // it.
                    if (instances == null) {
                        instances = MutableItemSet()
                        entry.currentInstances = instances
                        entry.scopeToValues.set(scope, instances)
                    }
                    entry.recordRead(p1, token, scope, instances)
                }
                Unit
            }
            6 -> { (p1 as SemanticsBuilder).set(SemanticsKeys.handleInfo, SemanticsValue(ElementKind.Cursor, (target as TextProvider).position(), 2, true)); Unit }
            7 -> {
                val values = (p1 as FloatBufferHolder).values
                val state = target as FocusState
                // The transform is applied only while the state is attached; otherwise the call
                // does nothing.
                if (state.isAttached()) MetadataParser.requireOwner(state).applyTransform(state, values)
                Unit
            }
            8 -> {
                // The delta is clamped so the offset stays within 0 and maximum, and the delta
                // actually applied is returned. For example, offset 90, maximum 100 and delta 25
                // give delta 10 and offset 100, while offset 5 with delta -8 gives delta -5 and
                // offset 0.
                var delta = (p1 as Number).toFloat()
                val controller = target as Controller
                val newOffset = controller.offset.floatValue() + delta
                if (newOffset > controller.maximum.floatValue()) {
                    delta = controller.maximum.floatValue() - controller.offset.floatValue()
                } else if (newOffset < 0f) {
                    delta = -controller.offset.floatValue()
                }
                controller.offset.setFloatValue(controller.offset.floatValue() + delta)
                delta
            }
            9 -> {
                val child = p1 as LayoutNodeScope
                val state = target as NodeMeasureState
                // A child that is not placed adds no lines.
                if (child.isPlaced()) {
                    // Dirty lines are recalculated first, so the values copied below are current.
                    if (child.alignmentLines().dirty) {
                        child.recalculate()
                    }
                    for ((key, value) in child.alignmentLines().lines) {
                        NodeMeasureState.addAlignmentLine(state, key as MeasureKey, (value as Number).toInt(), child.innerCoordinator())
                    }
                    // After the child's own lines, each coordinator between the child and the
                    // owner's inner coordinator adds its lines; the walk stops before the owner's
                    // coordinator, and outer!! throws if the chain ends first.
                    var coordinator = child.innerCoordinator().outer!!
                    // Walk outwards until the coordinator of the owning node is reached
                    while (coordinator != (state.owner as LayoutNodeScope).innerCoordinator()) {
                        for (key in state.linesOf(coordinator).keys) {
                            NodeMeasureState.addAlignmentLine(state, key as MeasureKey, state.valueOf(coordinator, key), coordinator)
                        }
                        coordinator = coordinator.outer!!
                    }
                }
                Unit
            }
            // A new cache is built over the holder on every call, and p1 is ignored.
            10 -> MetadataCache(target as SourceHolder, 5)
            11 -> {
                // compareAndSet on the shared flag lets only the first call that reaches this
                // branch send to the channel; later calls do nothing.
                if (OnceFlag.started.compareAndSet(false, true)) (target as Channel).send(Unit)
                Unit
            }
            12 -> {
                val scope = p1 as DrawingScope
                val holder = target as ListenerHolder
                val canvas = scope.drawContext().canvas()
                val block = holder.drawBlock
                // With no draw block set, nothing is drawn; otherwise the block receives the
                // canvas and the context's layer.
                if (block != null) {
                    block.invoke(canvas, scope.drawContext().layer as TaskRunner)
                }
                Unit
            }
            13 -> {
                val session = p1 as EditSession
                val handle = session.handle
                // The handle is released and cleared before the session is removed, so a repeated
                // call does not release it again.
                if (handle != null) {
                    session.release(handle)
                    session.handle = null
                }
                val state = target as AnchorState
                val sessions = state.sessions
                val size = sessions.size
                var index = -1
                val items = sessions.items
                // A linear search finds the first equal session; if none matches, nothing is
                // removed.
                for (i in 0 until size) {
                    if (items[i] == session) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    sessions.removeAt(index)
                }
                // onEmpty runs whenever the list is empty after the call, even if the session was
                // not in the list.
                if (sessions.isEmpty()) {
                    state.onEmpty.invoke()
                }
                Unit
            }
            // The second argument is always null in this branch.
            14 -> { (target as (BlendMode, TaskRunner?) -> Unit).invoke(p1 as BlendMode, null); Unit }
            15 -> {
                val error = p1 as Throwable?
                val store = target as TocStore
                // A null error leaves the cache unchanged, but an initialized connection is still
                // closed.
                if (error != null) {
                    store.cache.update(ErrorBase(error))
                }
                // The identity check against Uninitialized.VALUE skips closing when no connection
                // was ever created.
                if (store.connection.currentValue !== Uninitialized.VALUE) {
                    (store.connection.value as TocConnection).close()
                }
                Unit
            }
            16 -> { (target as DisposableHandle).accept(p1 as EditCommand); Unit }
            // The identity check prints a placeholder instead of recursing when the collection
            // contains itself.
            17 -> if (p1 === target as CollectionRef) "(this Collection)" else p1.toString()
            18 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as MapRef
                val builder = StringBuilder()
                val key = entry.key
                // Both the key and the value are checked by identity against the map, so an entry
                // that refers to the map prints a placeholder instead of recursing.
                val withKey = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                withKey.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            19 -> {
                val node = p1 as DrawingNode
                (target as TaskWrapper).invoke(node)
                // The wrapper runs before proceed, so its effects come ahead of whatever proceed
                // continues with.
                node.proceed()
                Unit
            }
            20 -> {
                val scope = p1 as GraphicsLayerScope
                val element = target as ShadowGraphicsLayerElement
                val elevation = element.a
                // Elevation is multiplied by density; for example, 4 at density 2.5 becomes 10.
                scope.setShadowElevation(scope.density() * elevation)
                scope.setShape(element.b)
                scope.setClip(element.c)
                scope.setAmbientShadowColor(element.d)
                scope.setSpotShadowColor(element.e)
                Unit
            }
            21 -> { SemanticsHelper.assign(p1 as SemanticsBuilder, (target as SemanticsEntry).value); Unit }
            22 -> {
                (p1 as MutableList<Float?>).add((target as FloatSource).invoke() as Float?)
                true
            }
            23 -> {
                val scope = p1 as GraphicsLayerScope
                val params = target as GraphicsLayerParams
                scope.setScaleX(params.scaleX)
                scope.setScaleY(params.scaleY)
                scope.setAlpha(params.alpha)
                // Vertical translation is always reset to 0 here, whatever the params hold.
                scope.setTranslationY(0f)
                scope.setShadowElevation(params.shadowElevation)
                val rotationZ = params.rotationZ
                // rotationZ and cameraDistance are assigned directly rather than through setters,
                // so their bits in mutatedFields are set here by hand, and only when the value
                // changes.
                if (scope.rotationZ != rotationZ) {
                    scope.mutatedFields = scope.mutatedFields or 0x400
                    scope.rotationZ = rotationZ
                }
                val cameraDistance = params.cameraDistance
                if (scope.cameraDistance != cameraDistance) {
                    scope.mutatedFields = scope.mutatedFields or 0x800
                    scope.cameraDistance = cameraDistance
                }
                scope.setTransformOrigin(params.transformOrigin)
                scope.setShape(params.shape)
                scope.setClip(params.clip)
                scope.setAmbientShadowColor(params.ambientShadowColor)
                scope.setSpotShadowColor(params.spotShadowColor)
                Unit
            }
            // The identity check avoids recursing when the set contains itself.
            24 -> if (p1 === target as ItemSet) "(this)" else p1.toString()
            25 -> {
                val scope = p1 as GraphicsLayerScope
                // For example, offset 300 and a height of 500 give a translation of -200.
                scope.setTranslationY((target as FlingState).offset.floatValue() - PackedSize.height(scope.size))
                Unit
            }
            // Uses equals rather than identity.
            26 -> p1 == target
            27 -> {
                // A missing state yields a pair packed from 0L rather than null.
                val state = (target as StateCache).states.get(p1) as ObservedState?
                val packed = if (state != null) (state.value as PackedIntPair).packedValue else 0L
                PackedIntPair(packed)
            }
            28 -> {
                val components = p1 as ColorComponents
                // Clamp the components to their valid ranges before converting
                var lightness = components.lightness
                if (lightness < 0f) lightness = 0f
                if (lightness > 1f) lightness = 1f
                var axisA = components.axisA
                if (axisA < -0.5f) axisA = -0.5f
                if (axisA > 0.5f) axisA = 0.5f
                var axisB = components.axisB
                if (axisB < -0.5f) axisB = -0.5f
                if (axisB > 0.5f) axisB = 0.5f
                var alpha = components.alpha
                if (alpha < 0f) alpha = 0f
                if (alpha > 1f) alpha = 1f
                // Components are built in Oklab and converted to the target colour space. For
                // example, lightness 1.3 is clamped to 1 and axisA -0.7 to -0.5 before the
                // conversion.
                val converted = Color.convert(Colors.fromComponents(lightness, axisA, axisB, alpha, ColorSpaces.oklab), target as ColorSpace)
                Color(converted)
            }
            else -> {
                val scope = p1 as GraphicsLayerScope
                val fraction = ((target as ValueSource).currentValue() as Number).toFloat()
                val numerator = SheetScale.numerator(scope, fraction)
                val denominator = SheetScale.denominator(scope, fraction)
                // A zero denominator yields a scale of 1 instead of dividing by zero.
                scope.setScaleY(if (denominator == 0f) 1f else numerator / denominator)
                scope.setTransformOrigin(SheetScale.transformOrigin)
                Unit
            }
        }
    }
}
