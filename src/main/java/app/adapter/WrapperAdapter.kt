/*
 * Adapts one untyped target object to many unrelated contracts: list-layout child bounds,
 * animation and fling specs, Play services task callbacks, WebVTT-in-MP4 cue parsing, vector path
 * building, pointer tracking, multimap bookkeeping and bundle copying. Each method casts target to
 * the single type it needs, so only the methods that match the object the instance was built with
 * can be used; the rest throw on the cast. The Int constructor chooses that backing object: an
 * ArrayList for the path methods, an ObjectMap for add, remove and removeValuesMatching, a
 * LongObjectMap for toPointerEvent, a ByteReader for parse and a HashMap for copyBundleValues.
 * State lives only in target, which these methods mutate in place.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.a1_2
import androidx.lifecycle.h0_2

import animation.AnimationLookup
import animation.AnimationStates
import animation.AnimationVector
import animation.FixedFloatSpec
import animation.FloatDecaySpec
import animation.FloatSpec
import animation.VectorizedSpec

import bitmaps.BitmapSizes

import cache.CacheKeyHolder
import cache.CachedResult
import cache.ResultCache

import callbacks.OffsetCallback

import app.audiobook.ChapterMetadata

import collection.LongObjectMap
import collection.ObjectMap
import collection.ScatterDefaults
import collection.ValueSet

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.t_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import core.DataValues
import core.RecaptchaCallWrapper

import cues.Cue
import cues.CueBuilder

import datasource.ContentDataSource
import datasource.HttpSettings
import datasource.SourceSpec

import decay.SplineDecay

import documents.StoredFile

import fling.FlingAnimations
import fling.FlingBehavior
import fling.FlingContinuation
import fling.FlingResult

import geometry.OffsetValue
import geometry.SizeValue

import gestures.ScrollScope

import app.dispatch3.MultiRoleHolder

import target.DrawableTarget

import input.DataInput
import input.InputEventData

import java.util.Collections
import java.util.Optional

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import layout.CoordinateSpace

import lexer.BufferedTextSource

import loader.CacheLookup

import mediautil.ByteReader
import mediautil.Checks
import mediautil.PlatformInfo
import mediautil.ResultConsumer

import image.cache.CacheKey
import image.cache.CacheValue
import memcache.MemoryCacheStore

import media.chapters.MarkData
import media.chapters.Mp4ChapterExtractorOutput

import okhttp3.ResponseBody

import packing.FloatPacking

import painter.AsyncPainter
import painter.LoadingState

import parsing.ParseSource

import physics.FlingConstants

import playback.Resettable

import pointer.PointerChange
import pointer.PointerSample
import pointer.PreviousPointer

import retrofit2.Converter

import subtitle.CueParser
import subtitle.CueSubtitle
import subtitle.ParseOptions
import subtitle.TimedCues

import subtitleutil.SubtitleAdapters

import support.BitmapStore
import support.DelegateSpec
import support.TaggedPair

import telemetry.TelemetryClient
import telemetry.TelemetryService

import app.reader.Density

import vector.ArcToNode
import vector.CubicToNode
import vector.HorizontalLineNode
import vector.MoveToNode
import vector.PathNodes
import vector.QuadToNode
import vector.RelativeArcToNode
import vector.RelativeCubicToNode
import vector.RelativeLineToNode
import vector.RelativeMoveToNode
import vector.RelativeQuadToNode
import vector.VerticalLineNode

import webvtt.WebvttCueInfoBuilder
import webvtt.WebvttCueParser

import widget.BoundsCallback
import widget.ChapterTrackReader
import widget.ItemLayoutParams
import widget.ListLayout
import widget.Pool

/**
 * target is read and cast on every call rather than once, so reassigning this public field changes
 * which methods work from then on.
 */
open class WrapperAdapter(@JvmField var target: Any?) : Continuation<Any?, Any?>, BoundsCallback, DrawableTarget,
    RemoteCall<Any?, Any?>, Resettable, VectorizedSpec, AnimationLookup, Converter<Any?, Any?>, FlingBehavior,
    MemoryCacheStore, CueParser {

    /**
     * Wraps a spline decay built from the default fling constants and the density, the
     * FloatDecaySpec that performFling casts target to.
     */
    constructor(density: Density) : this(SplineDecay(FlingConstants.DEFAULT, density))

    // the kind selects which backing value this adapter wraps
    constructor(kind: Int) : this(
        when (kind) {
            // Capacity 32 only presizes the list; the add* path methods grow it as nodes are
            // appended.
            16 -> ArrayList<Any?>(32)
            23 -> {
                ScatterDefaults.emptyGroup
                ObjectMap()
            }
            // Holds the previous pointer state per id across toPointerEvent calls.
            27 -> LongObjectMap(null)
            // Reused by parse, which resets it to each new input array.
            28 -> ByteReader()
            29 -> HashMap<Any?, Any?>()
            else -> Pool(8)
        },
    )

    /**
     * Leaves target null, which only hideSoftInput and requestFocusOnRoot accept; they do nothing
     * in that case.
     */
    constructor() : this(null as Any?)

    override fun childStart(view: View?): Int {
        val params = view!!.getLayoutParams() as ItemLayoutParams
        // Start edge includes decoration and margin: with top 100, decor inset top 4 and topMargin
        // 8 the result is 88.
        return view.getTop() - (view.getLayoutParams() as ItemLayoutParams).decorInsets.top - params.topMargin
    }
    override fun cueReplacementBehavior(): Int {
        return 2
    }
    override fun parentEnd(): Int {
        val layout = target as ListLayout
        // Bottom edge of the usable area, inside the bottom padding.
        return layout.height - layout.paddingBottom()
    }
    override fun childAt(i: Int): View? {
        return (target as ListLayout).childAt(i)
    }
    override fun parentStart(): Int {
        return (target as ListLayout).paddingTop()
    }
    override fun childEnd(view: View?): Int {
        val params = view!!.getLayoutParams() as ItemLayoutParams
        // Mirror of childStart: bottom 200, decor inset bottom 4 and bottomMargin 8 give 212.
        return view.getBottom() + (view.getLayoutParams() as ItemLayoutParams).decorInsets.bottom + params.bottomMargin
    }
    override fun isInfinite(): Boolean {
        // The cast makes a non-DelegateSpec target fail here even though the answer is always
        // false.
        target as DelegateSpec
        return false
    }
    override fun velocityAt(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as DelegateSpec).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }
    override fun performFling(scope: ScrollScope, offset: Float?, velocity: Float?, onUpdate: OffsetCallback, continuation: FlingContinuation): Any? {
        val distance = offset!!.toFloat()
        val initialVelocity = velocity!!.toFloat()
        // The animation starts at 0 with the given velocity, so the decay runs from a zero origin.
        val state = AnimationStates.create(0.0f, initialVelocity, 28)
        // The passed target keeps the size of the offset but takes the sign of the velocity:
        // offset -30 with velocity 500 passes 30, while distance stays -30.
        val magnitude = Math.abs(distance)
        val result = FlingAnimations.runDecay(
            scope,
            Math.signum(initialVelocity) * magnitude,
            distance,
            state,
            target as FloatDecaySpec?,
            onUpdate,
            continuation,
        )
        // A suspended decay returns the marker unchanged so the caller resumes later; only a
        // finished run is cast to FlingResult.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as FlingResult
    }
    override fun endVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as DelegateSpec).endVelocity(initialValue, targetValue, initialVelocity)
    }
    override fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return (target as DelegateSpec).durationNanos(initialValue, targetValue, initialVelocity)
    }
    override fun valueAt(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as DelegateSpec).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }
    override fun trimMemory(level: Int) {
    }
    /**
     * Runs when the token task completes; both branches hand a token string to continueWithToken,
     * so the chained call goes ahead either way.
     */
    override fun then(task: Task<Any?>): Any? {
        val wrapper = target as RecaptchaCallWrapper
        if (!task.isSuccessful()) {
            val exception = task.getException()
            // A failed task must carry an exception; this check throws before logging if it does
            // not.
            Preconditions.checkNotNull(exception)
            Log.e("RecaptchaCallWrapper", ("Failed to get Recaptcha token, error - " + exception!!.message) + "\n\n Failing open with a fake token.")
            // On failure the fixed string "NO_RECAPTCHA" is passed on in place of a real token,
            // after the error is logged.
            return wrapper.continueWithToken("NO_RECAPTCHA")
        }
        return wrapper.continueWithToken(task.getResult() as String?)
    }
    /**
     * Order matters: the parcel comes from the service, target is written into it, it is sent with
     * code 1, and only then is the task completed with a null result.
     */
    override fun accept(client: Any?, source: TaskCompletionSource<Any?>) {
        val telemetryClient = client as TelemetryClient
        val service = telemetryClient.getService() as TelemetryService
        val data = target as t_2?
        val parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(1, parcel)
        source.setResult(null)
    }
    override fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        (target as BitmapStore).put(key, bitmap, extras, BitmapSizes.byteCount(bitmap))
    }
    override fun lookup(key: CacheKey?): CacheValue? {
        return null
    }
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer<TimedCues>) {
        val buffer = target as ByteReader
        // The limit is set to offset + length before the position, so bytesLeft counts only the
        // requested slice.
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (buffer.bytesLeft() > 0) {
            // Each top-level box starts with an 8-byte header, a size that includes those 8 bytes
            // and a type.
            Checks.checkCondition("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8)
            var remaining: Int = buffer.readInt()
            // 'vttc' box: a single cue
            if (buffer.readInt() == 1987343459) {
                // The 8 header bytes are already read, so remaining now covers only the child
                // boxes.
                remaining -= 8
                var text: CharSequence? = null
                var builder: CueBuilder? = null
                while (remaining > 0) {
                    Checks.checkCondition("Incomplete vtt cue box header found.", remaining >= 8)
                    val boxSize: Int = buffer.readInt()
                    val boxType: Int = buffer.readInt()
                    remaining -= 8
                    // Child sizes also include their 8-byte header; a child of size 20 carries 12
                    // payload bytes.
                    val payloadLength: Int = boxSize - 8
                    val payloadData = buffer.data
                    val position = buffer.position
                    PlatformInfo.sdkInt
                    // Every child payload is decoded as UTF-8 and skipped, whatever its type, so
                    // unknown child boxes are passed over.
                    val payload = String(payloadData, position, payloadLength, Charsets.UTF_8)
                    buffer.skipBytes(payloadLength)
                    remaining -= payloadLength
                    // 'sttg' box: cue settings
                    if (boxType == 1937011815) {
                        val info = WebvttCueInfoBuilder()
                        WebvttCueParser.parseCueSettings(payload, info)
                        builder = info.toCueBuilder()
                        continue
                    }
                    // 'payl' box: cue text
                    if (boxType == 1885436268) {
                        // Leading and trailing characters at or below space are trimmed before the
                        // text is parsed; a later text box replaces an earlier one.
                        text = WebvttCueParser.parseCueText(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A cue box without a text child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: Cue
                // When settings were present their builder gets the text; otherwise a builder with
                // default settings is used.
                if (builder != null) {
                    builder.text = text
                    cue = builder.build()
                } else {
                    WebvttCueParser.CUE_HEADER
                    val info = WebvttCueInfoBuilder()
                    info.text = text
                    cue = info.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            // Any other top-level box is skipped whole: its size minus the 8 header bytes already
            // read.
            remaining -= 8
            buffer.skipBytes(remaining)
        }
        // All cues from the slice go out together in a single TimedCues, once, after the loop
        // ends.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }
    override fun parseToSubtitle(data: ByteArray, offset: Int, length: Int): CueSubtitle {
        // The range is copied into a new array first, so the adapter receives exactly length bytes
        // starting at index 0.
        return SubtitleAdapters.toLegacy(this, data.copyOfRange(offset, offset + length), length)
    }
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody?
        return Optional.ofNullable((target as Converter<ResponseBody?, Any?>).convert(body))
    }
    override fun get(index: Int): FloatSpec {
        // The index is ignored; every index gets the same target spec.
        return target as FixedFloatSpec
    }
    override fun onStart(placeholder: Drawable?) {
        val painter = target as AsyncPainter
        // A missing placeholder still updates the state, with a null painter.
        painter.updateState(LoadingState(if (placeholder != null) painter.toPainter(placeholder) else null))
    }
    override fun onError(result: Drawable?) {
    }
    override fun onSuccess(result: Drawable?) {
    }
    override fun reset() {
    }

    /**
     * Flag 0 requests hiding with no extra conditions; a null target does nothing.
     */
    fun hideSoftInput() {
        val view = target as View?
        if (view != null) {
            (view.getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                view.getWindowToken(),
                0,
            )
        }
    }

    /**
     * The path methods append one node each in call order, so the list reads as the path's command
     * sequence.
     */
    fun addMoveTo(x: Float, y: Float) {
        val list = target as ArrayList<Any?>
        list.add(MoveToNode(x, y))
    }

    fun addRelativeMoveTo(x: Float, y: Float) {
        val list = target as ArrayList<Any?>
        list.add(RelativeMoveToNode(x, y))
    }

    fun addVerticalLine(y: Float) {
        val list = target as ArrayList<Any?>
        list.add(VerticalLineNode(y))
    }

    fun addHorizontalLine(x: Float) {
        val list = target as ArrayList<Any?>
        list.add(HorizontalLineNode(x))
    }

    fun addRelativeLineTo(x: Float, y: Float) {
        val list = target as ArrayList<Any?>
        list.add(RelativeLineToNode(x, y))
    }

    fun addQuadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        val list = target as ArrayList<Any?>
        list.add(QuadToNode(x1, y1, x2, y2))
    }

    fun addRelativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        val list = target as ArrayList<Any?>
        list.add(RelativeQuadToNode(dx1, dy1, dx2, dy2))
    }

    fun addCubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        val list = target as ArrayList<Any?>
        list.add(CubicToNode(x1, y1, x2, y2, x3, y3))
    }

    fun addRelativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        val list = target as ArrayList<Any?>
        list.add(RelativeCubicToNode(dx1, dy1, dx2, dy2, dx3, dy3))
    }

    fun addClose() {
        (target as ArrayList<Any?>).add(PathNodes.CLOSE)
    }

    /**
     * Shrinks the current size by the two insets and shifts the origin by left and top: width 100
     * with left 10 and right 20 becomes 70.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val drawScope = target as a1_2
        val transform = drawScope.C()
        val size = FloatPacking.pack(
            SizeValue.width(drawScope.F()) - (right + left),
            SizeValue.height(drawScope.F()) - (bottom + top),
        )
        // Negative results throw before any state changes; a NaN result also fails the >= test and
        // throws.
        if (!(SizeValue.width(size) >= 0.0f) || !(SizeValue.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        // The size is set before the translate, and both happen only after validation passes.
        drawScope.T(size)
        transform.translate(left, top)
    }

    fun translate(dx: Float, dy: Float) {
        (target as a1_2).C().translate(dx, dy)
    }

    fun addArcTo(horizontalEllipseRadius: Float) {
        val path = target as ArrayList<Any?>
        path.add(ArcToNode(horizontalEllipseRadius))
    }

    fun addRelativeArcTo(horizontalEllipseRadius: Float) {
        val path = target as ArrayList<Any?>
        path.add(RelativeArcToNode(horizontalEllipseRadius))
    }

    /**
     * Builds one change per sample, keyed by pointer id, pairing each current sample with that
     * pointer's state from the previous call.
     */
    fun toPointerEvent(event: InputEventData, coordinates: CoordinateSpace): TaggedPair {
        val previousPointers = target as LongObjectMap
        val samples = event.changes as List<*>
        val changes = LongObjectMap(samples.size)
        val size = samples.size
        for (i in 0 until size) {
            val sample = samples[i] as PointerSample
            val id = sample.id
            // previousPointers holds only pointers that were down at the end of the last call.
            val previous = previousPointers.get(id) as PreviousPointer?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time reports its own uptime and position as previous,
            // and previous down as false.
            if (previous == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                previousUptime = previous.uptime
                previousDown = previous.down
                // Stored positions are in screen space, so they are mapped into the current local
                // coordinates on each call.
                previousPosition = coordinates.screenToLocal(previous.positionOnScreen)
            }
            val changeId = sample.id
            changes.store(
                PointerChange(
                    changeId,
                    sample.uptime,
                    sample.position,
                    sample.down,
                    sample.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    sample.type,
                    sample.historical,
                    sample.scrollDelta,
                    sample.originalEventPosition,
                ),
                changeId,
            )
            // Down pointers are stored for the next call; released ones are dropped, so a later
            // reuse of the id starts fresh.
            val down = sample.down
            if (down) {
                previousPointers.store(PreviousPointer(sample.uptime, sample.positionOnScreen, down), id)
            } else {
                previousPointers.remove(id)
            }
        }
        return TaggedPair(10, changes, event)
    }

    /**
     * Each key holds either one value or a ValueSet of several; returns true only when something
     * was removed.
     */
    fun remove(key: Any?, value: Any?): Boolean {
        val map = target as ObjectMap
        val existing: Any? = map.get(key)
        if (existing == null) {
            return false
        }
        if (existing is ValueSet) {
            val removed = existing.remove(value)
            // A set emptied by this removal takes its key out with it, so no key maps to an empty
            // set.
            if (removed && existing.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A single value is matched with equals, while add and removeValuesMatching compare single
        // values by identity.
        if (existing == value) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * Stores value under key, turning a single value into a ValueSet when a second, different
     * instance arrives.
     */
    fun add(key: Any?, value: Any?) {
        val map = target as ObjectMap
        // A negative result means the key is absent and encodes the free slot as its bitwise
        // inverse.
        val index: Int = map.findInsertIndex(key)
        val isNew = index < 0
        val existing: Any? = if (isNew) null else map.values[index]
        var stored: Any? = value
        if (existing != null) {
            if (existing is ValueSet) {
                existing.add(value)
                stored = existing
            } else if (existing !== value) {
                val set = ValueSet()
                set.add(existing)
                set.add(value)
                stored = set
            } else {
                stored = existing
            }
        }
        if (isNew) {
            // Inverts the encoded slot: an index of -5 gives slot 4.
            val slot: Int = index.inv()
            map.keys[slot] = key
            map.values[slot] = stored
            return
        }
        map.values[index] = stored
    }

    fun fetchCached(): CachedResult? {
        val lookup = target as CacheLookup
        val cache = lookup.cache as ResultCache
        // Marking the lookup in use and reading the cache happen under one lock on the cache, so
        // no other holder of that lock sees one without the other.
        val entry = synchronized(cache) {
            lookup.setInUse(true)
            cache.get((lookup.keyHolder as CacheKeyHolder).key)
        }
        // A miss returns null; a hit is wrapped in a new result object.
        if (entry != null) {
            return CachedResult(entry)
        }
        return null
    }

    /**
     * Returns the buffered text only when the source buffers text and the buffer is not empty;
     * otherwise null.
     */
    fun getBuilderText(): StringBuilder? {
        val source = target as ParseSource
        if (source is BufferedTextSource) {
            val builder: StringBuilder = source.buffer.builder
            if (builder.length != 0) {
                return builder
            }
        }
        return null
    }

    /**
     * Copies each entry into the target HashMap, keeping null, boxed primitives, strings and
     * object arrays as they are and boxing primitive arrays; a null map throws at once.
     */
    fun copyBundleValues(inputs: HashMap<*, *>?) {
        for (entry in inputs!!.entries) {
            val key = entry.key as String?
            val value = entry.value
            val outputs = target as HashMap<String?, Any?>
            if (value == null) {
                outputs.put(key, null)
            } else {
                val valueClass: Class<*> = value.javaClass
                // Classes are compared exactly, so only these listed types pass as they are.
                if (valueClass == Boolean::class.javaObjectType || valueClass == Byte::class.javaObjectType ||
                    valueClass == Int::class.javaObjectType || valueClass == Long::class.javaObjectType ||
                    valueClass == Float::class.javaObjectType || valueClass == Double::class.javaObjectType ||
                    valueClass == String::class.java || valueClass == Array<Boolean>::class.java ||
                    valueClass == Array<Byte>::class.java || valueClass == Array<Int>::class.java ||
                    valueClass == Array<Long>::class.java || valueClass == Array<Float>::class.java ||
                    valueClass == Array<Double>::class.java || valueClass == Array<String>::class.java
                ) {
                    outputs.put(key, value)
                } else if (valueClass == BooleanArray::class.java) {
                    // Each primitive array becomes a new boxed array of equal length: IntArray [1,
                    // 2] is stored as Array<Int?> [1, 2].
                    val arr = value as BooleanArray
                    DataValues.tag
                    val boxed: Array<Boolean?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else if (valueClass == ByteArray::class.java) {
                    val arr = value as ByteArray
                    DataValues.tag
                    val boxed: Array<Byte?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else if (valueClass == IntArray::class.java) {
                    val arr = value as IntArray
                    DataValues.tag
                    val boxed: Array<Int?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else if (valueClass == LongArray::class.java) {
                    val arr = value as LongArray
                    DataValues.tag
                    val boxed: Array<Long?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else if (valueClass == FloatArray::class.java) {
                    val arr = value as FloatArray
                    DataValues.tag
                    val boxed: Array<Float?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else if (valueClass == DoubleArray::class.java) {
                    val arr = value as DoubleArray
                    DataValues.tag
                    val boxed: Array<Double?> = arrayOfNulls(arr.size)
                    for (i in arr.indices) {
                        boxed[i] = arr[i]
                    }
                    outputs.put(key, boxed)
                } else {
                    // Any other type stops the copy; entries already copied stay in the target.
                    throw IllegalArgumentException(
                        "Key $key has invalid type $valueClass")
                }
            }
        }
    }

    /**
     * Moves the pivot to the origin, scales, then moves it back, so the pivot point stays fixed.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as a1_2).C()
        transform.translate(OffsetValue.x(pivot), OffsetValue.y(pivot))
        transform.scale(scaleX, scaleY)
        transform.translate(-OffsetValue.x(pivot), -OffsetValue.y(pivot))
    }

    /**
     * Same pivot pattern as scaleAround, with a rotation in degrees.
     */
    fun rotateAround(degrees: Float, pivot: Long) {
        val transform = (target as a1_2).C()
        transform.translate(OffsetValue.x(pivot), OffsetValue.y(pivot))
        transform.rotate(degrees)
        transform.translate(-OffsetValue.x(pivot), -OffsetValue.y(pivot))
    }

    /**
     * Drops oldValue from every key: it is removed from sets, emptied sets lose their key, and
     * single values that are this exact instance are removed.
     */
    fun removeValuesMatching(oldValue: Any?) {
        val map = target as ObjectMap
        val table: LongArray = map.metadata
        // Groups 0 through lastGroup are walked; with four metadata longs, lastGroup is 2.
        val lastGroup = table.size - 2
        if (lastGroup >= 0) {
            var i = 0
            while (true) {
                var slot: Long = table[i]
                // skip groups whose control bytes are all empty or deleted
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // Every group but the last covers 8 slots; when i equals lastGroup the shifted
                    // term is 1, so the last group covers 7.
                    val count = 8 - ((i - lastGroup).inv() ushr 31)
                    var j = 0
                    while (j < count) {
                        // Each low byte is one slot's control byte; values under 128 mark a slot
                        // that holds an entry.
                        if ((slot and 0xffL) < 128L) {
                            // Slot index is group times 8 plus position: group 2, position 3 gives
                            // slot 19.
                            val valueIx = (i shl 3) + j
                            map.keys[valueIx]
                            val existing: Any? = map.values[valueIx]
                            val remove: Boolean
                            if (existing is ValueSet) {
                                existing.remove(oldValue)
                                remove = existing.isEmpty()
                            } else {
                                remove = existing === oldValue
                            }
                            if (remove) {
                                // The removal happens while the walk goes on; the current group's
                                // control bytes were copied into slot before the loop.
                                map.removeValueAt(valueIx)
                            }
                        }
                        // Shifts the next slot's control byte into the low byte.
                        slot = slot shr 8
                        ++j
                    }
                    // Only the last group has fewer than 8 slots, so this ends the walk after it.
                    if (count != 8) {
                        return
                    }
                }
                if (i == lastGroup) {
                    return
                }
                ++i
            }
        }
    }

    fun requestFocusOnRoot() {
        val root = target as View?
        if (root != null) {
            var toFocus: View?
            if (!root.isInEditMode() && !root.onCheckIsTextEditor()) {
                // A view that is not an editor and not in edit mode does not take focus; the view
                // already focused in its window is used.
                toFocus = root.getRootView().findFocus()
            } else {
                // An editor or edit-mode view asks for focus itself and becomes the target.
                root.requestFocus()
                toFocus = root
            }
            // If nothing in the window holds focus, the content view is used.
            if (toFocus == null) {
                toFocus = root.getRootView().findViewById<View?>(android.R.id.content)
            }
            // The post happens only if the window has focus, and runs later on the view's message
            // queue.
            if (toFocus != null && toFocus.hasWindowFocus()) {
                toFocus.post(h0_2(toFocus, 22))
            }
        }
    }
}
