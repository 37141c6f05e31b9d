/*
 * Packs ten different no-argument callbacks into one function type: the constructor stores up to
 * three untyped arguments and a case index, and invoke casts the arguments back to the types that
 * case needs. The cases are rectangle lookup for bring-into-view, lookahead child placement, layer
 * drawing, listener removal, modal sheet hide and expand, outline creation, resuming pending
 * bring-into-view requests, building list and pager item providers, and setting up a web view
 * player. The two secondary constructors fix cases 0 and 2, and every other case relies on callers
 * passing arguments in the order its branch casts them. A wrong order or type fails only when
 * invoke runs, with a ClassCastException.
 */
package app.coroutines

import android.view.View
import android.webkit.WebSettings
import androidx.compose.runtime.MutableState
import app.audiobook.ui.ExpandSheetAction
import app.draw.FillNode
import app.graphics.DrawCanvas
import app.keys.NearestKeyIndexMap
import app.layer.DrawLayer
import app.lazy.ListIntervals
import app.lazy.ListItemProvider
import app.lazy.ListItemScope
import app.lazy.ListScrollState
import app.lazy.layout.NearestRangeState
import app.layout.ItemArrayList
import app.layout.LayoutDelegate
import app.layout.LayoutItem
import app.layout.LookaheadPass
import app.layout.MeasuredNode
import app.layout.NodeDrawScope
import app.layout.RectBounds
import app.layout.ViewRoot
import app.pager.PageItemProvider
import app.platform.AttachStateListener
import app.platform.ComposeHostView
import app.platform.PoolingListener
import app.player.PlayerChromeClient
import app.player.PlayerHostView
import app.player.bridge.PlayerBridge
import app.player.listener.PlayerReadyListener
import app.player.options.PlayerOptions
import app.pooling.PoolingHelper
import app.scroll.PendingRequest
import app.scroll.ScrollAnimator
import app.scroll.ScrollSpec
import app.scroll.ViewportNode
import app.state.DerivedValue
import app.ui.lambda.IndexedFunction
import app.ui.lambda.ModalSheetState
import app.ui.lambda.SheetCompletionHandler
import app.ui.lambda.SheetSaveAction
import app.unit.PackedSize
import com.welririo.language.journey.android.R
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The case index selects the branch in invoke; any value other than 0 to 9 falls to the pager
 * branch.
 */
class MultiTaskFunction(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val caseIndex: Int
) : () -> Any? {

    /**
     * Fixed to case 0, so invoke returns the responder's local rectangle translated into the
     * viewport, or null.
     */
    constructor(
        responder: BringIntoViewResponderNode,
        layoutCoordinates: ViewRoot,
        localRectProvider: () -> RectBounds?
    ) : this(responder, layoutCoordinates, localRectProvider, 0)

    /**
     * Swaps the first two arguments so firstArg holds the canvas and secondArg the coordinator,
     * matching the casts in case 2.
     */
    constructor(coordinator: ViewRoot, canvas: DrawCanvas, layer: DrawLayer) : this(canvas, coordinator, layer, 2)

    /**
     * Results differ by case: a RectBounds or null for 0, true for 5, a list or pager item
     * provider for 8 and the else branch, and Unit for the rest.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val responder = firstArg as BringIntoViewResponderNode
                val rect = BringIntoViewResponderNode.localRect(
                    responder,
                    secondArg as ViewRoot,
                    thirdArg as () -> RectBounds?
                )
                // Stays null when localRect gives no rectangle, and then the viewport size is
                // never checked and nothing is thrown.
                var result: RectBounds? = null
                if (rect != null) {
                    val viewport = responder.viewportNode
                    // A packed size equal to 0L means the viewport has no size yet, so no
                    // relocation offset can be computed.
                    if (PackedSize.equal(viewport.viewportSize, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset
                    result = rect.translate(
                        viewport.relocationOffset(rect, viewport.viewportSize) xor 0x8000000080000000UL.toLong()
                    )
                }
                return result
            }
            1 -> {
                // Places the lookahead children and marks those that were not placed again
                val parentDelegate = thirdArg as LayoutDelegate
                val pass = firstArg as LookaheadPass
                val delegate = pass.delegate
                delegate.lookaheadChildCount = 0
                val children = delegate.layoutItem.childVector()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.array
                    var index = 0
                    do {
                        val child = (content[index] as LayoutItem).layoutDelegate.lookaheadPass!!
                        // The old order is saved and placeOrder is set to Int.MAX_VALUE, so a
                        // child still holding Int.MAX_VALUE after placeChildren is treated as not
                        // placed by the loop further down.
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        // Only state 2 moves to 3; every other measured state is left unchanged.
                        if (child.measuredState == 2) {
                            child.measuredState = 3
                        }
                    } while (++index < childCount)
                }
                val layoutItem = delegate.layoutItem
                val resetChildren = layoutItem.childVector()
                val resetCount = resetChildren.size
                if (resetCount > 0) {
                    val content = resetChildren.array
                    var index = 0
                    do {
                        val child = (content[index] as LayoutItem).layoutDelegate.lookaheadPass!!
                        child.alignmentLines.usedDuringPlacement = false
                    } while (++index < resetCount)
                }
                // When a lookahead layer exists, each child of the parent delegate's layout item
                // gets the same placingForAlignment value before placement, and it is cleared
                // afterwards, so the flag is set only while placeChildren runs.
                val lookahead = pass.innerCoordinator().lookaheadLayer
                if (lookahead != null) {
                    val placing = lookahead.placingForAlignment
                    val siblings = parentDelegate.layoutItem.childList() as ItemArrayList<*>
                    val count = siblings.vector.size
                    for (i in 0 until count) {
                        val childLookahead = ((siblings[i] as LayoutItem).nodes.coordinator as ViewRoot).currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = placing
                        }
                    }
                }
                (secondArg as MeasuredNode).measureResult().placeChildren()
                // The layer is read again after placement rather than reused; if it is null now,
                // the flags set before placement are left as they were.
                if (pass.innerCoordinator().lookaheadLayer != null) {
                    val siblings = parentDelegate.layoutItem.childList() as ItemArrayList<*>
                    val count = siblings.vector.size
                    for (i in 0 until count) {
                        val childLookahead = ((siblings[i] as LayoutItem).nodes.coordinator as ViewRoot).currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = false
                        }
                    }
                }
                val placedChildren = layoutItem.childVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.array
                    var index = 0
                    do {
                        val child = (content[index] as LayoutItem).layoutDelegate.lookaheadPass!!
                        val previous = child.previousPlaceOrder
                        val order = child.placeOrder
                        // Example: previous 2 with order still Int.MAX_VALUE means the child was
                        // placed last pass but not this one, so it is marked not placed; previous
                        // and order both Int.MAX_VALUE means it was already unplaced and it is
                        // skipped.
                        if (previous != order && order == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                // Runs after placement, so each child's previous flag records whether its
                // alignment lines were used during this placement.
                val finalChildren = layoutItem.childVector()
                val finalCount = finalChildren.size
                if (finalCount > 0) {
                    val content = finalChildren.array
                    var index = 0
                    do {
                        val child = (content[index] as LayoutItem).layoutDelegate.lookaheadPass!!
                        val lines = child.alignmentLines
                        lines.previousUsedDuringPlacement = lines.usedDuringPlacement
                    } while (++index < finalCount)
                }
                return Unit
            }
            2 -> {
                (secondArg as ViewRoot).performDraw(firstArg as DrawCanvas, thirdArg as DrawLayer)
                return Unit
            }
            3 -> {
                // Detaches both listeners tied to this view: the attach-state listener from the
                // view itself and the pooling listener from the view's listener holder.
                val view: View = firstArg as ComposeHostView
                view.removeOnAttachStateChangeListener(secondArg as AttachStateListener)
                val listener = thirdArg as PoolingListener
                PoolingHelper.listenerHolder(view).listeners.remove(listener)
                return Unit
            }
            4 -> {
                val sheetState = firstArg as ModalSheetState
                // The hide action is launched only if the draggable state accepts the Hidden
                // value, and the completion handler carrying thirdArg's callback is attached only
                // in that case.
                if (sheetState.anchoredDraggable.confirmValueChange(SheetSaveAction.Hidden)) {
                    (secondArg as CoroutineScope).launch(block = ExpandSheetAction(sheetState, null, 4))
                        .invokeOnCompletion(SheetCompletionHandler(sheetState, thirdArg as () -> Unit, 0))
                }
                return Unit
            }
            5 -> {
                // The change is checked on firstArg's sheet state but the expand action runs on
                // thirdArg's; true is returned whether or not the change was accepted.
                if ((firstArg as ModalSheetState).anchoredDraggable.confirmValueChange(SheetSaveAction.Expanded)) {
                    (secondArg as CoroutineScope).launch(block = ExpandSheetAction(thirdArg as ModalSheetState, null, 5))
                }
                return true
            }
            6 -> {
                // The outline is written into the shared reference rather than returned, so the
                // caller reads element after invoke; it is sized from the current draw context and
                // uses the scope's layout direction.
                val outline = firstArg as Ref.ObjectRef<Any?>
                val shape = (secondArg as FillNode).shape
                val drawScope = thirdArg as NodeDrawScope
                outline.element = shape.createOutline(
                    drawScope.canvasScope.drawContext.size(),
                    drawScope.layoutDirection,
                    drawScope
                )
                return Unit
            }
            7 -> {
                // Resumes the queued requests whose bounds are already visible, newest first
                val viewport = firstArg as ViewportNode
                val queue = viewport.requests
                // Each pass looks only at the newest request, and null bounds count as visible.
                // Example: with requests A, B, C where C is visible and B is not, C is resumed and
                // removed, then the loop stops at B, leaving A and B queued.
                while (true) {
                    val pending = queue.items
                    if (!pending.isNotEmpty()) {
                        break
                    }
                    if (pending.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val last = pending.size - 1
                    val bounds = (pending.array[last] as PendingRequest).bounds.invoke()
                    if (bounds != null && !viewport.isFullyVisible(bounds, viewport.viewportSize)) {
                        break
                    }
                    (pending.removeAt(pending.size - 1) as PendingRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking stops once the focused bounds fit fully in the viewport, while
                // null focused bounds keep it on; after this the animator's target is recomputed
                // from the viewport and scroll spec on every call.
                if (viewport.trackingFocus) {
                    val bounds = viewport.focusedBounds()
                    if (bounds != null && viewport.isFullyVisible(bounds, viewport.viewportSize)) {
                        viewport.trackingFocus = false
                    }
                }
                (secondArg as ScrollAnimator).target = ViewportNode.scrollDelta(viewport, thirdArg as ScrollSpec)
                return Unit
            }
            8 -> {
                // The intervals are read from the derived value each time invoke runs, and the key
                // map covers only the nearest range the scroll position reports.
                val intervals = (firstArg as DerivedValue<*>).value as ListIntervals
                val listState = secondArg as ListScrollState
                val keyIndexMap = NearestKeyIndexMap(
                    (listState.scrollPosition.nearestRange as NearestRangeState).value as IntRange,
                    intervals
                )
                return ListItemProvider(listState, intervals, thirdArg as ListItemScope, keyIndexMap)
            }
            9 -> {
                val player = (firstArg as PlayerHostView).webViewYouTubePlayer
                val readyCallback = IndexedFunction(thirdArg as PlayerReadyListener, 25)
                // The ready listener is wrapped and stored before the web view is configured; null
                // options fall back to the shared defaults.
                var options = secondArg as PlayerOptions?
                player.initListener = readyCallback
                if (options == null) {
                    options = PlayerOptions.defaults
                }
                val settings = player.settings
                // JavaScript must be enabled for the loaded page and the bridge below to run, and
                // playback may start without a user gesture.
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                // The bridge is registered before the page is loaded, so the page's scripts can
                // reach it under this name.
                player.addJavascriptInterface(PlayerBridge(player), "YouTubePlayerBridge")
                val stream = player.resources.openRawResource(R.raw.ayp_youtube_player)
                // use closes the raw stream even when reading fails, and any read error is
                // rethrown as a RuntimeException.
                val html = stream.use {
                    try {
                        BufferedReader(InputStreamReader(it, "utf-8")).readLines().joinToString("\n")
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                // The placeholder in the page is replaced with the options' string form, and the
                // options' origin becomes the base URL for the loaded data.
                val page = html.replace("<<injectedPlayerVars>>", options.toString())
                val origin = options.playerOptions.getString("origin")
                player.loadDataWithBaseURL(origin, page, "text/html", "utf-8", null)
                player.webChromeClient = PlayerChromeClient(player)
                return Unit
            }
            else -> {
                // Reads both states and the count lambda when invoke runs; the count is truncated
                // to Int, so 4.9 becomes 4.
                return PageItemProvider(
                    (firstArg as MutableState<*>).value as Function4<*, *, *, *, *>,
                    (secondArg as MutableState<*>).value as Function1<*, *>?,
                    (thirdArg as () -> Number).invoke().toInt()
                )
            }
        }
    }
}
