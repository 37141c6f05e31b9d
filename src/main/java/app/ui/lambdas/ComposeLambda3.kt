/*
 * Runs one of twelve three-argument bodies. lambdaIndex0 picks the body: indices 0 to 10 each have
 * a branch, and any other index runs the last. The captured value is cast to what that body needs.
 * Most composition branches open a group with a fixed key, rebuild a cached object when a changed
 * check fires or the slot still holds the empty sentinel, and close with end(false). Branches 1
 * and 4 measure one child and lay out at its size. Branch 2 remembers an instance with index 1 as
 * its measure function and keeps that function's holder current.
 */
package app.ui.lambdas

import app.actions.ComposeLambda0
import app.animation.HolderValue
import app.animation.ScopeHolder
import app.animation.SliderStateKt
import app.compose.ComposeContextHolder
import app.compose.Composer
import app.compose.ComposerDefaults
import app.compose.ComposerEmpty
import app.compose.ComposerHolder
import app.compose.MutableState
import app.compose.StateFlow
import app.draggable.ComposeLambda1
import app.draggable.DraggableDefaults
import app.draggable.ListState
import app.flow.DraggableModifier
import app.flow.ObserverFactory
import app.flow.ObserverHolder
import app.font.ColorPalette
import app.font.FontLoader
import app.font.TextFetcher
import app.locals.CompositionLocals
import app.toc.ClampUtils
import app.modifier.Alignment
import app.modifier.ModifierChain
import app.modifier.ModifierCompanion
import app.modifier.ModifierFactory
import app.motion.ChapterBuilder
import app.motion.ValueLambda
import app.node.ComposeNodeDefaults
import app.text.TextStyle
import app.toc.ButtonScope
import app.toc.CardScope
import app.toc.ColumnScopeHolder
import app.toc.ContentScope
import app.toc.PagerScope
import app.toc.PagerState
import app.toc.ScrollStateHolder
import app.ui.lambda.SliderDefaults
import app.ui.lambda.SliderRange
import app.ui.lambda.SurfaceKt
import app.ui.lambda.TextComposables
import app.updater.ComposeNodeHelper
import app.reader.Density
import app.util.DpValue
import app.util.LayoutDirection
import app.reader.PackedIntPair
import app.reader.PackedSize
import app.vocabulary.ui.VocabularyScreens
import kotlin.jvm.internal.Lambda

/**
 * captured must have the type the chosen index casts it to; a mismatch throws ClassCastException
 * when invoke runs, not when the object is built.
 */
class ComposeLambda3(
    @JvmField val captured: Any?,
    @JvmField val lambdaIndex0: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // rememberedValue returns this sentinel for a slot not yet written, so each identity test
        // against it marks the first run at that position. Slots are consumed in call order, so
        // the sequence of changed and rememberedValue calls in a branch must be the same on every
        // run.
        val empty = ComposerDefaults.empty
        when (lambdaIndex0) {
            0 -> {
                // p0 supplies the composer that writes to the node, separate from the calling
                // composer in p1. The flags in p2 are cast and then ignored, which still throws if
                // p2 is not a Number.
                val updaterComposer = (p0 as ComposerHolder).composer
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val compositeKeyHash = composer.compoundKeyHash
                // The chain is expanded against the calling composer before it is set on the node
                // through the node composer.
                val modifier = ModifierFactory.materialize(captured as ModifierChain, composer)
                updaterComposer.startReplaceableGroup(509942095)
                ComposeContextHolder.setNodeValue(modifier, updaterComposer, ComposeNodeDefaults.setModifier)
                val setCompositeKeyHash = ComposeNodeDefaults.setCompositeKeyHash
                // The hash is written only while the node is being inserted or when the stored
                // value differs, so a run with the same hash skips the setter.
                if (updaterComposer.inserting || updaterComposer.rememberedValue() != compositeKeyHash) {
                    ComposeNodeHelper.updateCompositeKeyHash(
                        compositeKeyHash, updaterComposer, compositeKeyHash, setCompositeKeyHash
                    )
                }
                updaterComposer.end(false)
                return Unit
            }

            1 -> {
                val measureScope = p0 as MeasureScopeHolder
                val measurable = p1 as ResultHolder
                val constraints = (p2 as PackedSize).value
                // minSize packs width in its upper 32 bits and height in its lower 32. For
                // example, width 100 against constraints 0..80 is clamped to 80, and height 40
                // against 0..200 stays 40.
                val minSize = (captured as ObserverHolder).minSize
                // Raise the minimum width and height to the remembered size, kept inside the constraints.
                val placeable = measurable.measure(
                    PackedSize.copy(
                        constraints,
                        ClampUtils.coerceIn(
                            (minSize shr 32).toInt(),
                            PackedSize.getMinWidth(constraints),
                            PackedSize.getMaxWidth(constraints)
                        ),
                        0,
                        ClampUtils.coerceIn(
                            (minSize and 0xFFFFFFFFL).toInt(),
                            PackedSize.getMinHeight(constraints),
                            PackedSize.getMaxHeight(constraints)
                        ),
                        0,
                        10
                    )
                )
                // The layout takes the child's measured size, and LayoutLambda1 with index 2
                // places the child with placeRelative at 0,0.
                return measureScope.layout(placeable.width, placeable.height, emptyMap(), LayoutLambda1(placeable, 2))
            }

            2 -> {
                p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(1582736677)
                val density = composer.consume(CompositionLocals.localDensity) as Density
                val fontResolver = composer.consume(CompositionLocals.localFontResolver) as TextFetcher
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirection
                val style = captured as TextStyle
                // This uses or rather than || so both changed calls always run. Each records its
                // argument in a slot, and short-circuiting would skip the second and shift every
                // later slot.
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection)
                var resolvedValue = composer.rememberedValue()
                if (styleChanged || resolvedValue === empty) {
                    // The resolved style is recomputed only when the captured style or the layout
                    // direction differs from the previous run.
                    resolvedValue = VocabularyScreens.resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(resolvedValue)
                }
                val resolvedStyle = resolvedValue as TextStyle
                val fontChanged = composer.changed(fontResolver) or composer.changed(resolvedStyle)
                var typefaceValue = composer.rememberedValue()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    val fontFamily = spanStyle.fontFamily
                    // A null weight, style or synthesis falls back to ColorPalette.normal, 0 or 1
                    // before the resolver is called. The result is cached as a StateFlow and read
                    // through value.
                    val fontWeight = spanStyle.fontWeight ?: ColorPalette.normal
                    val fontStyle = spanStyle.fontStyle?.value ?: 0
                    val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
                    typefaceValue = (fontResolver as FontLoader).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composer.updateRememberedValue(typefaceValue)
                }
                val typefaceState = typefaceValue as StateFlow
                var holderValue = composer.rememberedValue()
                // The holder is built once on the first run; later runs never replace it and only
                // mutate its fields below.
                if (holderValue === empty) {
                    val typeface = typefaceState.value
                    val observerholder = ObserverHolder()
                    holderValue = observerholder
                    observerholder.layoutDirection = layoutDirection
                    observerholder.density = density
                    observerholder.fontResolver = fontResolver
                    observerholder.style = style
                    observerholder.typeface = typeface
                    observerholder.minSize = ObserverFactory.computeMinSize(style, density, fontResolver)
                    composer.updateRememberedValue(holderValue)
                }
                val holder = holderValue as ObserverHolder
                val typeface = typefaceState.value
                // layoutDirection is compared by identity and the other fields by equals. Any
                // single difference rewrites all five fields and recomputes minSize. For example,
                // if only density changes, every field is reassigned and minSize is derived again
                // from the resolved style, new density and font resolver.
                if (layoutDirection !== holder.layoutDirection || density != holder.density ||
                    fontResolver != holder.fontResolver || resolvedStyle != holder.style ||
                    typeface != holder.typeface
                ) {
                    holder.layoutDirection = layoutDirection
                    holder.density = density
                    holder.fontResolver = fontResolver
                    holder.style = resolvedStyle
                    holder.typeface = typeface
                    holder.minSize = ObserverFactory.computeMinSize(resolvedStyle, density, fontResolver)
                }
                // The holder stays the same instance, so the measure function is normally created
                // once. Branch 1 reads holder.minSize at measure time, so it still sees values
                // refreshed above.
                val holderChanged = composer.changedInstance(holder)
                var measureValue = composer.rememberedValue()
                if (holderChanged || measureValue === empty) {
                    measureValue = ComposeLambda3(holder, 1)
                    composer.updateRememberedValue(measureValue)
                }
                val measure = measureValue as Function3<Any?, Any?, Any?, Any?>
                val modifier = androidx.compose.ui.layout.a_2.b(ModifierCompanion.empty, measure)
                composer.end(false)
                return modifier
            }

            3 -> {
                val modifier = p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val listState = captured as ListState
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(CompositionLocals.localDensity) as Density
                var stateValue = composer.rememberedValue()
                // sizeState starts as PackedIntPair(0L) and is created once; the source lambda and
                // the update lambda both capture this same state object.
                if (stateValue === empty) {
                    stateValue = ComposeContextHolder.mutableStateOf(PackedIntPair(0L), ComposerEmpty.policy)
                    composer.updateRememberedValue(stateValue)
                }
                val sizeState = stateValue as MutableState
                val stateChanged = composer.changedInstance(listState)
                var sourceValue = composer.rememberedValue()
                // The source lambda is rebuilt only when a different ListState instance is
                // captured; the update lambda below is rebuilt only when density changes.
                if (stateChanged || sourceValue === empty) {
                    sourceValue = ComposeLambda0(14, listState, sizeState)
                    composer.updateRememberedValue(sourceValue)
                }
                val source = sourceValue as Function0<Any?>
                val densityChanged = composer.changed(density)
                var updateValue = composer.rememberedValue()
                if (densityChanged || updateValue === empty) {
                    updateValue = ComposeLambda1(density, sizeState, 1)
                    composer.updateRememberedValue(updateValue)
                }
                val update = updateValue as Function1<Any?, Any?>
                val defaultSpec = DraggableDefaults.defaultSpec
                // The draggable modifier is appended after the incoming chain, so whatever p0
                // already holds is kept in front of it.
                val result = ModifierFactory.chain(modifier, DraggableModifier(source, update))
                composer.end(false)
                return result
            }

            4 -> {
                val measureScope = p0 as MeasureScopeHolder
                // Unlike branch 1, the constraints reach the child unchanged, and the layout uses
                // the child's own width and height.
                val placeable = (p1 as ResultHolder).measure((p2 as PackedSize).value)
                val width = placeable.width
                val height = placeable.height
                val chapterBuilder = captured as ChapterBuilder
                return measureScope.layout(
                    width, height, emptyMap(),
                    androidx.navigation.r_2(28, placeable, chapterBuilder)
                )
            }

            5 -> {
                p0 as ScopeHolder
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The group holds no slots, and the captured HolderValue is returned as is on
                // every run.
                composer.startReplaceGroup(438406499)
                val holdervalue = captured as HolderValue
                composer.end(false)
                return holdervalue
            }

            6 -> {
                p0 as ColumnScopeHolder
                // Masking p2 with 0x11 and getting 16 means bit 4 is set and bit 0 is clear. For
                // example, 0x10 may skip, while 0x11 or 0x01 always composes.
                val composer = p1 as Composer
                // Skip when no argument changed and the composer allows skipping.
                if (((p2 as Number).toInt() and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The captured String is the only text passed; the other arguments are null,
                    // zero or false.
                    TextComposables.text(
                        captured as String, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                }
                return Unit
            }

            7 -> {
                p0 as ContentScope
                val composer = p1 as Composer
                // This uses the same skip test as branch 6. Otherwise, the captured two-argument
                // function is handed to provideContent with the calling composer.
                if (((p2 as Number).toInt() and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    SurfaceKt.provideContent(captured as Function2<Any?, Any?, Any?>, composer, 0)
                }
                return Unit
            }

            8 -> {
                val modifier = p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(-1541271084)
                val sliderRange = captured as SliderRange
                val size = sliderRange.size
                val animationSpec = SliderDefaults.animationSpec
                // Both values animate with the same spec. Each animateAsState call owns its own
                // slots, so the size call must stay before the fraction call.
                val sizeState = SliderStateKt.animateAsState(size, animationSpec, null, composer, 0, 12)
                val fractionState = SliderStateKt.animateAsState(sliderRange.fraction, animationSpec, null, composer, 0, 12)
                val filled = androidx.compose.foundation.layout.c_2.r(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    Alignment.wrapAlignment,
                    2
                )
                val fractionChanged = composer.changed(fractionState)
                var offsetValue = composer.rememberedValue()
                // The offset lambda wraps the fraction state object itself and is rebuilt only
                // when changed reports a different state.
                if (fractionChanged || offsetValue === empty) {
                    offsetValue = ValueLambda(fractionState, 2)
                    composer.updateRememberedValue(offsetValue)
                }
                // The size is read here once as a DpValue, while the fraction reaches the layout
                // only through the remembered offset lambda.
                val result = androidx.compose.foundation.layout.c_2.o(
                    androidx.compose.foundation.layout.a_2.g(filled, offsetValue as Function1<Any?, Any?>),
                    (sizeState.value as DpValue).value
                )
                composer.end(false)
                return result
            }

            9 -> {
                p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(114694318)
                val scrollstateholder = captured as ScrollStateHolder
                // Branches 9, 10 and the last share one shape. Each remembers a scope wrapping the
                // captured object, rebuilds it when changed reports the object differs, and
                // returns that scope.
                val changed = composer.changed(scrollstateholder)
                var scopeValue = composer.rememberedValue()
                if (changed || scopeValue === empty) {
                    scopeValue = ButtonScope(scrollstateholder)
                    composer.updateRememberedValue(scopeValue)
                }
                val buttonscope = scopeValue as ButtonScope
                composer.end(false)
                return buttonscope
            }

            10 -> {
                p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(-1608161351)
                // The captured function itself is the key, so a new but equal function keeps the
                // old CardScope.
                val function1 = captured as Function1<Any?, Any?>
                val changed = composer.changed(function1)
                var scopeValue = composer.rememberedValue()
                if (changed || scopeValue === empty) {
                    scopeValue = CardScope(function1)
                    composer.updateRememberedValue(scopeValue)
                }
                val cardscope = scopeValue as CardScope
                composer.end(false)
                return cardscope
            }

            else -> {
                // This branch is reached for index 11 and any value outside 0 to 10, including
                // negatives.
                p0 as ModifierChain
                val composer = p1 as Composer
                (p2 as Number).toInt()
                composer.startReplaceGroup(-1415685722)
                val pagerstate = captured as PagerState
                val changed = composer.changed(pagerstate)
                var scopeValue = composer.rememberedValue()
                if (changed || scopeValue === empty) {
                    scopeValue = PagerScope(pagerstate)
                    composer.updateRememberedValue(scopeValue)
                }
                val pagerscope = scopeValue as PagerScope
                composer.end(false)
                return pagerscope
            }
        }
    }
}
