/*
 * Gathers unrelated helpers in the companion of an abstract class: byte and string utilities such
 * as concatenation, XOR, ASCII case handling, octal escaping and range and overflow checks, plus
 * vector-path helpers, text-selection and bidi queries, an MP4 cover-art scanner over a
 * FileChannel, and Compose UI for the lookup and resources screens. The abstract members form a
 * contract for concrete subclasses, and isValidUtf8 is built on one of them. The screens keep
 * their UI state in remembered MutableStates and saved-state-handle flows, and read
 * lifecycle-aware values through collectAsStateWithLifecycle. Sheets and dialogs are composed
 * below the main content while their holders are non-null. Cover-art reading runs from
 * readUriBytes to findCoverArt to readAtomHeader.
 */
package android.support.v4.media.session

import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.collection.LongSparseArray
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.ByteString
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import app.playback.AudioPlayButton
import components.ListScrollTracker
import components.LocalListScrollRegistry
import components.MetadataEditorDialog
import components.PronunciationText
import components.RecentSearchesContent
import components.SearchSuggestionsContent
import androidx.documentfile.provider.DocumentFile as PickedDocument
import androidx.work.impl.utils.futures.AbstractFuture
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode as PathNode
import lookup.LookupCardContent
import lookup.WordOfDay
import lookup.WordOfDayCardContent
import lookup.WordOfDayErrorContent
import lookup.applyIncomingQuery
import lookup.clearSearchFocus
import lookup.focusSearchFieldIfNeeded
import lookup.handleScrollToTop
import lookup.lookupItems
import lookup.trackImeVisibility
import app.audiobook.BoxHeader as AtomHeader
import com.welririo.language.journey.android.ui.resources.AudioBook as Audiobook
import com.welririo.language.journey.android.ui.resources.AudioBookDetails as AudiobookCollection
import resources.AudiobookName
import resources.CollectionName
import resources.CollectionSummary
import resources.DeleteAudiobookButton
import resources.DeleteAudiobookMessage
import resources.DeleteCollectionButton
import resources.DeleteCollectionMessage
import resources.ResourceEntry
import resources.ResourcesSheet
import resources.ResourcesSheetBody
import resources.ResourcesSheetItems
import resources.ResourcesTab
import resources.collectLauncherRequests
import resources.resourceEntryOrder
import screens.ResourcesContent
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.security.GeneralSecurityException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Subclasses supply the abstract byte-level and future-field operations. Outside the companion,
 * only isValidUtf8 has a body, and all other shared code lives in the companion, so no instance is
 * needed to use it.
 */
abstract class AppUtils {
    abstract fun decodeUtf8(byteString: ByteArray, n: Int, n1: Int): String

    abstract fun encodeUtf8(charSequence: String, byteArray: ByteArray, n: Int, n1: Int): Int

    abstract fun getFieldAccessor(future: AbstractFuture<*>): Any

    abstract fun getFieldReference(future: AbstractFuture<*>): Any

    abstract fun partialIsValidUtf8(byteArray: ByteArray, n: Int, n1: Int): Int

    abstract fun copyReference(reference: Any, copyFrom: Any)

    abstract fun unparkThread(dst: Any, src: Thread)

    abstract fun compareAndSetNode(
        node1: AbstractFuture<*>,
        node1Expect: Any,
        node1Update: Any
    ): Boolean

    abstract fun compareAndSetValue(
        ref: AbstractFuture<*>,
        expect: Any?,
        update: Any?
    ): Boolean

    abstract fun compareAndSetRef(
        ref: AbstractFuture<*>,
        expect: Any,
        update: Any
    ): Boolean

    /**
     * A result of 0 from partialIsValidUtf8 over the range counts as valid, and any other return
     * value gives false, so the subclass implementation decides what nonzero results mean.
     */
    fun isValidUtf8(byteArray: ByteArray, n: Int, n1: Int): Boolean {
        return partialIsValidUtf8(byteArray, n, n1) == 0
    }

    companion object {

        /**
         * Cache behind the close getter: null until the getter first runs, then holds the built
         * vector so later reads return the same instance.
         */
        var closeIcon: ImageVector? = null

        /**
         * Cache behind the libraryMusic getter, filled on first access in the same way as
         * closeIcon.
         */
        var libraryMusicIcon: ImageVector? = null

        var secondaryIconCache: ImageVector? = null

        var tertiaryIconCache: ImageVector? = null

        /**
         * Produces a State that starts at initialValue and takes each value the flow emits, but
         * collects only while the lifecycle is at least STARTED. repeatOnLifecycle cancels
         * collection when the lifecycle drops below that state and starts a fresh collect when it
         * returns, and a StateFlow hands the new collector its latest value first.
         */
        @Composable
        fun <T> collectAsStateWithLifecycle(
            flow: StateFlow<T>,
            initialValue: T,
            lifecycle: Lifecycle
        ): State<T> {
            val minActiveState = Lifecycle.State.STARTED
            val context: CoroutineContext = EmptyCoroutineContext
            // Every argument before the block is a key, so a change to the flow, the lifecycle or
            // the initial value cancels the running producer and launches a new one.
            return produceState(initialValue, flow, lifecycle, minActiveState, context) {
                lifecycle.repeatOnLifecycle(minActiveState) {
                    flow.collect { value = it }
                }
            }
        }

        /**
         * Seeds the State with the flow's current value, so the first composition already shows
         * real data, and uses the lifecycle of the nearest LocalLifecycleOwner.
         */
        @Composable
        fun <T> collectAsStateWithLifecycle(flow: StateFlow<T>): State<T> {
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            return collectAsStateWithLifecycle(flow, flow.value, lifecycle)
        }

        /** Starts from `null` instead of the flow's current value. */
        @Composable
        fun <T> collectNullableAsStateWithLifecycle(flow: StateFlow<T?>): State<T?> {
            return collectAsStateWithLifecycle(flow, null, LocalLifecycleOwner.current.lifecycle)
        }

        /**
         * Sums all sizes first so the result is allocated once, then copies each array at the
         * running offset in argument order. With no arguments it returns an empty array.
         */
        fun concatArrays(vararg arrays: ByteArray): ByteArray {
            var totalLength = 0
            arrays.forEach {
                // Checks before adding so the Int sum cannot wrap. With a running total of
                // Int.MAX_VALUE - 5 and a next array of 10 bytes, the test is true and
                // GeneralSecurityException is thrown instead of allocating a negative length.
                if (totalLength > Int.MAX_VALUE - it.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLength += it.size
            }
            val result = ByteArray(size = totalLength)
            var offset = 0
            arrays.forEach {
                System.arraycopy(it, 0, result, offset, it.size)
                offset += it.size
            }
            return result
        }

        /**
         * Returns a new array of newLength, where shorter lengths truncate src and longer ones pad
         * with 0f. For example, src [1, 2, 3] with newLength 5 gives [1, 2, 3, 0, 0]. A negative
         * newLength throws IllegalArgumentException before anything is allocated.
         */
        fun copyFloatArray(src: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            if (src.size < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val min = min(newLength, src.size)
            return FloatArray(size = newLength).also {
                System.arraycopy(src, 0, it, 0, min)
            }
        }

        fun parsePathData(pathData: String): Array<PathNode> {
            // The nodes are built by the library's PathParser, whose node constructor is not
            // public.
            return PathParser.createNodesFromPathData(pathData)
        }

        /**
         * Scans from end for the next ASCII letter other than e or E and returns its index, or
         * s.length when none remains. The test (c - 'A') * (c - 'Z') <= 0 holds exactly when c
         * lies in 'A'..'Z'. For "M10 20L5 5" starting at 1, it returns 6, the index of L.
         */
        private fun nextStart(s: String, end: Int): Int {
            var e = end
            while (e < s.length) {
                val c = s[e]
                // 'e' and 'E' are not path commands, but may appear in the scientific
                // notation of a number, so they are skipped when looking for the next command.
                if (((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) &&
                    (c != 'e' && c != 'E')
                ) {
                    return e
                }
                e++
            }
            return e
        }

        /**
         * Splits one command segment into numbers. A number ends at a space or comma, at a '-'
         * that is neither its first character nor right after an exponent, or at a second '.'. In
         * the last two cases the delimiter begins the next number. For "L10,-5.5.5" the values are
         * 10, -5.5 and 0.5.
         */
        private fun parseFloats(s: String): FloatArray {
            var count = 0
            var startPosition = 1
            // Sized by character count, an upper bound on how many numbers the segment can hold,
            // since each number takes at least one character.
            val result = FloatArray(s.length)
            // Process each number in the path string.
            while (startPosition < s.length) {
                // Reset for each number so a '-' right after e or E stays inside the exponent, as
                // in 1e-3, rather than starting a new number.
                var previousWasExponent = false
                var seenDot = false
                var endOfNumber = false
                // Set when the delimiter itself starts the next number ('-' or a second '.').
                var nextStartsAtDelimiter = false
                var endPosition = startPosition
                while (endPosition < s.length) {
                    when (s[endPosition]) {
                        ' ', ',' -> {
                            previousWasExponent = false
                            endOfNumber = true
                        }
                        'E', 'e' -> previousWasExponent = true
                        '-' -> {
                            // A '-' at the start of the token is this number's own sign. Only a
                            // later one, not after an exponent, splits, so "3-4" yields 3 and -4.
                            if (endPosition != startPosition && !previousWasExponent) {
                                endOfNumber = true
                                nextStartsAtDelimiter = true
                            }
                            previousWasExponent = false
                        }
                        '.' -> {
                            if (!seenDot) {
                                seenDot = true
                            } else {
                                endOfNumber = true
                                nextStartsAtDelimiter = true
                            }
                            previousWasExponent = false
                        }
                        else -> previousWasExponent = false
                    }
                    if (endOfNumber) {
                        break
                    }
                    endPosition++
                }
                // Skips empty tokens, such as the one between a comma and the following space in
                // "1, 2", so no spurious values are stored.
                if (startPosition < endPosition) {
                    // String.toFloat throws NumberFormatException for a token that is not a
                    // number, such as a lone "-" followed by a comma.
                    result[count++] = s.substring(startPosition, endPosition).toFloat()
                }
                // Steps past a space or comma, but not past a '-' or '.' that already belongs to
                // the next number. At the end of the string, startPosition reaches or passes
                // s.length and the loop ends.
                startPosition = if (nextStartsAtDelimiter) endPosition else endPosition + 1
            }
            // The result array is usually not fully packed, so only the parsed values are kept.
            return copyFloatArray(src = result, newLength = count)
        }

        /**
         * Returns the library's copy of the node array, so callers can change the result without
         * touching the nodes passed in.
         */
        fun copyPathNodes(source: Array<PathNode>): Array<PathNode> {
            return PathParser.deepCopyNodes(source)
        }

        /**
         * Compares char by char and accepts a mismatch only when both chars are the same ASCII
         * letter in either case. OR-ing 0x20 folds A-Z onto a-z, and subtracting 'a' maps letters
         * to 0..25. Any other difference, including between non-ASCII letters, returns false.
         */
        fun equalsIgnoreAsciiCase(a: CharSequence, b: String): Boolean {
            val length = a.length
            // Identity shortcut for the same String instance. Since a can be any CharSequence,
            // equal content is still compared below.
            if (a === b) {
                return true
            }
            if (length != b.length) {
                return false
            }
            for (i in 0 until length) {
                val charA = a[i]
                val charB = b[i]
                if (charA != charB) {
                    val alphaIndexA = ((charA.code or 0x20) - 'a'.code).toChar()
                    if (alphaIndexA >= '\u001a' || alphaIndexA != ((charB.code or 0x20) - 'a'.code).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Builds a C-style escaped text of the bytes. Backslash, both quotes and the listed
         * control bytes get two-character escapes, printable ASCII 0x20..0x7E is copied as is, and
         * every other byte becomes a backslash and three octal digits.
         */
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                // byteAt yields a signed Byte, so bytes 0x80..0xFF become negative Ints here. They
                // fail the printable test and take the octal branch.
                val b = input.byteAt(i).toInt()
                when (b) {
                    0x5C -> builder.append("\\\\")
                    0x27 -> builder.append("\\\'")
                    0x22 -> builder.append("\\\"")
                    0x0A -> builder.append("\\n")
                    0x07 -> builder.append("\\a")
                    0x08 -> builder.append("\\b")
                    0x09 -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    0x0C -> builder.append("\\f")
                    0x0D -> builder.append("\\r")
                    else ->
                        if (b >= 0x20 && b <= 0x7E) {
                            builder.append(b.toChar())
                        } else {
                            // Octal
                            builder.append('\\').append(((b ushr 6 and 0x3) + '0'.code)
                                .toChar()).append((((b ushr 3) and 0x7) + '0'.code)
                                .toChar()).append(((b and 0x7) + '0'.code).toChar())
                        }
                }
            }
            return builder.toString()
        }

        /**
         * Opens the document read-only through the ContentResolver and scans it for cover art.
         * Returns null when the resolver gives no descriptor or no cover is found. Both use blocks
         * close the channel and the descriptor on every path, including when an IOException
         * propagates.
         */
        @Throws(IOException::class)
        fun readUriBytes(context: Context, file: PickedDocument): ByteArray? =
            context.contentResolver
                .openFileDescriptor(file.uri, "r")?.use {
                    // The scan bounds are 0 and the channel size, so the top-level atoms of the
                    // whole file are searched.
                    FileInputStream(/* fd = */ it.fileDescriptor).channel.use { channel: FileChannel ->
                        channel.findCoverArt(0L, channel.size())
                    }
                }

        fun unsavableValueMessage(value: Any?): String =
            "$value cannot be saved using the current SaveableStateRegistry. The default" +
                    " implementation only supports types which can be stored inside the Bundle." +
                    " Please consider implementing a custom Saver for this class and pass it to" +
                    " rememberSaveable()."

        /**
         * Built on first access and stored in closeIcon, so later reads return the cached
         * instance.
         */
        val close: ImageVector
            get() {
                closeIcon?.let {
                    return it
                }
                val ic = materialIcon(name = "Filled.Close") {
                    materialPath {
                        moveTo(x = 19.0f, y = 6.41f)
                        lineTo(x = 17.59f, y = 5.0f)
                        lineTo(x = 12.0f, y = 10.59f)
                        lineTo(x = 6.41f, y = 5.0f)
                        lineTo(x = 5.0f, y = 6.41f)
                        lineTo(x = 10.59f, y = 12.0f)
                        lineTo(x = 5.0f, y = 17.59f)
                        lineTo(x = 6.41f, y = 19.0f)
                        lineTo(x = 12.0f, y = 13.41f)
                        lineTo(x = 17.59f, y = 19.0f)
                        lineTo(x = 19.0f, y = 17.59f)
                        lineTo(x = 13.41f, y = 12.0f)
                        close()
                    }
                }
                closeIcon = ic
                return ic
            }

        /** Returns the platform's emoji consistency set, or an empty set when it is unavailable. */
        fun getEmojiConsistencySet(): Set<*> {
            // Reaches the platform method by reflection, so when the class is absent the
            // ClassNotFoundException lands in the catch. A null result, a result that is not a Set
            // (its ClassCastException is also caught) or any element that is not an IntArray all
            // yield an empty set. Callers therefore only ever see IntArray elements.
            try {
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet").invoke(null) ?: return emptySet<Any>()
                val set = result as Set<*>
                for (item in set) {
                    if (item !is IntArray) {
                        return emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return emptySet<Any>()
            }
        }

        /**
         * Same build-once caching as close, stored in libraryMusicIcon. The path is drawn as three
         * closed subpaths.
         */
        val libraryMusic: ImageVector
            get() {
                libraryMusicIcon?.let {
                    return it
                }
                val ic = materialIcon(name = "Filled.LibraryMusic") {
                    materialPath {
                        moveTo(x = 20.0f, y = 2.0f)
                        lineTo(x = 8.0f, y = 2.0f)
                        curveToRelative(
                            dx1 = -1.1f,
                            dy1 = 0.0f,
                            dx2 = -2.0f,
                            dy2 = 0.9f,
                            dx3 = -2.0f,
                            dy3 = 2.0f
                        )
                        verticalLineToRelative(dy = 12.0f)
                        curveToRelative(
                            dx1 = 0.0f,
                            dy1 = 1.1f,
                            dx2 = 0.9f,
                            dy2 = 2.0f,
                            dx3 = 2.0f,
                            dy3 = 2.0f
                        )
                        horizontalLineToRelative(dx = 12.0f)
                        curveToRelative(
                            dx1 = 1.1f,
                            dy1 = 0.0f,
                            dx2 = 2.0f,
                            dy2 = -0.9f,
                            dx3 = 2.0f,
                            dy3 = -2.0f
                        )
                        lineTo(x = 22.0f, y = 4.0f)
                        curveToRelative(
                            dx1 = 0.0f,
                            dy1 = -1.1f,
                            dx2 = -0.9f,
                            dy2 = -2.0f,
                            dx3 = -2.0f,
                            dy3 = -2.0f
                        )
                        close()
                        moveTo(x = 18.0f, y = 7.0f)
                        horizontalLineToRelative(dx = -3.0f)
                        verticalLineToRelative(dy = 5.5f)
                        curveToRelative(
                            dx1 = 0.0f,
                            dy1 = 1.38f,
                            dx2 = -1.12f,
                            dy2 = 2.5f,
                            dx3 = -2.5f,
                            dy3 = 2.5f
                        )
                        reflectiveCurveTo(x1 = 10.0f, y1 = 13.88f, x2 = 10.0f, y2 = 12.5f)
                        reflectiveCurveToRelative(
                            dx1 = 1.12f,
                            dy1 = -2.5f,
                            dx2 = 2.5f,
                            dy2 = -2.5f
                        )
                        curveToRelative(
                            dx1 = 0.57f,
                            dy1 = 0.0f,
                            dx2 = 1.08f,
                            dy2 = 0.19f,
                            dx3 = 1.5f,
                            dy3 = 0.51f
                        )
                        lineTo(x = 14.0f, y = 5.0f)
                        horizontalLineToRelative(dx = 4.0f)
                        verticalLineToRelative(dy = 2.0f)
                        close()
                        moveTo(x = 4.0f, y = 6.0f)
                        lineTo(x = 2.0f, y = 6.0f)
                        verticalLineToRelative(dy = 14.0f)
                        curveToRelative(
                            dx1 = 0.0f,
                            dy1 = 1.1f,
                            dx2 = 0.9f,
                            dy2 = 2.0f,
                            dx3 = 2.0f,
                            dy3 = 2.0f
                        )
                        horizontalLineToRelative(dx = 14.0f)
                        verticalLineToRelative(dy = -2.0f)
                        lineTo(x = 4.0f, y = 20.0f)
                        lineTo(x = 4.0f, y = 6.0f)
                        close()
                    }
                }
                libraryMusicIcon = ic
                return ic
            }

        /**
         * Uses selection.min and selection.max, so a reversed selection still gives the text in
         * document order. A collapsed selection gives an empty string.
         */
        fun getSelectedText(value: TextFieldValue): AnnotatedString {
            val selection = value.selection
            return value.annotatedString.subSequence(selection.min, selection.max)
        }

        /**
         * Takes up to numChars characters after the selection's end, clamped to the text length.
         * For "hello" with selection 2..3 and numChars 5, the range is 3..5, giving "lo".
         */
        fun getTextAfterSelection(value: TextFieldValue, numChars: Int): AnnotatedString {
            val selection = value.selection
            return value.annotatedString.subSequence(
                selection.max,
                min(selection.max + numChars, value.annotatedString.text.length)
            )
        }

        /**
         * Mirror of getTextAfterSelection, clamped at 0 instead. For "hello" with selection 2..3
         * and numChars 5, the range is 0..2, giving "he".
         */
        fun getTextBeforeSelection(value: TextFieldValue, numChars: Int): AnnotatedString {
            val selection = value.selection
            return value.annotatedString.subSequence(max(0, selection.min - numChars), selection.min)
        }

        /**
         * Uses the bidi run direction at index when a neighbouring character lies on the same
         * line, and the paragraph direction otherwise. The fallback covers empty text and an
         * offset with no neighbour on its line. The index != 0 and index != length tests keep both
         * neighbour lookups within the text.
         */
        fun getTextDirectionForOffset(layoutResult: TextLayoutResult, index: Int): ResolvedTextDirection {
            val inputText = layoutResult.layoutInput.text.text
            if (inputText.isNotEmpty()) {
                val currentLine = layoutResult.getLineForOffset(index)

                val isPreviousCharacterInRange = index != 0 && currentLine == layoutResult
                    .getLineForOffset(index - 1)

                val isNextCharacterInRange = index != inputText.length && currentLine == layoutResult
                    .getLineForOffset(index + 1)

                if (isPreviousCharacterInRange || isNextCharacterInRange) {
                    return layoutResult.getBidiRunDirection(index)
                }
            }
            return layoutResult.getParagraphDirection(index)
        }

        /**
         * Folds the high 32 bits into the low 32 with XOR before truncating, so keys that differ
         * only in their upper half still hash apart. For example, 1L shl 32 gives 1, and 5L gives
         * 5.
         */
        fun hashCode(key: Long): Int {
            return (key xor key.ushr(32)).toInt()
        }

        /** Searches the MP4 atoms between [from] and [to] for embedded cover art. */
        @Throws(IOException::class)
        fun FileChannel.findCoverArt(from: Long, to: Long): ByteArray? {
            // Walks sibling atoms from `from` to `to`. Each step reads a header, checks its size
            // and moves atomStart to the end of that atom before deciding whether to descend, so
            // the moved value also bounds any child search. The two 8-byte buffers are reused for
            // every header read in this call, and each recursive call allocates its own.
            var atomStart = from
            val atomEnd = to
            val headerBuffer = ByteBuffer.allocate(8).apply {
                order(ByteOrder.BIG_ENDIAN)
            }
            val extBuffer = ByteBuffer.allocate(8).apply {
                order(ByteOrder.BIG_ENDIAN)
            }
            while (atomStart < atomEnd) {
                // A null header, from a short read or a non-positive size, ends the scan of this
                // level, which then returns null.
                val atom = readAtomHeader(atomStart, headerBuffer, extBuffer) ?: break
                val type = atom.type
                val size = atom.size
                // Rejects sizes smaller than a bare header, which would not move the loop forward,
                // and sizes reaching past the range. A corrupt size field therefore cannot send
                // the scan outside its parent atom or loop forever.
                if (size < 8 || size > atomEnd - atomStart) break
                val contentStart = atomStart + atom.headerSize
                val totalSize = size
                atomStart += totalSize
                when (type) {
                    // Metadata container atoms we must enter to reach covr
                    "moov", "udta", "meta", "ilst" -> {
                        // 'meta' has a 4-byte version/flags field before its child atoms
                        val childOffset = if (type == "meta") contentStart + 4 else contentStart
                        // The child range ends at atomStart, already moved to this atom's end. A
                        // null result lets the loop continue with the next sibling.
                        val result = findCoverArt(childOffset, atomStart)
                        if (result != null) return result
                    }
                    // 'covr' is the container for cover art - look inside for 'data'
                    "covr" -> {
                        // Scans the children of covr within covr's own bounds, using the same size
                        // checks as the outer loop.
                        var inner = contentStart
                        var imageBytes: ByteArray? = null
                        while (inner < atomStart) {
                            val innerAtom = readAtomHeader(inner, headerBuffer, extBuffer)
                                ?: break
                            val innerSize = innerAtom.size
                            if (innerSize < 8 || innerSize > atomStart - inner) break
                            val innerContent = inner + innerAtom.headerSize
                            val innerTotal = innerSize
                            inner += innerTotal
                            if (innerAtom.type == "data") {
                                // data atom: 4-byte version/flags + 4-byte locale, then image bytes
                                val imageOffset = innerContent + 8
                                // imageOffset < inner requires the data atom to hold at least one
                                // byte beyond its 8 prefix bytes. The Int.MAX_VALUE limit keeps
                                // the length usable as an array size.
                                if (imageOffset < inner && inner - imageOffset <= Int.MAX_VALUE) {
                                    val imageLength = (inner - imageOffset).toInt()
                                    if (imageLength > 0) {
                                        // Repositions explicitly, because readAtomHeader left the
                                        // channel just after the inner header and not at the image
                                        // bytes.
                                        position(imageOffset)
                                        val bytes = ByteArray(imageLength)
                                        val buf = ByteBuffer.wrap(bytes)
                                        var read = 0
                                        // FileChannel.read may return fewer bytes than requested,
                                        // so reading repeats until the image is complete or read
                                        // returns 0 or -1 at the end of the file.
                                        while (read < imageLength) {
                                            val n = read(buf)
                                            if (n <= 0) break
                                            read += n
                                        }
                                        // On a short read only the bytes actually read are kept,
                                        // and the unread tail of the array is dropped.
                                        imageBytes = if (read == imageLength) bytes else bytes.copyOf(read)
                                    }
                                }
                                // Only the first data atom inside covr is used, whether or not it
                                // produced image bytes.
                                break
                            }
                        }
                        // When this covr held no usable image, the outer loop goes on to later
                        // siblings.
                        if (imageBytes != null) return imageBytes
                    }
                }
            }
            return null
        }

        /**
         * Lists the audiobook's name and optional subtitle, then one row per action in a fixed
         * order. Each action row is made clickable through actionItemModifier with its own
         * callback, and the header row has no click handler.
         */
        @Composable
        fun AudiobookContextSheet(
            audiobook: Audiobook,
            onOpen: () -> Unit,
            onAddToCollection: () -> Unit,
            onEdit: () -> Unit,
            onDelete: () -> Unit,
            onCreateCollection: () -> Unit,
            onRestartProgress: () -> Unit
        ) {
            Column(modifier = Modifier.padding(bottom = 12.dp)) {
                // A null subtitle leaves the supportingContent slot null, so ListItem renders a
                // single-line header.
                val subtitle = audiobook.subtitle
                ListItem(
                    headlineContent = { AudiobookName(audiobook) },
                    supportingContent = if (subtitle == null) null else ({ Text(subtitle) })
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.openTitle,
                    modifier = actionItemModifier(onOpen),
                    leadingContent = ResourcesSheetItems.openIcon
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.addToCollectionTitle,
                    modifier = actionItemModifier(onAddToCollection),
                    leadingContent = ResourcesSheetItems.addToCollectionIcon
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.createCollectionTitle,
                    modifier = actionItemModifier(onCreateCollection),
                    leadingContent = ResourcesSheetItems.createCollectionIcon
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.editTitle,
                    modifier = actionItemModifier(onEdit),
                    leadingContent = ResourcesSheetItems.editIcon
                )
                // The decompiled sheet's "Restart progress" (AudiobookProgressAction kind 1).
                ListItem(
                    headlineContent = ResourcesSheetItems.restartTitle,
                    modifier = actionItemModifier(onRestartProgress),
                    leadingContent = ResourcesSheetItems.restartIcon
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.deleteTitle,
                    modifier = actionItemModifier(onDelete),
                    leadingContent = ResourcesSheetItems.deleteIcon
                )
            }
        }

        /**
         * Same layout as the audiobook sheet: a header with the collection's name and summary,
         * then rows to open, rename, optionally edit, and delete.
         */
        @Composable
        fun CollectionActionsSheet(
            collection: AudiobookCollection,
            onOpen: () -> Unit,
            onRename: () -> Unit,
            onEdit: () -> Unit,
            onDelete: () -> Unit
        ) {
            Column(modifier = Modifier.padding(bottom = 12.dp)) {
                ListItem(
                    headlineContent = { CollectionName(collection) },
                    supportingContent = { CollectionSummary(collection) }
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.collectionOpenTitle,
                    modifier = actionItemModifier(onOpen),
                    leadingContent = ResourcesSheetItems.collectionOpenIcon
                )
                ListItem(
                    headlineContent = ResourcesSheetItems.collectionRenameTitle,
                    modifier = actionItemModifier(onRename),
                    leadingContent = ResourcesSheetItems.collectionRenameIcon
                )
                // The edit row is composed only for collections flagged editable. The open, rename
                // and delete rows are always offered.
                if (collection.isEditable) {
                    ListItem(
                        headlineContent = ResourcesSheetItems.collectionEditTitle,
                        modifier = actionItemModifier(onEdit),
                        leadingContent = ResourcesSheetItems.collectionEditIcon
                    )
                }
                ListItem(
                    headlineContent = ResourcesSheetItems.collectionDeleteTitle,
                    modifier = actionItemModifier(onDelete),
                    leadingContent = ResourcesSheetItems.collectionDeleteIcon
                )
            }
        }

        /**
         * Reads an atom header at offset: a 4-byte size, then a 4-byte type, read with the
         * buffers' byte order, which findCoverArt sets to big-endian. It sets the channel position
         * itself, so it does not depend on where earlier reads left it. It returns null on a short
         * read or a non-positive size.
         */
        @Throws(IOException::class)
        fun FileChannel.readAtomHeader(
            offset: Long,
            header: ByteBuffer,
            ext: ByteBuffer
        ): AtomHeader? {
            // clear before reading and flip after reset position and limit, so a reused buffer is
            // read from its start and only over the bytes just read.
            header.clear()
            position(offset)
            if (read(header) < 8) return null
            header.flip()
            // Masks to treat the size as unsigned 32-bit, so bytes FF FF FF F0 give 4294967280,
            // not -16.
            val size32 = header.int.toLong() and 0xFFFFFFFFL
            val typeBits = header.int
            // Each type byte becomes one char, so the four bytes of a container atom compare
            // directly with strings such as "moov" in findCoverArt.
            val type = String(charArrayOf(
                (typeBits shr 24 and 0xFF).toChar(),
                (typeBits shr 16 and 0xFF).toChar(),
                (typeBits shr 8 and 0xFF).toChar(),
                (typeBits and 0xFF).toChar()
            ))
            var headerSize = 8L
            val totalSize = when (size32) {
                // The 64-bit size follows the type field, and the first read has already left the
                // channel there. The header then spans 16 bytes.
                1L -> { // extended 64-bit size
                    ext.clear()
                    if (read(ext) < 8) return null
                    ext.flip()
                    headerSize = 16L
                    ext.long
                }
                // A size of 0 means the atom runs to the end of the file, measured from offset.
                0L -> size() - offset // extends to end of file
                else -> size32
            }
            // Also rejects an extended size that reads as negative because its top bit is set.
            if (totalSize <= 0) return null
            return AtomHeader(size = totalSize, headerSize = headerSize, type = type)
        }

        /**
         * Keeps the typed name in saveable state keyed on initialName, so it survives
         * configuration changes and resets when the dialog opens with a different initial name.
         * Confirm trims the text, passes it to onConfirm and then calls onDismiss, so callers get
         * both callbacks in that order. A blank entry is passed on as an empty string.
         */
        @Composable
        fun CollectionNameDialog(
            title: String,
            initialName: String,
            confirmLabel: String,
            onConfirm: (String) -> Unit,
            onDismiss: () -> Unit
        ) {
            val name = rememberSaveable(initialName) { mutableStateOf(initialName) }
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = {
                        onConfirm(name.value.trim())
                        onDismiss()
                    }) {
                        Text(confirmLabel)
                    }
                },
                dismissButton = {
                    TextButton(onClick = onDismiss) {
                        Text("Cancel")
                    }
                },
                title = { Text(title) },
                text = {
                    OutlinedTextField(
                        value = name.value,
                        onValueChange = { name.value = it },
                        // The decompiled dialog's field label.
                        label = { Text("Collection name") },
                        singleLine = true
                    )
                }
            )
        }

        /** Passes [map] to [action] in batches of at most 999 entries. */
        fun <V> forEachBatch(map: LongSparseArray<V>, action: (LongSparseArray<V>) -> Unit) {
            // A single batch instance is reused and cleared right after each action returns, so
            // action must copy anything it wants to keep. For 2000 entries, action sees 999, then
            // 999, then 2 entries. An empty map never calls it.
            val batch = LongSparseArray<V>(999)
            val size = map.size()
            var index = 0
            var count = 0
            while (index < size) {
                // Entries are copied in index order, which in a LongSparseArray is ascending key
                // order, so each batch is sorted as well.
                batch.put(map.keyAt(index), map.valueAt(index))
                index++
                count++
                if (count == 999) {
                    action(batch)
                    batch.clear()
                    count = 0
                }
            }
            if (count > 0) {
                action(batch)
            }
        }

        /**
         * Shows every collection with a checkbox marking whether the audiobook, matched by id, is
         * already in it. Both a row click and a checkbox toggle call add or remove, so the sheet
         * keeps no selection state and only changes when a new collections list arrives.
         */
        @Composable
        fun CollectionPickerSheet(
            audiobook: Audiobook,
            collections: List<AudiobookCollection>,
            onAddToCollection: (AudiobookCollection) -> Unit,
            onRemoveFromCollection: (AudiobookCollection) -> Unit,
            onCreateCollection: () -> Unit
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    "Add to collection",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    audiobook.title,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                if (collections.isEmpty()) {
                    Text(
                        "No collections yet. Create one to group related audiobooks.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    for (collection in collections) {
                        // Membership is decided by id against the collection's audiobooks list,
                        // while the count label below comes from audiobookCount, a separate field.
                        val isInCollection = collection.audiobooks.any { it.id == audiobook.id }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = {
                                    if (isInCollection) {
                                        onRemoveFromCollection(collection)
                                    } else {
                                        onAddToCollection(collection)
                                    }
                                })
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = isInCollection,
                                onCheckedChange = { checked ->
                                    if (checked) {
                                        onAddToCollection(collection)
                                    } else {
                                        onRemoveFromCollection(collection)
                                    }
                                }
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    collection.name,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                val count = collection.audiobookCount
                                // Chooses singular or plural text: 0 gives "No audiobooks", 1
                                // gives "1 audiobook", and 4 gives "4 audiobooks".
                                val countLabel = when (count) {
                                    0 -> "No audiobooks"
                                    1 -> "1 audiobook"
                                    else -> "$count audiobooks"
                                }
                                Text(
                                    countLabel,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
                // Shown in both the empty and the non-empty case, so a new collection can always
                // be created from this sheet.
                TextButton(onClick = onCreateCollection, content = ResourcesSheetItems.newCollectionLabel)
            }
        }

        /**
         * Forwards inputs, saver and init unchanged. With the default autoSaver, the value has to
         * be of a type the saveable state registry can place in a Bundle.
         */
        @Composable
        fun <T : Any> rememberSaveable(
            vararg inputs: Any?,
            saver: Saver<T, out Any> = autoSaver(),
            init: () -> T
        ): T {
            // The saveable holder is the library's own; it is private there, so the library
            // function keeps it.
            return androidx.compose.runtime.saveable.rememberSaveable(*inputs, saver = saver, init = init)
        }

        /**
         * Packs two [Float]s into one [Long] value.
         */
        fun packFloats(val1: Float, val2: Float): Long {
            // Puts val1's raw bits in the high 32 bits and val2's in the low 32. The mask is
            // needed because toLong sign-extends: -1.0f has raw bits 0xBF800000, which as a Long
            // would fill the high half with ones and overwrite val1's bits.
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            return v1 shl 32 or (v2 and 0xFFFFFFFF)
        }

        /**
         * Clears from fromIndex inclusive to toIndex exclusive. An empty or reversed range does
         * nothing, and indices outside the array fail on the array access itself.
         */
        fun fillWithNull(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Forwarding wrapper that fixes the list to vertical orientation and passes every argument
         * to LazyColumn unchanged.
         */
        @Composable
        fun LazyList(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            horizontalAlignment: Alignment.Horizontal,
            verticalArrangement: Arrangement.Vertical,
            content: LazyListScope.() -> Unit
        ) {
            // The list's item provider, measure policy and semantics are internal to the
            // library, so LazyColumn composes them.
            LazyColumn(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                content = content
            )
        }

        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        /**
         * Wires the lookup view model to a pull-to-refresh list. Query and focus requests arrive
         * as parameters with request ids, scroll-to-top arrives through the back stack's saved
         * state, and keyboard and focus status live in remembered flags that the lookup helpers
         * read and write. Which word-of-day block shows is recomputed from view model fields on
         * each composition.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        fun LookupScreen(
            navController: NavHostController,
            contentPadding: PaddingValues,
            modifier: Modifier = Modifier,
            initialQuery: String?,
            autoFocus: Boolean,
            queryRequestId: Long?,
            focusRequestId: Long?,
            viewModel: LookupViewModel = hiltViewModel()
        ) {
            // Remembers the last applied query so applyIncomingQuery can tell a repeated request
            // from a new one. The effect reruns when either the query or its request id changes.
            val lastHandledQuery = remember { mutableStateOf<String?>(null) }
            LaunchedEffect(initialQuery, queryRequestId) {
                applyIncomingQuery(initialQuery, viewModel, queryRequestId, lastHandledQuery)
            }
            val focusRequester = remember { FocusRequester() }
            // Set once a non-null focus request id arrives, and handed to focusSearchFieldIfNeeded
            // together with autoFocus.
            val focusRequested = remember { mutableStateOf(false) }
            LaunchedEffect(focusRequestId) {
                if (focusRequestId != null) {
                    focusRequested.value = true
                }
            }
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusManager = LocalFocusManager.current
            val density = LocalDensity.current
            val searchFieldFocused = remember { mutableStateOf(false) }
            val clearFocusRequested = remember { mutableStateOf(false) }
            // Keyed on both values, so a new focus request id repeats the focus attempt even when
            // autoFocus is unchanged.
            LaunchedEffect(autoFocus, focusRequestId) {
                focusSearchFieldIfNeeded(autoFocus, viewModel, focusRequested, focusRequester, keyboardController)
            }
            viewModel.lookupResult
            val hasEnhancedResult = viewModel.enhancedLookupResult != null
            val recentSearches = viewModel.recentSearches
            // Recent searches appear only when the query is blank and at least one search is
            // stored.
            val showRecentSearches = viewModel.searchQuery.isBlank() && recentSearches.isNotEmpty()
            val layoutDirection = LocalLayoutDirection.current
            val startPadding = contentPadding.calculateStartPadding(layoutDirection)
            val endPadding = contentPadding.calculateEndPadding(layoutDirection)
            val topPadding = contentPadding.calculateTopPadding()
            val bottomPadding = contentPadding.calculateBottomPadding()
            // The three word-of-day flags never hold together. showWordOfDay needs a word, the
            // loading flag needs no word and loading in progress, and the error flag needs no word
            // and no loading. All three also need a blank query and no enhanced result.
            val showWordOfDay = viewModel.wordOfDay != null && viewModel.searchQuery.isBlank() &&
                    !hasEnhancedResult && viewModel.errorMessage == null && !viewModel.isLoading
            val showWordOfDayLoading = viewModel.isWordOfDayLoading && viewModel.wordOfDay == null &&
                    viewModel.searchQuery.isBlank() && !hasEnhancedResult && viewModel.errorMessage == null
            val showWordOfDayError = viewModel.wordOfDayError != null && viewModel.wordOfDay == null &&
                    !viewModel.isWordOfDayLoading && viewModel.searchQuery.isBlank() && !hasEnhancedResult
            val listState = rememberLazyListState()
            // Registers the list under a fixed key, and reports it as loading only while a
            // non-blank query is being looked up.
            ListScrollTracker(
                state = listState,
                key = "lookup/main",
                registry = LocalListScrollRegistry.current,
                isLoading = viewModel.isLoading && !viewModel.searchQuery.isBlank()
            )
            // Null when there is no current back-stack entry. Then nothing is collected and
            // scrollEvent stays null.
            val scrollToTopFlow = navController.currentBackStackEntry?.savedStateHandle
                ?.getStateFlow<Long?>("navigation_scroll_to_top_event", null)
            val scrollToTopEvent = if (scrollToTopFlow == null) {
                null
            } else {
                collectNullableAsStateWithLifecycle(scrollToTopFlow)
            }
            val scrollEvent = scrollToTopEvent?.value
            // Keyed on the event value, so each new value runs the scroll handling once, with the
            // list state, navController and focus helpers passed in.
            LaunchedEffect(scrollEvent) {
                handleScrollToTop(scrollEvent, listState, navController, focusRequester, keyboardController)
            }
            LaunchedEffect(clearFocusRequested.value) {
                clearSearchFocus(clearFocusRequested, focusRequester, keyboardController)
            }
            // The refreshing flag follows word-of-day loading, so a pull refreshes only the word
            // of the day. A pull first sets clearFocusRequested, which the clearSearchFocus effect
            // above reacts to.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = viewModel.isWordOfDayLoading,
                onRefresh = {
                    clearFocusRequested.value = true
                    viewModel.refreshWordOfDay()
                }
            )
            // The IME height in pixels is read during composition, so showing or hiding the
            // keyboard recomposes and reruns the tracking effect.
            val imeBottom = WindowInsets.ime.getBottom(density)
            val imeWasVisible = remember { mutableStateOf(false) }
            LaunchedEffect(imeBottom, searchFieldFocused.value) {
                trackImeVisibility(imeBottom, focusManager, imeWasVisible, searchFieldFocused)
            }
            // Hides the keyboard and drops focus before clearing, so the field is not left focused
            // with an empty query.
            val onClearSearch = {
                keyboardController?.hide()
                focusManager.clearFocus()
                viewModel.clearSearch()
            }
            // Horizontal padding goes on the Box, while top and bottom padding go into the list's
            // contentPadding. Items can then scroll under the top and bottom insets but still
            // start and end clear of them, with 24dp extra at the bottom.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(start = startPadding, end = endPadding)
                    .pullRefresh(pullRefreshState)
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(16.dp, topPadding, 16.dp, bottomPadding + 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    lookupItems(
                        showWordOfDay, showWordOfDayLoading, showWordOfDayError, viewModel,
                        hasEnhancedResult, keyboardController, focusRequester, onClearSearch,
                        focusManager, showRecentSearches, recentSearches, searchFieldFocused
                    )
                }
                // Composed after the list so it draws above it, offset by the top padding so it
                // appears below the top inset.
                PullRefreshIndicator(
                    viewModel.isWordOfDayLoading,
                    pullRefreshState,
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = topPadding)
                )
            }
        }

        fun throwIllegalState(message: String) {
            throw IllegalStateException(message)
        }

        /** Only composes when it can be skipped; any other invocation fails. */
        @Composable
        fun ActionButton(onClick: () -> Unit, modifier: Modifier) {
            throw NullPointerException()
        }

        fun throwIllegalStateException(message: String) {
            throw IllegalStateException(message)
        }

        @Composable
        fun SearchSuggestionsCard(
            suggestions: List<String>,
            onSuggestionClick: (String) -> Unit,
            modifier: Modifier
        ) {
            // Composes nothing for an empty list, so callers can place it unconditionally.
            if (suggestions.isEmpty()) {
                return
            }
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp)
                )
            ) {
                SearchSuggestionsContent(suggestions, onSuggestionClick)
            }
        }

        /**
         * Returns s itself when it has no ASCII capitals. Otherwise it copies once and converts
         * from the first capital onward. XOR with 0x20 flips the case bit, so 'A' becomes 'a', and
         * non-ASCII letters are left as they are.
         */
        fun toLowerCaseAscii(s: String): String {
            val length = s.length
            for (i in 0 until length) {
                val c = s[i]
                if (c in 'A'..'Z') {
                    val chars = s.toCharArray()
                    for (j in i until length) {
                        val ch = chars[j]
                        if (ch in 'A'..'Z') {
                            chars[j] = (ch.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        @Composable
        fun RecentSearchesCard(
            searches: List<String>,
            modifier: Modifier,
            onSearchClick: (String) -> Unit,
            onClearAll: () -> Unit
        ) {
            // Composes nothing when there are no recent searches, like SearchSuggestionsCard.
            if (searches.isEmpty()) {
                return
            }
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors()
            ) {
                RecentSearchesContent(onClearAll, searches, onSearchClick)
            }
        }

        /**
         * Mirror of toLowerCaseAscii: returns s unchanged without lowercase ASCII letters, and
         * otherwise flips 'a'..'z' to capitals from the first match onward.
         */
        fun toUpperCaseAscii(s: String): String {
            val length = s.length
            for (i in 0 until length) {
                val c = s[i]
                if (c in 'a'..'z') {
                    val chars = s.toCharArray()
                    for (j in i until length) {
                        val ch = chars[j]
                        if (ch in 'a'..'z') {
                            chars[j] = (ch.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        /**
         * Hosts the videos and audiobooks tabs. View model flows are collected into State, the
         * active tab is seeded from a saved-state-handle key and kept in saveable state, and a set
         * of remembered nullable holders records which sheet or dialog is open and for which item.
         * Setting a holder opens its sheet or dialog, and clearing it closes it.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun ResourcesScreen(navController: NavHostController, contentPadding: PaddingValues) {
            val viewModel: ResourcesViewModel = hiltViewModel()
            val videosState = viewModel.videosState.collectAsState()
            val audiobooks = viewModel.audiobooks.collectAsState()
            val collections = viewModel.collections.collectAsState()
            val audiobooksRefreshing = viewModel.audiobooksRefreshing.collectAsState()
            val metadataEditor = viewModel.metadataEditor.collectAsState()
            val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
            // Read once per savedStateHandle. A missing or unknown tab name falls back to VIDEOS.
            val initialTab = remember(savedStateHandle) {
                savedStateHandle?.get<String>("resources_target_tab")
                    ?.let { name -> ResourcesTab.values().firstOrNull { it.name == name } }
                    ?: ResourcesTab.VIDEOS
            }
            // Saveable, so the chosen tab survives configuration changes. initialTab only seeds
            // the first value.
            val (selectedTab, setSelectedTab) = rememberSaveable { mutableStateOf(initialTab) }
            // Without a back-stack entry, a MutableStateFlow holding null is used, so the
            // collection below needs no null check.
            val targetTabFlow = remember(savedStateHandle) {
                savedStateHandle?.getStateFlow<String?>("resources_target_tab", null)
                    ?: MutableStateFlow(null)
            }
            val targetTab = collectAsStateWithLifecycle(targetTabFlow)
            // Applies a requested tab and then writes null back to the key, so the same request is
            // not applied again later. That null write reruns this effect, which then returns
            // early.
            LaunchedEffect(targetTab.value) {
                val name = targetTab.value ?: return@LaunchedEffect
                ResourcesTab.values().firstOrNull { it.name == name }?.let(setSelectedTab)
                savedStateHandle?.set("resources_target_tab", null)
            }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope = rememberCoroutineScope()
            // A non-null value in any of these holders means its sheet or dialog is open for that
            // item. ResourcesSheetBody receives the holders and can set or clear them.
            val contextAudiobook = remember { mutableStateOf<Audiobook?>(null) }
            val deleteAudiobook = remember { mutableStateOf<Audiobook?>(null) }
            val pickerAudiobook = remember { mutableStateOf<Audiobook?>(null) }
            val actionsCollection = remember { mutableStateOf<AudiobookCollection?>(null) }
            val renameCollection = remember { mutableStateOf<AudiobookCollection?>(null) }
            val deleteCollection = remember { mutableStateOf<AudiobookCollection?>(null) }
            val createCollectionFor = remember { mutableStateOf<Audiobook?>(null) }
            val coverTarget = remember { mutableStateOf<Audiobook?>(null) }
            val context = LocalContext.current
            val videosListState = rememberLazyListState()
            val audiobooksListState = rememberLazyListState()
            val scrollToTopFlow = navController.currentBackStackEntry?.savedStateHandle
                ?.getStateFlow<Long?>("navigation_scroll_to_top_event", null)
            val scrollToTopEvent = if (scrollToTopFlow == null) {
                null
            } else {
                collectNullableAsStateWithLifecycle(scrollToTopFlow)
            }
            val scrollEvent = scrollToTopEvent?.value
            // Scrolls the selected tab's list, then clears the event key so each request scrolls
            // once. Because the effect is also keyed on selectedTab, switching tabs while an event
            // is still set scrolls the new tab's list.
            LaunchedEffect(scrollEvent, selectedTab) {
                if (scrollEvent != null) {
                    if (selectedTab == ResourcesTab.VIDEOS) {
                        videosListState.animateScrollToItem(0)
                    } else {
                        audiobooksListState.animateScrollToItem(0)
                    }
                    navController.currentBackStackEntry?.savedStateHandle
                        ?.set("navigation_scroll_to_top_event", null)
                }
            }
            // The folder picker and the single-file picker pass their result Uri, which is null
            // when the user cancels, straight to the view model together with the context.
            val audiobooksPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
                viewModel.importAudiobooks(context, it)
            }
            val audiobookPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
                viewModel.importAudiobook(context, it)
            }
            // The picked image is passed with coverTarget, the holder naming the audiobook whose
            // cover is updated.
            val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
                viewModel.updateCover(coverTarget, scope, context, it)
            }
            // Keyed on Unit, so the launcher-request collection starts once and runs for as long
            // as the screen stays composed.
            LaunchedEffect(Unit) {
                collectLauncherRequests(viewModel, audiobooksPicker, audiobookPicker, context)
            }
            // An audiobook that belongs to any collection is listed only inside that collection.
            // With no grouped ids, the original list is reused without filtering.
            val ungroupedAudiobooks = remember(audiobooks.value, collections.value) {
                val groupedIds = collections.value
                    .flatMap { collection -> collection.audiobooks.map { it.id } }
                    .toSet()
                if (groupedIds.isEmpty()) {
                    audiobooks.value
                } else {
                    audiobooks.value.filter { it.id !in groupedIds }
                }
            }
            // Collections are added before ungrouped audiobooks. sortedWith is stable, so entries
            // that resourceEntryOrder ranks equal keep that order.
            val entries = remember(collections.value, ungroupedAudiobooks) {
                buildList<ResourceEntry> {
                    for (collection in collections.value) {
                        add(ResourceEntry.CollectionEntry(collection))
                    }
                    for (audiobook in ungroupedAudiobooks) {
                        add(ResourceEntry.AudiobookEntry(audiobook))
                    }
                }.sortedWith(resourceEntryOrder)
            }
            ResourcesContent(
                selectedTab,
                setSelectedTab,
                contentPadding,
                videosState.value,
                viewModel,
                { viewModel.openVideo(it, setSelectedTab, navController) },
                { viewModel.refreshVideos() },
                collections.value,
                entries,
                { viewModel.openAudiobook(it, setSelectedTab, navController) },
                { collection ->
                    contextAudiobook.value = null
                    // Together with the line above, clears the other sheet holders before
                    // selecting this collection, so only the actions sheet is requested.
                    pickerAudiobook.value = null
                    actionsCollection.value = collection
                },
                audiobooksRefreshing.value,
                { viewModel.pickAudiobooks() },
                { viewModel.pickAudiobook() },
                { viewModel.refreshAudiobooks() },
                { viewModel.openCollection(it, setSelectedTab, navController) },
                { audiobook ->
                    pickerAudiobook.value = null
                    // Clears the picker and collection holders before setting the audiobook, so
                    // the context sheet is the one shown.
                    actionsCollection.value = null
                    contextAudiobook.value = audiobook
                },
                videosListState,
                audiobooksListState
            )
            // When more than one holder is set, collection actions win over the picker, and the
            // picker wins over the audiobook context sheet.
            val activeSheet = when {
                actionsCollection.value != null -> ResourcesSheet.CollectionActions
                pickerAudiobook.value != null -> ResourcesSheet.CollectionPicker
                contextAudiobook.value != null -> ResourcesSheet.AudiobookContext
                else -> null
            }
            // Shows the sheet whenever a different sheet becomes active. Because
            // skipPartiallyExpanded was set, it opens fully.
            LaunchedEffect(activeSheet) {
                if (activeSheet != null) {
                    sheetState.show()
                }
            }
            if (activeSheet != null) {
                // Dismissal clears all three sheet holders, which makes activeSheet null and
                // removes the sheet from composition.
                ModalBottomSheet(
                    onDismissRequest = {
                        contextAudiobook.value = null
                        pickerAudiobook.value = null
                        actionsCollection.value = null
                    },
                    sheetState = sheetState
                ) {
                    ResourcesSheetBody(
                        activeSheet, contextAudiobook, scope, sheetState, setSelectedTab, navController,
                        viewModel, pickerAudiobook, actionsCollection, coverPicker, deleteAudiobook,
                        collections, createCollectionFor, renameCollection, coverTarget, deleteCollection
                    )
                }
            }
            // The dialog is composed while createCollectionFor holds an audiobook. Both confirm
            // and dismiss clear the holder, and a confirmed name creates the collection with that
            // audiobook's id.
            val newCollectionAudiobook = createCollectionFor.value
            if (newCollectionAudiobook != null) {
                CollectionNameDialog(
                    "Create collection",
                    "",
                    "Create",
                    { name ->
                        viewModel.createCollection(name, newCollectionAudiobook.id)
                        createCollectionFor.value = null
                    },
                    { createCollectionFor.value = null }
                )
            }
            // Seeds the field with the collection's current name. Confirm renames by id and clears
            // the holder.
            val collectionToRename = renameCollection.value
            if (collectionToRename != null) {
                CollectionNameDialog(
                    "Rename collection",
                    collectionToRename.name,
                    "Save",
                    { name ->
                        viewModel.renameCollection(collectionToRename.id, name)
                        renameCollection.value = null
                    },
                    { renameCollection.value = null }
                )
            }
            // Confirm handling lives in DeleteCollectionButton, which receives the holder. Cancel
            // and outside dismissal only clear it.
            val collectionToDelete = deleteCollection.value
            if (collectionToDelete != null) {
                AlertDialog(
                    onDismissRequest = { deleteCollection.value = null },
                    confirmButton = { DeleteCollectionButton(viewModel, collectionToDelete, deleteCollection) },
                    dismissButton = {
                        TextButton(onClick = { deleteCollection.value = null }) {
                            Text("Cancel")
                        }
                    },
                    title = ResourcesSheetItems.deleteCollectionTitle,
                    text = { DeleteCollectionMessage(collectionToDelete) }
                )
            }
            // DeleteAudiobookButton also receives the scope, the sheet state and the context-sheet
            // holder, so deleting can close the open sheet as well as this dialog.
            val audiobookToDelete = deleteAudiobook.value
            if (audiobookToDelete != null) {
                AlertDialog(
                    onDismissRequest = { deleteAudiobook.value = null },
                    confirmButton = {
                        DeleteAudiobookButton(
                            scope, viewModel, audiobookToDelete, sheetState, deleteAudiobook, contextAudiobook
                        )
                    },
                    dismissButton = {
                        TextButton(onClick = { deleteAudiobook.value = null }) {
                            Text("Cancel")
                        }
                    },
                    title = ResourcesSheetItems.deleteAudiobookTitle,
                    text = { DeleteAudiobookMessage(audiobookToDelete) }
                )
            }
            // Shown while the view model exposes an editor. Saving passes that same editor back
            // with the edited title, author and narrator.
            val editor = metadataEditor.value
            if (editor != null) {
                MetadataEditorDialog(
                    editor,
                    { viewModel.dismissMetadataEditor() },
                    { title, author, narrator -> viewModel.saveMetadata(editor, title, author, narrator) }
                )
            }
        }

        /**
         * Sets the class loader before the first read, then touches isEmpty to force the bundle to
         * unparcel right away. A BadParcelableException is then caught and logged here, and null
         * is returned instead of failing at a later access. A null bundle returns null.
         */
        fun safeUnparcelBundle(bundle: Bundle?): Bundle? {
            if (bundle == null) {
                return null
            }
            bundle.classLoader = AppUtils::class.java.classLoader
            return try {
                bundle.isEmpty
                bundle
            } catch (e: BadParcelableException) {
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                null
            }
        }

        @Composable
        fun WordOfDayCard(wordOfDay: WordOfDay, modifier: Modifier, onWordClick: (String) -> Unit) {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors()
            ) {
                WordOfDayCardContent(wordOfDay, onWordClick)
            }
        }

        /**
         * XORs [length] bytes read from [input1] and [input2] into [output].
         *
         * @throws IllegalArgumentException If impossible buffer or position accesses are made.
         */
        @Throws(IllegalArgumentException::class)
        fun xorBuffers(
            output: ByteBuffer,
            input1: ByteBuffer,
            input2: ByteBuffer,
            length: Int
        ) {
            // All three buffers are checked against length before any byte moves, so a rejected
            // call leaves every position unchanged. On success, each buffer's position advances by
            // length, and a length of 0 passes and does nothing.
            if (length < 0 || input1.remaining() < length || input2.remaining() < length ||
                output.remaining() < length
            ) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            // Uses relative get and put at each buffer's current position. For example, input
            // bytes 0x0F and 0xFF produce 0xF0.
            repeat(times = length) {
                val byte1 = input1.get()
                val byte2 = input2.get()
                output.put((byte1.toInt() xor byte2.toInt()).toByte())
            }
        }

        @Composable
        fun WordOfDayErrorCard(message: String, onRetry: () -> Unit, modifier: Modifier) {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors()
            ) {
                WordOfDayErrorContent(onRetry, message, false)
            }
        }

        /**
         * XORs [length] bytes of two arrays, starting at the given positions.
         */
        @Throws(IllegalArgumentException::class)
        fun xorBytes(
            input1: ByteArray,
            position1: Int,
            input2: ByteArray,
            position2: Int,
            length: Int
        ): ByteArray {
            // Written as size - length < position, so the test performs no addition that could
            // overflow. Arrays of 4 bytes with position 1 and length 3 pass, because 4 - 3 = 1,
            // while length 4 fails.
            if (length < 0 || input1.size - length < position1 || input2.size - length < position2) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            // Returns a new array of length bytes. The inputs are only read.
            return ByteArray(length).also {
                repeat(length) { offset ->
                    val byte1 = input1[offset + position1]
                    val byte2 = input2[offset + position2]
                    it[offset] = (byte1.toInt() xor byte2.toInt()).toByte()
                }
            }
        }

        @Composable
        fun WordOfDayLoadingCard(modifier: Modifier) {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(),
                content = LookupCardContent.wordOfDayLoading
            )
        }

        @Composable
        fun WordOfDaySummary(wordOfDay: WordOfDay) {
            val senses = wordOfDay.senses
            val word = wordOfDay.word
            val phonetic = wordOfDay.phonetic
            val audioUrl = wordOfDay.audioUrl
            // Prefer the primary sense, then fall back to the first one.
            val summary = senses.firstOrNull { it.isPrimary }?.summary
                ?: senses.firstOrNull { it.isPrimary }?.definition
                ?: senses.firstOrNull()?.summary
                ?: senses.firstOrNull()?.definition
            // With no senses, or no text in the chosen senses, summary is null and only the word
            // row and the phonetic line are shown.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets a long word shrink to leave room for the play
                    // button without stretching a short one.
                    Text(
                        word,
                        modifier = Modifier.weight(1f, fill = false),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // The play button appears only when the word has an audio URL, and its play
                    // and stop labels include the word.
                    if (audioUrl != null) {
                        AudioPlayButton(
                            audioUrl,
                            Modifier.size(32.dp),
                            "Play $word",
                            "Stop $word",
                            "WordOfDaySummaryAudio"
                        )
                    }
                }
                if (phonetic != null) {
                    PronunciationText(phonetic)
                }
                if (summary != null) {
                    Text(
                        summary,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }

        /**
         * Registers the graph, composable and dialog navigators on the controller's provider, so
         * graphs using those destination kinds can be navigated. The graph navigator is
         * constructed with the same provider it is added to.
         */
        fun createNavController(context: Context): NavHostController {
            val navController = NavHostController(context)
            val provider = navController.navigatorProvider
            provider.addNavigator(androidx.navigation.NavGraphNavigator(provider))
            navController.navigatorProvider.addNavigator(ComposeNavigator())
            navController.navigatorProvider.addNavigator(DialogNavigator())
            return navController
        }

        /**
         * Formats length elements starting at offset as [a, b, c]. An element that is self prints
         * as "(this Collection)", so a collection containing itself does not recurse forever. A
         * length of 0 gives [].
         */
        fun arrayToString(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            self: Collection<*>
        ): String {
            // The initial capacity is only a size hint, and the builder grows as elements are
            // appended.
            val sb = StringBuilder(length * 3 + 2)
            sb.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    sb.append(", ")
                }
                val element = array[offset + i]
                if (element === self) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        /**
         * True only when both arrays exist, have the same length, and each pair of nodes has the
         * same command type and parameter count. Parameter values are not compared, so two paths
         * with different coordinates can still match.
         */
        fun haveSameShape(p0: Array<out PathNode>?, p1: Array<out PathNode>?): Boolean {
            return when {
                p0 == null || p1 == null -> {
                    false
                }

                else -> p0.size == p1.size && p0.indices
                    .none {
                        p0[it].type != p1[it].type || p0[it].params.size != p1[it].params.size
                    }
            }
        }

        /**
         * Bounds are checked before order. (-1, 3, 10) throws IndexOutOfBoundsException, (5, 3,
         * 10) throws IllegalArgumentException, and an empty range such as (3, 3, 10) passes.
         */
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "fromIndex: $fromIndex > toIndex: $toIndex"
                )
            }
        }

        /**
         * check throws IllegalStateException when the scrolling axis has an infinite maximum.
         * Vertical checks height, and any other orientation checks width.
         */
        fun checkFiniteConstraints(constraints: Constraints, dir: Orientation) {
            if (dir === Orientation.Vertical) {
                check(constraints.maxHeight != Constraints.Infinity) {
                    "Vertically scrollable component was measured with an infinity maximum height " +
                            "constraints, which is disallowed. One of the common reasons is " +
                            "nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). " +
                            "If you want to add a header before the list of items please add a " +
                            "header as a separate item() before the main items() inside the " +
                            "LazyColumn scope. There are could be other reasons for this to " +
                            "happen: your ComposeView was added into a LinearLayout with some weight, " +
                            "you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                            "custom layout. Please try to remove the source of infinite constraints " +
                            "in the hierarchy above the scrolling container."
                }
            } else {
                check(constraints.maxWidth != Constraints.Infinity) {
                    "Horizontally scrollable component was measured with an infinity maximum width " +
                            "constraints, which is disallowed. One of the common reasons is " +
                            "nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). " +
                            "If you want to add a header before the list of items please add a " +
                            "header as a separate item() before the main items() inside the " +
                            "LazyRow scope. There are could be other reasons for this to " +
                            "happen: your ComposeView was added into a LinearLayout with some weight, " +
                            "you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                            "custom layout. Please try to remove the source of infinite constraints " +
                            "in the hierarchy above the scrolling container."
                }
            }
        }

        /**
         * Math.addExact throws on Int overflow, and the exception is rethrown with both operands
         * in its message, as with checkedAdd(Int.MAX_VALUE, 1).
         */
        fun checkedAdd(a: Int, b: Int): Int {
            return try {
                Math.addExact(a, b)
            } catch (e: ArithmeticException) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
        }

        /**
         * Wraps clickable in composed, so the click handling is created in the composition of each
         * element that uses the modifier. Building the modifier therefore needs no composition.
         */
        fun actionItemModifier(onClick: () -> Unit): Modifier {
            return Modifier.composed { Modifier.clickable(onClick = onClick) }
        }
    }
}
