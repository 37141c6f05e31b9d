/*
 * Gathers unrelated helpers in one companion object: protocol-buffer wire-format decoding, Compose
 * modifiers and popups for text selection handles and pull refresh, lifecycle and coroutine waits,
 * Firebase multi-factor mapping, view-tree tag lookup, Handler creation and window-inset flag
 * indexing. The decoders share one calling convention: each takes a byte array and a start
 * position, returns the position just past what it consumed, and leaves the decoded value in the
 * passed Registers (int1, long1 or object1), so a caller must read the register before the next
 * call overwrites it. readVarint32 handles one-byte values itself and hands longer ones to
 * readVarint32Slow; parseField recurses for groups, and parseRepeatedMessage loops over
 * parseMessage. obtainMaskBitmap keeps its bitmap, canvas and draw scope in shared top-level
 * variables, so every call reuses and overwrites the same bitmap.
 */
package app.util3

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.datastore.core.InitializerApi
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.savedstate.SavedStateRegistryOwner
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.change.ChangeItem
import app.lookup.model.LookupTarget
import app.ui.lookup.LookupOverlay
import app.ui.reader.TextStyleSetting
import app.ui.screen.RegisterScroll
import app.ui.screen.isRtlLanguage
import app.ui.scroll.LocalScrollCoordinator
import app.ui.scroll.ScrollCoordinator
import app.ui.scroll.SettingDefaultProvider
import app.ui.shared.ScreenContent
import app.ui.shared.cornerBitmap
import app.ui.shared.cornerCanvas
import app.ui.shared.cornerDrawScope
import app.ui.stories.StoryCardBody
import app.ui.stories.tap.WordTapHandler
import app.ui.support.MigrationUpdate
import com.welririo.language.journey.android.R
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.stories.StoriesViewModel
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahy
import com.google.crypto.tink.shaded.protobuf.ArrayDecoders
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.IntArrayList
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AppUtils {

    /**
     * Subclasses pair a test with an action on a ChangeItem; nothing in this class calls canHandle
     * or execute, so the order between them is left to callers.
     */
    abstract fun canHandle(changeItem: ChangeItem): Boolean
    abstract fun execute(changeItem: ChangeItem): Any

    companion object {
        /**
         * The key combines id and generation, so two specs with the same id but different
         * generation values give unequal keys.
         */
        fun generationalId(workSpec: WorkSpec): WorkGenerationalId {
            return WorkGenerationalId(workSpec.id, workSpec.generation)
        }

        // Walks up the view's parents and returns the first SavedStateRegistryOwner found in their tags.
        fun findSavedStateOwner(view: View): SavedStateRegistryOwner? {
            // The sequence starts at the view itself and stops at the first parent that is not a
            // View, so the nearest tagged ancestor wins and null comes back when none carries an
            // owner.
            return generateSequence(view) { it.parent as? View }
                .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
                .firstOrNull()
        }

        fun getSessionToken(extras: Bundle): VersionedParcelable? {
            try {
                val bundle = extras.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                if (bundle != null) {
                    // The class loader is set before the inner parcelable is read so that
                    // ParcelImpl can be resolved; a missing outer bundle simply falls through to
                    // null.
                    bundle.classLoader = AppUtils::class.java.classLoader
                    val parcelImpl = bundle.getParcelable<Parcelable>("a")
                    // Anything stored under "a" that is not a ParcelImpl, including null, raises
                    // IllegalArgumentException, which the RuntimeException handler below turns
                    // into null.
                    if (parcelImpl !is ParcelImpl) {
                        throw IllegalArgumentException("Invalid parcel")
                    }
                    return parcelImpl.getVersionedParcel<VersionedParcelable>()
                }
            } catch (ex: RuntimeException) {
                // Any failure while reading the token yields null.
            }
            return null
        }

        fun flagToIndex(type: Int): Int {
            // Accepts only single-bit flags and returns the bit position: 1 gives 0, 8 gives 3
            // (INDEX_IME) and 256 gives 8; combined flags such as 3, zero and negative values
            // throw IllegalArgumentException.
            return when (type) {
                1 -> INDEX_STATUS_BARS
                2 -> INDEX_NAVIGATION_BARS
                4 -> INDEX_CAPTION_BAR
                8 -> INDEX_IME
                16 -> INDEX_SYSTEM_GESTURES
                32 -> INDEX_MANDATORY_SYSTEM_GESTURES
                64 -> INDEX_TAPPABLE_ELEMENT
                128 -> INDEX_DISPLAY_CUTOUT
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST," + " type=$type")
            }
        }

        fun extractBits(value: Int, shift: Int): Int {
            // Keeps the five bits starting at shift, so the result is always 0 to 31; for value
            // 992 and shift 5, 992 shr 5 is 31 and masking keeps 31.
            return (value shr shift).toInt() and 0x1F
        }

        @Composable
        fun rememberDragState(
            modifier: Modifier,
            state: y.p_2,
            beyondBoundsInfo: t.b_2,
            layoutDirection: LayoutDirection,
            orientation: t.q0_2,
            enabled: Boolean
        ): Modifier {
            // When disabled, the modifier is returned as is and nothing is remembered for this
            // call.
            if (!enabled) return modifier
            // The combined element is rebuilt only when one of the keys changes; the constant
            // false key never does.
            val modifierLocal = remember(state, beyondBoundsInfo, false, layoutDirection, orientation) {
                y.o_2(state, beyondBoundsInfo, layoutDirection, orientation)
            }
            return modifier.then(modifierLocal)
        }

        fun parseMessage(
            message: Any,
            schema: Schema<Any>,
            data: ByteArray,
            position: Int,
            limit: Int,
            registers: ArrayDecoders.Registers
        ): Int {
            // position must point at the length prefix of an embedded message. A first byte with
            // the high bit clear is the whole length, e.g. 0x05 gives length 5, start position + 1
            // and end position + 6.
            var start = position + 1
            var length = data[position].toInt()
            // A negative byte means the length spans more bytes; for bytes 0x96 0x01 the slow
            // reader gives 0x16 or (1 shl 7) = 150 and start moves past both bytes.
            if (length < 0) {
                start = readVarint32Slow(length, data, start, registers)
                length = registers.int1
            }
            // Comparing length with limit - start instead of start + length with limit keeps the
            // check from overflowing on huge lengths.
            if (length < 0 || length > limit - start) {
                throw InvalidProtocolBufferException.truncatedMessage()
            }
            val end = start + length
            schema.mergeFrom(message, data, start, end, registers)
            // After merging, object1 holds the message and the return value is the first position
            // after its bytes, which parseRepeatedMessage uses to continue.
            registers.object1 = message
            return end
        }

        fun withOverscrollEffect(modifier: Modifier, state: PullRefreshState): Modifier {
            // The connection is built from the state's onPull and onRelease; passing null as
            // dispatcher means this node receives nested scroll events but dispatches none of its
            // own.
            return modifier.nestedScroll(
                n0.k_2(state::onPull, state::onRelease, 0),
                null
            )
        }

        // Stores the SavedStateRegistryOwner in the view's tag.
        fun setSavedStateOwner(view: View, savedStateOwner: SavedStateRegistryOwner) {
            // Uses the same tag key that findSavedStateOwner reads, so this view and its
            // descendants find this owner unless a nearer view sets its own.
            view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateOwner)
        }

        fun applyDrawableTint(drawable: Drawable, tintColor: Int) {
            DrawableCompat.setTint(drawable, tintColor)
        }

        fun mapMfaInfos(mfaInfo: List<zzahy>?): ArrayList<MultiFactorInfo> {
            // A null or empty input yields a new empty list rather than null.
            if (mfaInfo == null || mfaInfo.isEmpty()) {
                return ArrayList()
            }
            val mfaInfoResults = ArrayList<MultiFactorInfo>()
            for (mfa in mfaInfo) {
                // Entries that toMfaItem cannot map come back null and are dropped, so the result
                // can be shorter than the input while keeping input order.
                val multiFactorInfo = toMfaItem(mfa)
                if (multiFactorInfo != null) {
                    mfaInfoResults.add(multiFactorInfo)
                }
            }
            return mfaInfoResults
        }

        fun toMfaItem(proto: zzahy?): MultiFactorInfo? {
            if (proto != null) {
                // A non-empty phone number takes precedence over TOTP info. Both constructors
                // receive zzd, zzc and zza in the same positions.
                if (!TextUtils.isEmpty(proto.zze())) {
                    return PhoneMultiFactorInfo(
                        proto.zzd(),
                        proto.zzc(),
                        proto.zza(),
                        Preconditions.checkNotEmpty(proto.zze())
                    )
                } else if (proto.zzb() != null) {
                    return TotpMultiFactorInfo(
                        proto.zzd(),
                        proto.zzc(),
                        proto.zza(),
                        Preconditions.checkNotNull(proto.zzb(), "totpInfo cannot be null.")
                    )
                }
            }
            // Reached for a null proto or one with an empty phone number and a null zzb().
            return null
        }

        fun createEntry(resId: Int, weight: r2.r_2): r2.v_2 {
            return r2.v_2(resId, weight, r2.q_2())
        }

        @Composable
        fun SheetContent(
            offsetProvider: h0.l_2,
            alignment: e1.d_2,
            content: @Composable () -> Unit
        ) {
            // The position provider is recreated only when alignment or offsetProvider changes, so
            // recompositions with the same inputs keep the same instance.
            val positionProvider = remember(alignment, offsetProvider) { h0.k_2(alignment, offsetProvider) }
            Popup(
                popupPositionProvider = positionProvider,
                properties = c3.a0_2(1, false, false),
                content = content
            )
        }

        @Composable
        fun DraggableBox(
            offsetProvider: h0.l_2,
            isStartHandle: Boolean,
            direction: ResolvedTextDirection,
            handlesCrossed: Boolean,
            minTouchTargetSize: DpSize = DpSize.Unspecified,
            modifier: SuspendPointerInputElement
        ) {
            // The handle sits on the left when a start handle is not crossed in LTR text (or crossed in RTL text);
            // an end handle is on the left in the opposite case.
            val isLeft = if (isStartHandle) {
                (direction == ResolvedTextDirection.Ltr && !handlesCrossed) ||
                    (direction == ResolvedTextDirection.Rtl && handlesCrossed)
            } else {
                // This is the exact negation of the start-handle test, so for the same direction
                // and crossing the two handles always get opposite sides.
                !((direction == ResolvedTextDirection.Ltr && !handlesCrossed) ||
                    (direction == ResolvedTextDirection.Rtl && handlesCrossed))
            }
            val alignment = if (isLeft) e1.a_2.b else e1.a_2.a
            // The semantics block is remembered per handle kind, offset provider and side, and is
            // applied to the pointer-input element passed in as modifier.
            val semanticsModifier = modifier.semantics(
                false,
                remember(isStartHandle, offsetProvider, isLeft) { h0.e_2(offsetProvider, isStartHandle, isLeft) }
            )
            val viewConfiguration = LocalViewConfiguration.current
            // The popup content receives the current view configuration and minTouchTargetSize,
            // which stays DpSize.Unspecified unless a caller sets it.
            SheetContent(
                offsetProvider,
                alignment,
                h0.c_2(viewConfiguration, minTouchTargetSize, isLeft, semanticsModifier, offsetProvider)
            )
        }

        @Composable
        fun ClickableSurface(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
            Spacer(e1.a_2.a(modifier.size(h0.w_2.a, h0.w_2.b), h0.i_2(onClick, enabled)))
        }

        // Runs the cleanups collected while updating the data; the first failure is rethrown
        // after all cleanups ran, with later failures attached as suppressed exceptions.
        suspend fun invokeAllSuspend(migrations: List<*>, api: InitializerApi<Any?>) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // updateData must return before any cleanup runs; if it throws, the exception
            // propagates and none of the collected cleanups are invoked.
            api.updateData(MigrationUpdate(migrations, cleanUps, null))
            var cleanUpFailure: Throwable? = null
            for (cleanUp in cleanUps) {
                // Example: with three cleanups where only the second and third throw, the first
                // still completes, the second's exception is thrown and the third's sits in its
                // suppressed list.
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    val failure = cleanUpFailure
                    if (failure == null) {
                        cleanUpFailure = exception
                    } else {
                        failure.addSuppressed(exception)
                    }
                }
            }
            cleanUpFailure?.let { throw it }
        }

        // Suspends until the lifecycle has reached at least STARTED.
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            // STARTED and RESUMED both pass this check, so an already started lifecycle returns
            // without registering an observer.
            if (lifecycle.currentState >= Lifecycle.State.STARTED) return
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = object : DefaultLifecycleObserver {
                        // onStart resumes the coroutine once the lifecycle reaches STARTED; a
                        // lifecycle that never starts, such as a destroyed one, leaves the call
                        // suspended until the coroutine is cancelled.
                        override fun onStart(owner: LifecycleOwner) {
                            continuation.resume(Unit)
                        }
                    }
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                // The finally block removes the observer after both normal resumption and
                // cancellation, so it cannot fire again for a later start.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        // True when the summed distances between neighbouring items are larger horizontally than vertically.
        fun hasMinimumSpacing(items: ArrayList<k2.n_2>): Boolean {
            // Fewer than two items skip the test and return true.
            if (items.size >= 2) {
                // Each gap holds the absolute x and y distance between consecutive items, e.g.
                // positions (0,0), (10,2), (20,3) give gaps (10,2) and (10,1).
                val gaps = items.zipWithNext { previous, current ->
                    val previousPosition = previous.e().b()
                    val currentPosition = current.e().b()
                    Offset(
                        abs(previousPosition.x - currentPosition.x),
                        abs(previousPosition.y - currentPosition.y)
                    )
                }
                val total = if (gaps.size == 1) gaps.first() else gaps.reduce { sum, gap -> sum + gap }
                // Those gaps sum to (20,3); 3 < 20, so the result is true. Equal sums, or a NaN
                // coordinate, make the comparison false and the method returns false.
                if (!(total.y < total.x)) {
                    return false
                }
            }
            return true
        }

        fun applyGraphicsLayer(modifier: Modifier, shape: Shape): Modifier {
            // clip = true cuts the content to the given shape.
            return modifier.graphicsLayer(shape = shape, clip = true)
        }

        fun applyDefaultGraphicsLayer(modifier: Modifier): Modifier {
            // Clips with the graphicsLayer default shape, since none is passed.
            return modifier.graphicsLayer(clip = true)
        }

        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            // All four edges count as inside, unlike Rect.contains, which excludes the right and
            // bottom edges; a point with x equal to rect.right returns true here. A NaN coordinate
            // fails every comparison and returns false.
            if (x <= rect.right && rect.left <= x) {
                if (y <= rect.bottom && rect.top <= y) {
                    return true
                }
            }
            return false
        }

        fun createDependencies(context: Context): m8.k_2 {
            val builder = m8.f_2(context)
            // Both caches are lazy, so their initializers run only on first access and at most
            // once each.
            val memoryCache = lazy(m8.d_2(builder, 0))
            val diskCache = lazy(m8.d_2(builder, 1))
            val callFactory = lazy(m8.e_2.a)
            // All five component lists start empty.
            val components = m8.b_2(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            return m8.k_2(builder.a, builder.b, memoryCache, diskCache, callFactory, components, builder.c)
        }

        /**
         * Creates a Handler whose messages are asynchronous.
         *
         * @return A newly constructed Handler
         */
        fun createHandler(looper: Looper): Handler {
            // From API 28 the platform factory creates the asynchronous handler directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler.createAsync(looper)
            } else {
                try {
                    // Below API 28 the hidden constructor is reached by reflection, with true
                    // passed as the async flag.
                    val constructor =
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    return constructor.newInstance(looper, null, true)
                } catch (e: IllegalAccessException) {
                    // Log and use the default constructor.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) " + "constructor", e)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) " + "constructor", e)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) " + "constructor", e)
                } catch (e: InvocationTargetException) {
                    // A failure thrown inside the constructor is unwrapped: runtime exceptions and
                    // errors are rethrown unchanged, and any other cause is wrapped in a
                    // RuntimeException.
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }

                // Reached only after a logged reflection failure; this handler's messages are not
                // asynchronous.
                return Handler(looper)
            }
        }

        // Draws a cleared bitmap holding a square and a circle of the given radius, reusing the cached one when big enough.
        fun obtainMaskBitmap(cacheScope: CacheDrawScope, radius: Float): ImageBitmap {
            // The side is twice the rounded-up radius, e.g. radius 7.3 gives ceil 8 and a 16 by 16
            // bitmap.
            val size = ceil(radius).toInt() * 2
            var bitmap = cornerBitmap
            var canvas = cornerCanvas
            var drawScope = cornerDrawScope
            // The bitmap only grows: it is replaced when missing or too small and otherwise reused
            // even when larger than needed, with the canvas recreated alongside it so the two
            // always match.
            if (bitmap == null || canvas == null || size > bitmap.width || size > bitmap.height) {
                bitmap = ImageBitmap(size, size, ImageBitmapConfig.Alpha8)
                cornerBitmap = bitmap
                canvas = Canvas(bitmap)
                cornerCanvas = canvas
            }
            // The draw scope is created once and kept independently of the bitmap.
            if (drawScope == null) {
                drawScope = CanvasDrawScope()
                cornerDrawScope = drawScope
            }
            drawScope.draw(
                cacheScope,
                cacheScope.layoutDirection,
                canvas,
                Size(bitmap.width.toFloat(), bitmap.height.toFloat())
            ) {
                // Clearing the full bitmap first removes pixels left by an earlier call with a
                // larger radius, since the drawing area is the whole bitmap, not size.
                drawRect(Color.Black, size = drawContext.size, blendMode = BlendMode.Clear)
                // With radius 8 the square covers (0,0) to (8,8) and the circle is centred at
                // (8,8), so the two overlap in the top-left quarter of the circle.
                drawRect(Color(0xFF000000), topLeft = Offset.Zero, size = Size(radius, radius))
                drawCircle(Color(0xFF000000), radius, Offset(radius, radius))
            }
            // The returned bitmap is the shared instance; the next call redraws it, so callers
            // must use it before calling again.
            return bitmap
        }

        fun readBytes(data: ByteArray, position: Int, registers: ArrayDecoders.Registers): Int {
            // position points at the length varint; the bytes start at the returned position and
            // the length is read from int1.
            val varint32Result = readVarint32(data, position, registers)
            val length = registers.int1
            if (length >= 0) {
                // The length is checked against the end of the array; one that runs past it throws
                // truncatedMessage, and a negative length throws negativeSize.
                if (length <= data.size - varint32Result) {
                    // A zero length reuses ByteString.EMPTY instead of copying; otherwise the
                    // bytes are copied and the position just after them is returned.
                    if (length == 0) {
                        registers.object1 = ByteString.EMPTY
                        return varint32Result
                    } else {
                        registers.object1 = ByteString.copyFrom(data, varint32Result, length)
                        return varint32Result + length
                    }
                } else throw InvalidProtocolBufferException.truncatedMessage()
            } else throw InvalidProtocolBufferException.negativeSize()
        }

        fun readLittleEndianInt(buffer: ByteArray, pos: Int): Int {
            // Masking with 0xff stops sign extension of negative bytes; bytes 01 00 00 80 give
            // 0x80000001, a negative Int. pos through pos + 3 must lie inside the buffer.
            val b0: Int = (buffer.get(pos).toInt() and 0xff)
            val b1: Int = (buffer.get(pos + 1).toInt() and 0xff)
            val b2: Int = (buffer.get(pos + 2).toInt() and 0xff)
            val b3: Int = (buffer.get(pos + 3).toInt() and 0xff)
            return b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
        }

        fun readLittleEndianLong(buffer: ByteArray, pos: Int): Long {
            // Same as readLittleEndianInt over eight bytes, least significant first; each byte is
            // masked before shifting so a negative byte cannot set the higher bits.
            return (buffer.get(pos).toLong() and 255L) or ((buffer.get(pos + 1).toLong() and 255L) shl 8) or ((buffer.get(pos + 2).toLong() and 255L) shl 16) or ((buffer.get(pos + 3).toLong() and 255L) shl 24) or ((buffer.get(pos + 4).toLong() and 255L) shl 32) or ((buffer.get(pos + 5).toLong() and 255L) shl 40) or ((buffer.get(pos + 6).toLong() and 255L) shl 48) or ((buffer.get(pos + 7).toLong() and 255L) shl 56)
        }

        fun parseRepeatedMessage(
            schema: Schema<Any>,
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            list: Internal.ProtobufList<Any>,
            registers: ArrayDecoders.Registers
        ): Int {
            // position points at the length prefix of the first element, since the caller has
            // already consumed its tag.
            val next = schema.newInstance()
            val nextPosition = parseMessage(next, schema, data, position, limit, registers)
            schema.makeImmutable(next)
            registers.object1 = next
            list.add(next)
            var currentPosition = nextPosition
            // After each element the next tag is read; a different tag ends the loop, and the
            // returned position stays before that tag so the caller reads it again.
            while (currentPosition < limit) {
                val nextVarint32Pos = readVarint32(data, currentPosition, registers)
                if (tag != registers.int1) {
                    break
                }
                val nextMsg = schema.newInstance()
                currentPosition = parseMessage(nextMsg, schema, data, nextVarint32Pos, limit, registers)
                // Each element is made immutable before it is added, and object1 ends holding the
                // last one parsed.
                schema.makeImmutable(nextMsg)
                registers.object1 = nextMsg
                list.add(nextMsg)
            }
            return currentPosition
        }

        fun parseField(
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            unknownFields: UnknownFieldSetLite,
            registers: ArrayDecoders.Registers
        ): Int {
            // Shifting out the three wire-type bits leaves the field number; field number 0 is
            // rejected.
            when (tag.ushr(3)) {
                0 -> {
                    throw InvalidProtocolBufferException.invalidTag()
                }
            }
            // The low three bits select the wire type; type 4 here, as well as 6 and 7, falls to
            // invalidTag.
            when (tag and 7) {
                0 -> {
                    // Type 0 stores the full 64-bit varint value.
                    val varintPos = readVarint64(data, position, registers)
                    unknownFields.storeField(tag, registers.long1)
                    return varintPos
                }

                1 -> {
                    // Types 1 and 5 read fixed eight and four little-endian bytes and advance by
                    // exactly that count.
                    unknownFields.storeField(tag, readLittleEndianLong(data, position))
                    return position + 8
                }

                2 -> {
                    // Type 2 follows the same length rules as readBytes, storing the bytes under
                    // the tag.
                    val varintPos = readVarint32(data, position, registers)
                    val length = registers.int1
                    if (length >= 0) {
                        if (length <= data.size - varintPos) {
                            if (length == 0) {
                                unknownFields.storeField(tag, ByteString.EMPTY)
                            } else {
                                unknownFields.storeField(tag, ByteString.copyFrom(data, varintPos, length))
                            }
                            return varintPos + length
                        } else throw InvalidProtocolBufferException.truncatedMessage()
                    } else throw InvalidProtocolBufferException.negativeSize()
                }

                3 -> {
                    val child = UnknownFieldSetLite.newInstance()
                    // The end tag keeps the field number and swaps in wire type 4: tag 11 (field
                    // 1, type 3) gives (11 and not 7) or 4 = 12.
                    val endTag = (tag and 7.inv()) or 4
                    var sawEndTag = false
                    var currentPosition = position
                    while (currentPosition < limit) {
                        currentPosition = readVarint32(data, currentPosition, registers)
                        val nextTag = registers.int1
                        if (nextTag == endTag) {
                            sawEndTag = true
                            break
                        }
                        // Nested fields, including nested groups, are parsed recursively into
                        // child rather than into the outer set.
                        currentPosition = parseField(nextTag, data, currentPosition, limit, child, registers)
                    }
                    // Hitting limit without the end tag, or overrunning limit, throws
                    // parseFailure; on success the returned position is just past the end tag.
                    if (!sawEndTag || currentPosition > limit) {
                        throw InvalidProtocolBufferException.parseFailure()
                    }
                    unknownFields.storeField(tag, child)
                    return currentPosition
                }

                5 -> {
                    unknownFields.storeField(tag, readLittleEndianInt(data, position))
                    return position + 4
                }

                else -> {
                    throw InvalidProtocolBufferException.invalidTag()
                }
            }
        }

        fun readVarint32Slow(firstByte: Int, data: ByteArray, position: Int, registers: ArrayDecoders.Registers): Int {
            // firstByte is the already-read first byte, negative because its continuation bit is
            // set; its low seven bits are the lowest bits of the result.
            var value = firstByte and 0x7f
            var pos = position
            // Each further byte adds seven bits at the next shift, and the first byte with its
            // high bit clear ends the value; bytes 0x96 0x01 give 0x16 or (1 shl 7) = 150 and
            // return position + 1.
            var b = data[pos++]
            if (b >= 0) {
                registers.int1 = value or (b.toInt() shl 7)
                return pos
            }
            value = value or ((b.toInt() and 0x7f) shl 7)
            b = data[pos++]
            if (b >= 0) {
                registers.int1 = value or (b.toInt() shl 14)
                return pos
            }
            value = value or ((b.toInt() and 0x7f) shl 14)
            b = data[pos++]
            if (b >= 0) {
                registers.int1 = value or (b.toInt() shl 21)
                return pos
            }
            value = value or ((b.toInt() and 0x7f) shl 21)
            b = data[pos++]
            if (b >= 0) {
                // The fifth byte lands at shift 28, so only its low four bits fit in an Int; any
                // higher bits are lost.
                registers.int1 = value or (b.toInt() shl 28)
                return pos
            }
            value = value or ((b.toInt() and 0x7f) shl 28)
            // Skip the remaining continuation bytes of an over-long varint.
            while (data[pos++] < 0) {
            }
            registers.int1 = value
            return pos
        }

        fun readVarint32(data: ByteArray, position: Int, registers: ArrayDecoders.Registers): Int {
            val next: Int = position + 1
            val b: Byte = data[position]
            // A non-negative byte is a complete one-byte value 0 to 127; anything else goes to the
            // slow path with position already advanced past the first byte.
            if (b >= 0) {
                registers.int1 = b.toInt()
                return next
            }
            return readVarint32Slow(b.toInt(), data, next, registers)
        }

        /**
         * Reads consecutive varint fields that carry the same tag into the list.
         */
        fun readPackedVarints(
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            list: Internal.ProtobufList<*>,
            registers: ArrayDecoders.Registers
        ): Int {
            // The list must be an IntArrayList, or the cast throws ClassCastException; values are
            // stored as 32-bit ints.
            val intList = list as IntArrayList
            // position points at the first value, its tag already consumed by the caller.
            var currentPosition = readVarint32(data, position, registers)
            intList.addInt(registers.int1)
            while (currentPosition < limit) {
                val nextPosition = readVarint32(data, currentPosition, registers)
                // Each round reads a tag and, only when it matches, the value after it; for tag 8
                // and bytes 01 08 02 10 the list gets 1 and 2 and the returned position stops at
                // the 10 byte.
                if (tag != registers.int1) {
                    break
                }
                currentPosition = readVarint32(data, nextPosition, registers)
                intList.addInt(registers.int1)
            }
            return currentPosition
        }

        fun readVarint64(data: ByteArray, position: Int, registers: ArrayDecoders.Registers): Int {
            var pos = position + 1
            // A non-negative first byte is the whole value; otherwise each byte's low seven bits
            // are added at shifts of 7, 14 and so on until a byte with the high bit clear.
            // Example: 0xAC 0x02 gives 0x2C or (2 shl 7) = 300.
            val first = data[position].toLong()
            if (first >= 0L) {
                registers.long1 = first
                return pos
            }
            var b = data[pos++]
            var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = data[pos++]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
            }
            registers.long1 = value
            return pos
        }

        fun findLeafDestination(graph: NavGraph): NavDestination {
            // Starts at the graph's start destination and follows nested graphs through their own
            // start destinations, normally ending at the first destination reached that is not a
            // NavGraph.
            val startDest = graph.findNode(graph.startDestinationId, true)
            return generateSequence(startDest) {
                // If a nested graph's start node is not found, the sequence ends there and that
                // graph is returned. A null outer start node gives an empty sequence, and last()
                // throws NoSuchElementException.
                if (it is NavGraph) it.findNode(it.startDestinationId) else null
            }.last()
        }

        var firstState: ImageVector? = null
        var secondState: ImageVector? = null
        var thirdState: ImageVector? = null
        var fourthState: ImageVector? = null

        /**
         * Consecutive indices 0 to 7 returned by flagToIndex for flags 1 through 128; flag 256
         * maps to 8 directly, one past the last named index.
         */
        const val INDEX_STATUS_BARS = 0
        const val INDEX_NAVIGATION_BARS = 1
        const val INDEX_CAPTION_BAR = 2
        const val INDEX_IME = 3
        const val INDEX_SYSTEM_GESTURES = 4
        const val INDEX_MANDATORY_SYSTEM_GESTURES = 5
        const val INDEX_TAPPABLE_ELEMENT = 6
        const val INDEX_DISPLAY_CUTOUT = 7
    }
}
