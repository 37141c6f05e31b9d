/*
 * Gathers helpers under one abstract SegmentFinder whose four boundary queries come from two
 * abstract searches, while its companion offers utilities (packed text ranges, little-endian words
 * for a Poly1305 tag, credential-exception mapping, bitmap sizing, lazy values, reader draining,
 * cached vector icons) and Compose screens. Shared state sits in nullable companion fields: icon
 * builders fill their cache on first call, and isInstantApp keeps the last application context
 * with its answer under a lock. NotesScreen feeds NotesList and NoteCard or falls back to
 * NotesError or EmptyNotes; DictionarySheet composes LanguageChips, DictionaryLoading,
 * DictionaryResultView and TranslationSection; LibraryRoute wires a view model, saved-state events
 * and two tabs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.vocabulary

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.android.selection.SegmentFinder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.domerrors.*
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.internal.FrameworkClassParsingException
import androidx.datastore.preferences.core.Preferences
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.playback.SecondarySpacing
import app.ui.notes.NoteAvailability
import app.ui.notes.RetryButtonContent
import app.ui.notes.noteItemContent
import app.ui.notes.spacerItem
import com.google.android.gms.common.util.PlatformVersion
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.welririo.language.journey.android.auth.NoteDto
import com.welririo.language.journey.android.auth.TranslationResponse
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import app.playback.LoadingMessage
import app.playback.PullRefreshContainer
import vocabulary.LevelBadge
import app.learner.data.EnhancedLookupResult as DictionaryResult
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import librarycomponents.BookProgressEffect
import librarycomponents.LibraryQuery
import app.book.SettingsDefaultProvider as SimpleLambdas
import librarycomponents.StateSetter
import app.book.FetchBooksAction
import libraryui.LibraryComposables
import notes.NotesUiState
import reader.progress.BookProgress as BookProgressResult
import screens.OpenReaderCallback

/**
 * Subclasses supply nextBoundary and previousBoundary, which report -1 when no boundary exists in
 * that direction; the four SegmentFinder overrides at the bottom are built only from those two
 * searches, two of them passing the result straight through and two also requiring one more
 * boundary beyond the one found.
 */
abstract class ComposeUiHelpers : SegmentFinder {
    companion object {
        /**
         * The application context for which cachedIsInstantApp was computed; isInstantApp reuses
         * the stored answer only while it is handed this same context object again.
         */
        @JvmField
        var cachedContext: Context? = null

        /**
         * Last instant-app answer; null until the first isInstantApp call, and set back to null at
         * the start of every recomputation.
         */
        @JvmField
        var cachedIsInstantApp: Boolean? = null

        @JvmField
        var workerThread: Thread? = null

        @JvmField
        var iconCache: ImageVector? = null

        @JvmField
        var altIconCache: ImageVector? = null

        @JvmField
        var auxIconCache: ImageVector? = null

        /**
         * Filled by stopIcon on its first call and returned unchanged by every later call.
         */
        @JvmField
        var stopIconCache: ImageVector? = null

        /**
         * Filled by closeIcon on its first call; null until then.
         */
        @JvmField
        var closeIconCache: ImageVector? = null

        // True when the node is attached and the position lies inside its laid-out bounds.
        @JvmStatic
        fun isPointInNode(node: DelegatableNode, position: Long): Boolean {
            // A node that is not attached returns false without touching its coordinates.
            if ((node as DelegatableNode).node.isAttached) {
                // Layout coordinates are requested only after the attach check above, because the
                // node must be attached before its coordinates can be obtained.
                val coordinates = node.requireLayoutCoordinates()
                // The coordinates can themselves be detached, so a second check guards the size
                // and localToRoot reads below.
                if (coordinates.isAttached) {
                    val size = coordinates.size
                    // The node's top-left corner mapped into root space; the position argument is
                    // compared against it directly, so it is expected in root coordinates as well.
                    val origin = coordinates.localToRoot(Offset.Zero)
                    val left = origin.x
                    val top = origin.y
                    val bottom = size.height + top
                    // position is a packed Offset: the high 32 bits hold the float bits of x and
                    // the low 32 bits those of y, so a point (10f, 20f) decodes back to exactly
                    // 10f and 20f.
                    val pointX = Float.fromBits((position shr 32).toInt())
                    // Edges count as inside: for a node at root x 0 with width 100, pointX 0 and
                    // pointX 100 both pass, while 100.5 fails; y is tested only after x passes.
                    if (left <= pointX && pointX <= size.width + left) {
                        val pointY = Float.fromBits((position and 0xffffffffL).toInt())
                        if (top <= pointY && pointY <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Wraps name in a DataStore preferences key whose type T is chosen by the caller and not
         * checked against any stored value here; settingKey, storeKey, dataKey and valueKey build
         * keys exactly the same way.
         */
        @JvmStatic
        fun <T> preferenceKey(name: String): Preferences.Key<T> {
            return Preferences.Key(name)
        }

        /**
         * Throws NullPointerException carrying message, which may itself be null, when value is
         * null; any non-null value returns normally without further checks.
         */
        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Closes the channel with no cause, so later sends fail while elements already buffered
         * can still be received; closing a channel that is already closed has no further effect.
         */
        @JvmStatic
        fun resetState(handle: SendChannel<*>) {
            handle.close(null)
        }

        // Clamps both ends of a packed text range to 0..length.
        @JvmStatic
        fun coerceTextRange(length: Int, range: Long): Long {
            val companion = TextRange.Companion
            // The start lives in the high 32 bits and the end in the low 32 bits, the same layout
            // packTextRange writes at the end of this file.
            val start = (range shr 32).toInt()
            // A negative length makes 0..length an empty range, and coerceIn then throws
            // IllegalArgumentException instead of clamping.
            val coercedStart = start.coerceIn(0, length)
            val end = (0xffffffffL and range).toInt()
            val coercedEnd = end.coerceIn(0, length)
            // An unchanged range is returned as the same Long without repacking; with length 4,
            // range (2, 9) becomes (2, 4) and range (-1, 3) becomes (0, 3).
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            // Both ends now lie in 0..length, so the negative-value checks inside packTextRange
            // cannot throw on this path.
            return packTextRange(coercedStart, coercedEnd)
        }

        // Poly1305 one-time authenticator of data under a 32-byte key.
        @JvmStatic
        fun poly1305Mac(key: ByteArray, data: ByteArray): ByteArray {
            // Bytes 0..15 of the key form the multiplier r and bytes 16..31 the value s added at
            // the very end; any other key size is rejected before any arithmetic starts.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // r is split into five 26-bit limbs read from overlapping 4-byte windows at offsets 0,
            // 3, 6, 9 and 12, shifted by 0, 2, 4, 6 and 8 bits; the masks also clear the bits that
            // Poly1305 requires to be zero in r.
            val rLimb0 = readIntLittleEndian(key, 0) and 0x3ffffffL
            val rLimb1 = (readIntLittleEndian(key, 3) shr 2) and 0x3ffff03L
            val rLimb2 = (readIntLittleEndian(key, 6) shr 4) and 0x3ffc0ffL
            val rLimb3 = (readIntLittleEndian(key, 9) shr 6) and 0x3f03fffL
            val rLimb4 = (readIntLittleEndian(key, 12) shr 8) and 0xfffffL
            // Five times each upper limb of r: partial products that land at or above 2^130 fold
            // back multiplied by 5, because 2^130 is congruent to 5 modulo the prime 2^130 - 5.
            val rLimb1Times5 = rLimb1 * 5L
            val rLimb2Times5 = rLimb2 * 5L
            val rLimb3Times5 = rLimb3 * 5L
            val rLimb4Times5 = rLimb4 * 5L
            // Seventeen bytes leave room for the padding 1 placed right after each chunk, so a
            // full 16-byte chunk contributes an extra 2^128 through block[16].
            val block = ByteArray(17)
            // The accumulator h, kept as five 26-bit limbs with acc0 the lowest, starts at zero.
            var acc1 = 0L
            var acc2 = 0L
            var acc3 = 0L
            var acc4 = 0L
            var acc0 = 0L
            var offset = 0
            // Data is consumed in 16-byte chunks; empty data skips the loop entirely, so h stays
            // zero and the finished tag equals s alone.
            while (offset < data.size) {
                var min = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, min)
                block[min] = 1
                // A short final chunk of, say, 5 bytes gets its 1 at index 5 and zeros from 6
                // through 16, so block[16] is 0 and the padding bit sits inside the 16 chunk bytes
                // instead.
                if (min != 16) {
                    min++
                    Arrays.fill(block, min, 17, 0.toByte())
                }
                // Adds the chunk, split into the same five 26-bit limbs, to h; the top limb also
                // receives block[16] shifted to its bit 24, which is bit 128 of the whole number.
                val sum0 = acc0 + (readIntLittleEndian(block, 0) and 0x3ffffffL)
                val sum1 = acc1 + ((readIntLittleEndian(block, 3) shr 2) and 0x3ffffffL)
                val sum2 = acc2 + ((readIntLittleEndian(block, 6) shr 4) and 0x3ffffffL)
                val sum3 = acc3 + ((readIntLittleEndian(block, 9) shr 6) and 0x3ffffffL)
                val sum4 = acc4 + (((readIntLittleEndian(block, 12) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // Multiplies h by r limb by limb as in schoolbook multiplication, using the
                // times-5 limbs for terms that wrap past 2^130; each product limb carries its bits
                // above 26 into the next one.
                val prod0 = sum4 * rLimb1Times5 + (sum3 * rLimb2Times5 + (sum2 * rLimb3Times5 + (sum1 * rLimb4Times5 + sum0 * rLimb0)))
                val prod1 = sum4 * rLimb2Times5 + (sum3 * rLimb3Times5 + (sum2 * rLimb4Times5 + (sum1 * rLimb0 + sum0 * rLimb1))) + (prod0 shr 26)
                val prod2 = sum4 * rLimb3Times5 + (sum3 * rLimb4Times5 + (sum2 * rLimb0 + (sum1 * rLimb1 + sum0 * rLimb2))) + (prod1 shr 26)
                val prod3 = sum4 * rLimb4Times5 + (sum3 * rLimb0 + (sum2 * rLimb1 + (sum1 * rLimb2 + sum0 * rLimb3))) + (prod2 shr 26)
                val prod4 = sum4 * rLimb0 + (sum3 * rLimb1 + (sum2 * rLimb2 + (sum1 * rLimb3 + sum0 * rLimb4))) + (prod3 shr 26)
                acc4 = prod4 and 0x3ffffffL
                // The carry out of prod4 stands for multiples of 2^130 and so re-enters the lowest
                // limb multiplied by 5; the carry from that sum moves into acc1, leaving h only
                // partly reduced between chunks.
                val wrapped = (prod4 shr 26) * 5L + (prod0 and 0x3ffffffL)
                offset += 16
                acc2 = prod2 and 0x3ffffffL
                acc3 = prod3 and 0x3ffffffL
                acc0 = wrapped and 0x3ffffffL
                acc1 = (prod1 and 0x3ffffffL) + (wrapped shr 26)
            }
            // After the loop the limbs are carried through fully, folding the top overflow back
            // into limb0 times 5 once more, so h ends below 2^130 but may still be at or above the
            // prime.
            val limb2 = acc2 + (acc1 shr 26)
            val limb2Masked = limb2 and 0x3ffffffL
            val limb3 = acc3 + (limb2 shr 26)
            val limb3Masked = limb3 and 0x3ffffffL
            val limb4 = acc4 + (limb3 shr 26)
            val limb4Masked = limb4 and 0x3ffffffL
            val limb0 = (limb4 shr 26) * 5L + acc0
            val limb0Masked = limb0 and 0x3ffffffL
            val limb1 = (acc1 and 0x3ffffffL) + (limb0 shr 26)
            // Computes h + 5 - 2^130 (67108864 is 2^26 taken from the top limb), which equals h
            // minus the prime; its sign shows whether h is already fully reduced.
            val plus0 = limb0Masked + 5L
            val plus1 = limb1 + (plus0 shr 26)
            val plus2 = limb2Masked + (plus1 shr 26)
            val plus3 = limb3Masked + (plus2 shr 26)
            val plus4 = limb4Masked + (plus3 shr 26) - 67108864L
            // mask is all ones when h minus the prime is negative, which keeps h, and all zeros
            // otherwise, which takes the difference; the choice is made with bit masks rather than
            // a branch.
            val mask = plus4 shr 63
            val notMask = mask.inv()
            val selected1 = (limb1 and mask) or (plus1 and 0x3ffffffL and notMask)
            val selected2 = (limb2Masked and mask) or (plus2 and 0x3ffffffL and notMask)
            val selected3 = (limb3Masked and mask) or (plus3 and 0x3ffffffL and notMask)
            // Repacks the selected 26-bit limbs into four 32-bit words and adds s from key bytes
            // 16..31, carrying between words; the carry out of the last word is dropped, giving
            // the sum modulo 2^128.
            val word0 = readIntLittleEndian(key, 16) + (((limb0Masked and mask) or (plus0 and 0x3ffffffL and notMask) or (selected1 shl 26)) and 0xffffffffL)
            val word1 = readIntLittleEndian(key, 20) + (((selected1 shr 6) or (selected2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = readIntLittleEndian(key, 24) + (((selected2 shr 12) or (selected3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            val word3 = (readIntLittleEndian(key, 28) + (((selected3 shr 18) or (((limb4Masked and mask) or (plus4 and notMask)) shl 8)) and 0xffffffffL) + (word2 shr 32)) and 0xffffffffL
            // The 16-byte tag is written little-endian, word0 first, through writeIntLittleEndian.
            val tag = ByteArray(16)
            writeIntLittleEndian(tag, word0 and 0xffffffffL, 0)
            writeIntLittleEndian(tag, word1 and 0xffffffffL, 4)
            writeIntLittleEndian(tag, word2 and 0xffffffffL, 8)
            writeIntLittleEndian(tag, word3, 12)
            return tag
        }

        // Maps a public-key-credential DOM exception type to its exception; unknown types fall back to a generic one.
        @JvmStatic
        fun createPublicKeyCredentialDomException(type: String, message: String?): GetCredentialException {
            try {
                val fallback = GetPublicKeyCredentialDomException(UnknownError(), null)
                // type must be the full "<DOM exception type>/<error type>" string. Any value not
                // listed throws FrameworkClassParsingException, which the catch below turns into a generic result.
                val exception: Exception = when (type) {
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
                        GetPublicKeyCredentialDomException(AbortError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
                        GetPublicKeyCredentialDomException(ConstraintError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
                        GetPublicKeyCredentialDomException(DataCloneError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
                        GetPublicKeyCredentialDomException(DataError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
                        GetPublicKeyCredentialDomException(EncodingError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
                        GetPublicKeyCredentialDomException(HierarchyRequestError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
                        GetPublicKeyCredentialDomException(InUseAttributeError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
                        GetPublicKeyCredentialDomException(InvalidCharacterError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
                        GetPublicKeyCredentialDomException(InvalidModificationError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
                        GetPublicKeyCredentialDomException(InvalidNodeTypeError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
                        GetPublicKeyCredentialDomException(InvalidStateError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
                        GetPublicKeyCredentialDomException(NamespaceError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
                        GetPublicKeyCredentialDomException(NetworkError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
                        GetPublicKeyCredentialDomException(NoModificationAllowedError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
                        GetPublicKeyCredentialDomException(NotAllowedError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
                        GetPublicKeyCredentialDomException(NotFoundError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
                        GetPublicKeyCredentialDomException(NotReadableError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
                        GetPublicKeyCredentialDomException(NotSupportedError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
                        GetPublicKeyCredentialDomException(OperationError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
                        GetPublicKeyCredentialDomException(OptOutError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
                        GetPublicKeyCredentialDomException(QuotaExceededError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
                        GetPublicKeyCredentialDomException(ReadOnlyError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
                        GetPublicKeyCredentialDomException(SecurityError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
                        GetPublicKeyCredentialDomException(SyntaxError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
                        GetPublicKeyCredentialDomException(TimeoutError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
                        GetPublicKeyCredentialDomException(TransactionInactiveError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
                        GetPublicKeyCredentialDomException(UnknownError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
                        GetPublicKeyCredentialDomException(VersionError(), message)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
                        GetPublicKeyCredentialDomException(WrongDocumentError(), message)
                    else -> throw FrameworkClassParsingException()
                }
                // Every when branch that reaches this line holds a
                // GetPublicKeyCredentialDomException, so the cast always succeeds; message may be
                // null and is passed through unchanged.
                return exception as GetCredentialException
            } catch (e: FrameworkClassParsingException) {
                // An unknown type yields a custom exception carrying the raw type string and the message.
                return GetCredentialCustomException(type, message)
            }
        }

        @JvmStatic
        fun allocationByteCount(bitmap: Bitmap): Int {
            // A recycled bitmap cannot report its size, so it throws IllegalStateException whose
            // message names the bitmap, its width and height, and its config.
            if (bitmap.isRecycled) {
                val message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " +
                    bitmap.height + "] + " + bitmap.config
                throw IllegalStateException(message)
            }
            try {
                // If reading allocationByteCount throws, the size is estimated below from width
                // times height times bytes per pixel instead.
                return bitmap.allocationByteCount
            } catch (e: Exception) {
                val width = bitmap.width
                val pixels = bitmap.height * width
                val config = bitmap.config
                // Bytes per pixel: 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16 from
                // API 26, otherwise 4; a 100 x 50 RGB_565 bitmap gives 5000 x 2 = 10000. The SDK
                // test comes first, so RGBA_F16 is read only where it exists.
                return pixels * (if (config == Bitmap.Config.ALPHA_8) 1
                else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) 2
                else if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) 8 else 4)
            }
        }

        @JvmStatic
        fun closeIcon(): ImageVector {
            // Returns the cached vector when present, so the path below is built only by a call
            // that finds the cache empty.
            val cached = closeIconCache
            if (cached != null) {
                return cached
            }
            // A 24 dp square icon over a 24 by 24 viewport, so every path coordinate below is in
            // viewport units.
            val builder = ImageVector.Builder("Outlined.Close", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, Color.Unspecified, BlendMode.SrcIn, false)
            val defaultFillType = PathFillType.NonZero
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // Traces one closed outline of an X: twelve points around two diagonal bars, one from
            // near (5, 5) to (19, 19) and one from (19, 5) to (5, 19), crossing at the centre (12,
            // 12).
            path.moveTo(19.0f, 6.41f)
            path.lineTo(17.59f, 5.0f)
            path.lineTo(12.0f, 10.59f)
            path.lineTo(6.41f, 5.0f)
            path.lineTo(5.0f, 6.41f)
            path.lineTo(10.59f, 12.0f)
            path.lineTo(5.0f, 17.59f)
            path.lineTo(6.41f, 19.0f)
            path.lineTo(12.0f, 13.41f)
            path.lineTo(17.59f, 19.0f)
            path.lineTo(19.0f, 17.59f)
            path.lineTo(13.41f, 12.0f)
            path.lineTo(19.0f, 6.41f)
            path.close()
            builder.addPath(path.nodes, fill = fill)
            val icon = builder.build()
            // Stored before returning, so every later call takes the early return above.
            closeIconCache = icon
            return icon
        }

        // Last element of the progression start..end with the given step.
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // For a positive step the result is the last value reached from start without passing
            // end: start 0, end 10, step 3 gives 9, and start 1 gives 10.
            if (step > 0) {
                if (start < end) {
                    // Each remainder is moved into 0 until step before subtracting, because
                    // Kotlin's % keeps the dividend's sign; start -1, end 10, step 3 gives endMod
                    // 1, startMod 2, difference -1 shifted to 2, so the result is 8.
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // A step that is neither positive nor negative is zero, which has no progression
                // and is rejected.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step the mirror rule holds: start 10, end 0, step -3 gives 1, the
                // last of 10, 7, 4, 1.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val difference = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (difference < 0) difference + negatedStep else difference) + end
                }
            }
            // An empty progression, such as start 5 and end 2 with step 1, returns end unchanged,
            // as does start equal to end.
            return end
        }

        @JvmStatic
        fun stopIcon(): ImageVector {
            val cached = stopIconCache
            if (cached != null) {
                return cached
            }
            // Same 24 dp frame and 24 by 24 viewport as closeIcon, filled in solid black.
            val builder = ImageVector.Builder("Filled.Stop", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, Color.Unspecified, BlendMode.SrcIn, false)
            val defaultFillType = PathFillType.NonZero
            val fill = SolidColor(Color.Black)
            val nodes = ArrayList<PathNode>(32)
            // A filled square from (6, 6) to (18, 18): right 12 units, down 12, back to x 6, then
            // closed up to the start.
            nodes.add(PathNode.MoveTo(6.0f, 6.0f))
            nodes.add(PathNode.RelativeHorizontalTo(12.0f))
            nodes.add(PathNode.RelativeVerticalTo(12.0f))
            nodes.add(PathNode.HorizontalTo(6.0f))
            nodes.add(PathNode.Close)
            builder.addPath(nodes, fill = fill)
            val icon = builder.build()
            stopIconCache = icon
            return icon
        }

        @JvmStatic
        fun <T> settingKey(name: String): Preferences.Key<T> {
            return Preferences.Key(name)
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // The SDK test runs first, so Bitmap.Config.HARDWARE, added in API 26, is read only on
            // devices that have it; a null or any other config gives false.
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            // The cache is keyed by the application context, so callers passing different
            // activities of one app share a single answer.
            val applicationContext = context.applicationContext
            val lastContext = cachedContext
            if (lastContext != null) {
                val lastResult = cachedIsInstantApp
                // The stored answer is reused only when the very same application context object
                // is passed again (===); any other context recomputes and replaces the cache.
                if (lastResult != null && lastContext === applicationContext) {
                    return lastResult
                }
            }
            // Clearing first means that if the lookup below throws, no old answer stays paired
            // with the old context, and the next call recomputes.
            cachedIsInstantApp = null
            // From Android O the package manager answers the question directly for the
            // application's own package.
            if (PlatformVersion.isAtLeastO()) {
                cachedIsInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                // When PlatformVersion.isAtLeastO() is false, the answer depends on whether that runtime class loads
                // through the context's class loader.
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedIsInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedIsInstantApp = false
                }
            }
            // Both fields are written while holding the companion's lock, so the !! below reads
            // the answer that was just stored.
            cachedContext = applicationContext
            return cachedIsInstantApp!!
        }

        // True when all four corners share one radius in both x and y.
        @JvmStatic
        fun hasUniformCornerRadii(rect: RoundRect): Boolean {
            val topLeft = rect.topLeftCornerRadius
            val bottomLeft = rect.bottomLeftCornerRadius
            val bottomRight = rect.bottomRightCornerRadius
            val topRight = rect.topRightCornerRadius
            val radiusX = topLeft.x
            val first = rect.topLeftCornerRadius
            // All eight radius components are compared with the top-left x; radii of (8, 8) on
            // every corner pass, while a single elliptical corner such as (8, 4) fails.
            return radiusX == first.y && first.x == topRight.x &&
                first.x == topRight.y && first.x == bottomRight.x &&
                first.x == bottomRight.y && first.x == bottomLeft.x &&
                first.x == bottomLeft.y
        }

        @JvmStatic
        fun createLazy(initializer: () -> Any?): Lazy<Any?> {
            val modes = LazyThreadSafetyMode.values()
            // SYNCHRONIZED runs the initializer at most once even when several threads read the
            // value first; if the initializer throws, the next read tries it again.
            val lazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
            return lazy
        }

        @JvmStatic
        fun unsafeLazy(initializer: () -> Any?): Lazy<Any?> {
            // NONE takes no lock, so concurrent first reads from several threads may each run the
            // initializer; the value is otherwise computed once and then reused.
            return lazy(LazyThreadSafetyMode.NONE, initializer)
        }

        @JvmStatic
        fun readIntLittleEndian(bytes: ByteArray, offset: Int): Long {
            // Reads bytes offset..offset+3 with the first byte lowest; each byte is masked with
            // 0xff so negative bytes do not sign-extend, and an offset closer than 4 to the end
            // throws ArrayIndexOutOfBoundsException.
            val low = (bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            // The final mask keeps the result unsigned: bytes FF FF FF FF give 4294967295 rather
            // than -1, which the Poly1305 limb arithmetic depends on.
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        @JvmStatic
        fun <T> storeKey(name: String): Preferences.Key<T> {
            return Preferences.Key(name)
        }

        @JvmStatic
        fun memoize(supplier: Supplier<Any?>): Supplier<Any?> {
            // An input that is already memoizing is returned unchanged, so it is never wrapped
            // twice; Serializable suppliers get a serializable memoizer (Guava decides both).
            return Suppliers.memoize(supplier)
        }

        @JvmStatic
        fun openUpdateUrl(context: Context, url: String?) {
            // A null url, or a blank one, skips the intent and only logs.
            if (url != null && !url.isBlank()) {
                // ACTION_VIEW on the parsed URI asks the system for any activity able to display
                // it.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                // 268435456 equals Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start
                // even when context is not an activity, such as the application context.
                intent.flags = 268435456
                try {
                    context.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) {
                    // When no installed app handles the URI the failure is logged and swallowed,
                    // so callers receive no signal either way.
                    Log.w("AppUpdate", "Unable to handle update intent", e)
                    return
                }
            }
            Log.w("AppUpdate", "No URL available for update action")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLines(reader: BufferedReader): ArrayList<Any?> {
            // Collects every line, without its line terminator, into a new list; the reader is
            // closed on both the success and the failure path.
            val lines = ArrayList<Any?>()
            val collector = { line: String -> lines.add(line) }
            try {
                val sequence = reader.lineSequence()
                // constrainOnce makes any second iteration of the sequence throw, since the
                // underlying reader can be consumed only once.
                val iterator = sequence.constrainOnce().iterator()
                while (iterator.hasNext()) {
                    val line = iterator.next()
                    collector.invoke(line)
                }
            } catch (e: Throwable) {
                // On failure, the reader is closed (a close error is added to e), then the
                // original error propagates.
                try {
                    throw e
                } finally {
                    try { reader.close() } catch (closeError: Throwable) { e.addSuppressed(closeError) }
                }
            }
            // On success the reader is closed after the last line has been read; an IOException
            // from close propagates and the collected lines are not returned.
            reader.close()
            return lines
        }

        @JvmStatic
        fun readText(reader: Reader): String {
            // Copies the whole reader into a string in 8192-char chunks until read returns -1; the
            // reader is left open, and a reader with nothing in it yields a string of length zero.
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // Adds clipping, overscroll and scroll handling for the given orientation.
        @JvmStatic
        @Composable
        @OptIn(ExperimentalFoundationApi::class)
        fun scrollable(
            modifier: Modifier,
            state: ScrollableState,
            orientation: Orientation,
            enabled: Boolean,
            flingBehavior: FlingBehavior?,
            interactionSource: MutableInteractionSource?,
            bringIntoViewSpec: BringIntoViewSpec?,
            defaults: Int
        ): Modifier {
            // Bit 0x40 of defaults marks bringIntoViewSpec as not supplied, in which case null is
            // passed on instead of the argument.
            val spec = if ((defaults and 0x40) != 0) null else bringIntoViewSpec
            // The platform overscroll effect, or none when the composition provides no overscroll
            // configuration.
            val overscroll: OverscrollEffect = ScrollableDefaults.overscrollEffect()
            val vertical = Orientation.Vertical
            // Clipping comes before overscroll in the chain, and the same overscroll effect is
            // passed to scrollable so that drag and fling deltas drive it.
            val clipped = modifier.clipScrollableContainer(orientation).overscroll(overscroll)
            val reverseDirection: Boolean
            if (LocalLayoutDirection.current == LayoutDirection.Rtl && orientation != vertical) {
                reverseDirection = false
            } else {
                reverseDirection = true
            }
            return clipped.scrollable(state, orientation, overscroll, enabled,
                reverseDirection, flingBehavior, interactionSource, spec)
        }

        @JvmStatic
        fun <T> dataKey(name: String): Preferences.Key<T> {
            return Preferences.Key(name)
        }

        @JvmStatic
        fun <T> valueKey(name: String): Preferences.Key<T> {
            return Preferences.Key(name)
        }

        @JvmStatic
        @Composable
        fun EmptyNotes() {
            // This function takes no parameters, so nothing forces a recompose.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Title and hint are stacked and centred in all of the available space, with 8 dp
                // between them.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    val titleStyle = MaterialTheme.typography.headlineSmall
                    Text("No notes yet", color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center, style = titleStyle)
                    Spacer(Modifier.height(8.0f.dp))
                    val bodyStyle = MaterialTheme.typography.bodyMedium
                    Text("Start reading and making comments to see them here.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                        style = bodyStyle)
                }
            }
        }

        @JvmStatic
        fun writeIntLittleEndian(bytes: ByteArray, value: Long, offset: Int) {
            // Writes the low 32 bits of value into bytes offset..offset+3, lowest byte first;
            // higher bits are shifted out and ignored, so 0x100000001 writes 01 00 00 00.
            var remaining = value
            var index = 0
            while (index < 4) {
                bytes[offset + index] = (0xffL and remaining).toInt().toByte()
                index++
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        @Composable
        fun DictionaryResultPanel(
            result: DictionaryResult,
            isInVocabulary: Boolean,
            isAdding: Boolean,
            onAddToVocabulary: () -> Unit,
            onNavigateToReference: ((String) -> Unit)?,
            references: List<*>?,
            onDismiss: (() -> Unit)?
        ) {
            val dismissCallback: () -> Unit = remember { SimpleLambdas(9) } as () -> Unit
            val style = MaterialTheme.typography.bodyMedium
            val color = MaterialTheme.colorScheme.error
            Text("No dictionary data available", Modifier.padding(16.0f.dp), color = color, style = style)
        }

        @JvmStatic
        @Composable
        fun DictionaryResultView(
            result: DictionaryResult,
            isInVocabulary: Boolean,
            isAdding: Boolean,
            onAddToVocabulary: () -> Unit,
            onNavigateToReference: (String) -> Unit,
            references: List<*>? = emptyList<Any>(),
            onDismiss: (() -> Unit)?
        ) {
            // An omitted references list is the empty list.
            val style = MaterialTheme.typography.bodyMedium
            val color = MaterialTheme.colorScheme.error
            Text("No dictionary data available", Modifier.padding(16.0f.dp), color = color, style = style)
        }

        @JvmStatic
        @Composable
        fun NotesError(message: String, onRetry: () -> Unit) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    val titleStyle = MaterialTheme.typography.headlineSmall
                    // A title in the error colour, the caller's message below it, then a retry
                    // button, all centred in the whole available space.
                    Text("Error loading notes", color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center, style = titleStyle)
                    Spacer(Modifier.height(8.0f.dp))
                    val bodyStyle = MaterialTheme.typography.bodyMedium
                    Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                        style = bodyStyle)
                    Spacer(Modifier.height(16.0f.dp))
                    // RetryButtonContent supplies the button's inner content; the click goes
                    // straight to onRetry.
                    Button(onClick = onRetry, content = RetryButtonContent)
                }
            }
        }

        @JvmStatic
        fun packHighInt(value: Int): Long {
            val origin = IntOffset.Zero
            // Puts value in the high 32 bits and leaves the low 32 bits zero, so 3 packs to
            // 0x0000000300000000.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        @Composable
        fun LanguageChips(
            languages: List<*>,
            selectedLanguage: String?,
            onLanguageSelected: (String) -> Unit
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.0f.dp), verticalAlignment = Alignment.CenterVertically) {
                val iterator = languages.iterator()
                while (true) {
                    val hasNext = iterator.hasNext()
                    if (!hasNext) {
                        break
                    }
                    // Every element must be a String; any other element throws ClassCastException
                    // at this cast.
                    val language = iterator.next() as String
                    val locale = Locale.ROOT
                    // Both sides are lowercased with Locale.ROOT, so "EN" matches "en" regardless
                    // of the device language, and a null selection selects no chip at all.
                    val code = language.lowercase(locale)
                    val selectedCode: String?
                    if (selectedLanguage != null) {
                        selectedCode = selectedLanguage.lowercase(locale)
                    } else {
                        selectedCode = null
                    }
                    val isSelected = code.equals(selectedCode)
                    // The click callback is rebuilt when onLanguageSelected or the code changes.
                    val onClick = remember(onLanguageSelected, code) { { onLanguageSelected(code) } }
                    val containerColor: Color
                    if (isSelected) {
                        containerColor = MaterialTheme.colorScheme.primaryContainer
                    } else {
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                    }
                    val labelColor: Color
                    if (isSelected) {
                        labelColor = MaterialTheme.colorScheme.onPrimaryContainer
                    } else {
                        labelColor = MaterialTheme.colorScheme.onSurface
                    }
                    // The chip label shows the uppercased code while the click reports the
                    // lowercased one, so "En" displays as "EN" and passes "en" to
                    // onLanguageSelected.
                    SuggestionChip(onClick, { Text(code.uppercase(locale)) },
                        colors = SuggestionChipDefaults.suggestionChipColors(containerColor = containerColor, labelColor = labelColor))
                }
            }
        }

        @JvmStatic
        @Composable
        fun LibraryRoute(
            navController: NavController,
            contentPadding: PaddingValues,
            onOpenReader: (String, Int, Int?) -> Unit
        ) {
            // LibraryViewModel comes from the nearest ViewModelStoreOwner, so the same owner hands
            // back the same instance across recompositions.
            val storeOwner = LocalViewModelStoreOwner.current
            if (storeOwner == null) {
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            }
            // Only an owner with a default factory gets a HiltViewModelFactory wrapping that
            // factory; for any other owner null is passed as the factory.
            val koinScope = if (storeOwner is HasDefaultViewModelProviderFactory)
                HiltViewModelFactory(LocalContext.current, storeOwner.defaultViewModelProviderFactory) else null
            // Extras come from the owner when it is HasDefaultViewModelProviderFactory,
            // otherwise from CreationExtras.Empty.
            val extras: CreationExtras =
                if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            val resolved = viewModel(LibraryViewModel::class.java, storeOwner, null, koinScope, extras)
            val libraryViewModel = resolved as LibraryViewModel
            // books, loading and error are collected as Compose state, so each emission recomposes
            // this route.
            val books = libraryViewModel.books.collectAsState()
            val loading = libraryViewModel.loading.collectAsState()
            val error = libraryViewModel.error.collectAsState()
            val listState = rememberLazyListState()
            val saveableInputs = arrayOf<Any>()
            // The selected query lives in a MutableState created by this remembered initializer on
            // first composition and kept across recreation by rememberSaveable.
            val queryInitializer = remember { SimpleLambdas(0) } as () -> MutableState<LibraryQuery>
            val queryState = rememberSaveable(*saveableInputs, init = queryInitializer)
            // navController.currentBackStackEntry may be null. Then the progress flow is null and the effect
            // below is keyed on null.
            val progressEntry = navController.currentBackStackEntry
            val progressHandle = progressEntry?.savedStateHandle
            // A value stored under "book_progress_result" in the current back stack entry's saved
            // state is observed as a StateFlow that starts at null.
            val progressFlow = if (progressHandle != null) progressHandle.getStateFlow<BookProgressResult?>("book_progress_result", null) else null
            val progressState = if (progressFlow != null) progressFlow.collectAsState(null) else null
            val progressResult = if (progressState != null) progressState.value as BookProgressResult? else null
            // The effect object is rebuilt when any of its keys changes, and the LaunchedEffect
            // below runs it again each time progressResult changes, including the first
            // composition.
            val progressEffect = remember(progressResult, libraryViewModel, queryState, listState, navController) {
                BookProgressEffect(progressResult, libraryViewModel, listState, navController,
                    queryState, null)
            }
            LaunchedEffect(progressResult) { progressEffect.run() }
            // The open callback is rebuilt only when onOpenReader changes.
            val onBookClick = remember(onOpenReader) { OpenReaderCallback(onOpenReader, 1) }
            val scrollEntry = navController.currentBackStackEntry
            val scrollHandle = scrollEntry?.savedStateHandle
            // Scroll-to-top requests arrive the same way, as a Long stored under
            // "navigation_scroll_to_top_event" in the current entry's saved state.
            val scrollFlow = if (scrollHandle != null) scrollHandle.getStateFlow<Long?>("navigation_scroll_to_top_event", null) else null
            val scrollState = if (scrollFlow == null) null else scrollFlow.collectAsState()
            val scrollEvent = if (scrollState != null) scrollState.value as Long? else null
            LaunchedEffect(scrollEvent) {
                // No event leaves the list and the saved entry alone; an event scrolls a list
                // that is not at its top and is then cleared so it is handled once.
                if (scrollEvent != null) {
                    if (listState.firstVisibleItemIndex > 0) {
                        listState.scrollToItem(0)
                    }
                    navController.currentBackStackEntry?.savedStateHandle?.set("navigation_scroll_to_top_event", null)
                }
            }
            val query = queryState.value as LibraryQuery
            // Keyed on the query, so the first composition on BOOKS and every later switch back to
            // BOOKS call fetchBooks, while other queries start no fetch.
            LaunchedEffect(query) {
                // The books tab fetches the list each time it is shown.
                if (queryState.value == LibraryQuery.BOOKS) {
                    libraryViewModel.fetchBooks()
                }
            }
            val bookList = books.value as List<*>
            val isLoading = loading.value as Boolean
            val errorMessage = error.value as String?
            val currentQuery = queryState.value as LibraryQuery
            // Setters and fetch actions are remembered per state or view model, so LibraryContent
            // receives stable lambdas; the two FetchBooksAction instances differ only in their
            // index argument.
            val onQueryChange = remember(queryState) { StateSetter(queryState, 0) }
            val onRefresh = remember(libraryViewModel) { FetchBooksAction(libraryViewModel, 0) as () -> Unit }
            val onRetry = remember(libraryViewModel) { FetchBooksAction(libraryViewModel, 1) as () -> Unit }
            // onBookClick fills two parameter slots.
            // The Books and Stories tabs (AnimatedContentLambda's pages 0 and 1).
            val pagerState = androidx.compose.foundation.pager.rememberPagerState { 2 }
            val storyScroll = androidx.compose.foundation.rememberScrollState()
            val tabScope = androidx.compose.runtime.rememberCoroutineScope()
            app.playback.TabbedScreenScaffold(pagerState, listOf(app.playback.TabPage("Books", listState), app.playback.TabPage("Stories", scrollState = storyScroll)),
                contentPadding, onTabSelected = { page -> tabScope.launch { pagerState.animateScrollToPage(page) }; Unit }) { page, pagePadding ->
                if (page == 0) LibraryComposables.LibraryContent(bookList, isLoading, errorMessage, currentQuery, onQueryChange,
                    onBookClick, onBookClick, onRefresh, onRetry, pagePadding, listState)
                else app.util3.StoriesScreen(pagePadding, null, storyScroll, 0.dp)
            }
        }

        @JvmStatic
        @Composable
        fun DictionaryLoading(word: String) {
            val emptyModifier = Modifier
            val fillWidth = emptyModifier.fillMaxWidth(1.0f)
            // The 16 here serves both as the column's padding and as the height of each
            // placeholder bar below.
            val padding = 16.0f
            val paddedModifier = fillWidth.padding(padding.dp)
            // A placeholder layout: the searched word dimmed to 70 percent alpha beside a 20 dp
            // spinner, then three grey bars, then a centred caption.
            Column(paddedModifier, verticalArrangement = Arrangement.spacedBy(12.0f.dp), horizontalAlignment = Alignment.Start) {
                val rowFill = emptyModifier.fillMaxWidth(1.0f)
                val centerVertically = Alignment.CenterVertically
                Row(rowFill, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = centerVertically) {
                    val titleStyle = MaterialTheme.typography.headlineLarge
                    val wordWeight = FontWeight.SemiBold
                    val wordColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                    Text(word, Modifier.weight(1.0f, true), color = wordColor, fontWeight = wordWeight, style = titleStyle)
                    val indicatorModifier = emptyModifier.size(20.0f.dp)
                    CircularProgressIndicator(indicatorModifier, color = MaterialTheme.colorScheme.primary, strokeWidth = 2.dp)
                }
                // Spacers go only between bars, and the column's 12 dp spacing applies around each
                // spacer too, so two adjacent bars sit 12 + 8 + 12 = 32 dp apart.
                for (index in 0 until 3) {
                    val placeholderModifier = emptyModifier.fillMaxWidth(1.0f).height(padding.dp)
                    val placeholderColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                    Surface(placeholderModifier, RoundedCornerShape(4.0f.dp), placeholderColor) {}
                    if (index < 2) {
                        Spacer(emptyModifier.height(8.0f.dp))
                    }
                }
                val bodyStyle = MaterialTheme.typography.bodyMedium
                val hintColor = MaterialTheme.colorScheme.onSurfaceVariant
                Text("Loading dictionary data...", emptyModifier.fillMaxWidth(1.0f),
                    color = hintColor, textAlign = TextAlign.Center, style = bodyStyle)
            }
        }

        @JvmStatic
        @Composable
        fun LevelLabel(level: String) {
            // Delegates to LevelBadge, passing level through unchanged.
            LevelBadge(level)
        }

        @JvmStatic
        @Composable
        fun DictionarySheet(
            visible: Boolean,
            searchQuery: String,
            isLoading: Boolean,
            result: DictionaryResult?,
            response: TranslationResponse?,
            languageResults: Map<*, *>,
            selectedLanguage: String?,
            errorMessage: String?,
            isInVocabulary: Boolean,
            isAdding: Boolean,
            onDismiss: () -> Unit,
            onAddToVocabulary: () -> Unit,
            onNavigateToReference: (String) -> Unit,
            onLanguageSelected: (String) -> Unit,
            references: List<*>?,
            onClose: (() -> Unit)?,
            modifier: Modifier?
        ) {
            // When not visible, the function returns without showing the sheet.
            if (!visible) {
                return
            }
            // 95 percent of the screen width in dp, so 400 gives 380; it is then capped at 500.
            val screenWidth = LocalConfiguration.current.screenWidthDp * 0.95f
            val sheetWidth = minOf(screenWidth.dp, 500.0f.dp)
            // usePlatformDefaultWidth false lets the width computed above apply instead of the
            // dialog's default width; a dismiss gesture calls onDismiss.
            Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
                Surface(Modifier.width(sheetWidth), RoundedCornerShape(16.dp)) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Chips appear only when at least one language has results; the map's
                        // keys, in its iteration order, become the chip list.
                        if (languageResults.isNotEmpty()) {
                            LanguageChips(languageResults.keys.toList(), selectedLanguage, onLanguageSelected)
                        }
                        // Loading wins over an error, and an error over a result; with none of the
                        // three the middle section stays empty.
                        if (isLoading) {
                            DictionaryLoading(searchQuery)
                        } else if (errorMessage != null) {
                            Text(errorMessage, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                        } else if (result != null) {
                            // onClose is passed as the view's dismiss callback, while onDismiss
                            // itself serves only the dialog.
                            DictionaryResultView(result, isInVocabulary, isAdding, onAddToVocabulary, onNavigateToReference,
                                references, onClose)
                        }
                        // The translation shows whenever a response is present, independent of the
                        // loading and error branches above, with searchQuery as its source text.
                        if (response != null) {
                            TranslationSection(response, searchQuery)
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun NoteCard(note: NoteDto, availability: NoteAvailability?, onOpenNote: (String, Int, Int?) -> Unit) {
            // A missing availability, or a null flag inside it, counts as available; only an
            // explicit false for bookExists or chapterExists disables the card.
            val bookMissing = if (availability != null) availability.bookExists == false else false
            val isAvailable: Boolean
            if (bookMissing || (if (availability != null) availability.chapterExists == false else false)) {
                isAvailable = false
            } else {
                isAvailable = true
            }
            // Unavailable cards switch to surfaceVariant and dim both title and body to 60 percent
            // alpha of onSurface.
            val containerColor: Color
            if (isAvailable) {
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow
            } else {
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            }
            val titleColor: Color
            if (isAvailable) {
                titleColor = MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                titleColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            }
            val bodyColor: Color
            if (isAvailable) {
                bodyColor = MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                bodyColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            }
            // The book notice takes priority over the chapter notice; chapter_idx 7 with a missing
            // chapter gives "Chapter 7 is no longer available.", and an available note gets none.
            val notice = if (if (availability != null) availability.bookExists == false else false)
                "Original book is no longer available."
            else if (if (availability != null) availability.chapterExists == false else false)
                "Chapter " + note.chapter_idx + " is no longer available."
            else null
            val fillWidth = Modifier.fillMaxWidth(1.0f)
            // The click lambda is rebuilt when onOpenNote or note changes.
            val onClick = remember(onOpenNote, note) { { onOpenNote(note.book_id, note.chapter_idx, note.id) } }
            // Clicks are disabled for unavailable notes; otherwise they pass book_id, chapter_idx
            // and id to onOpenNote.
            val clickableModifier = fillWidth.clickable(enabled = isAvailable, onClick = onClick)
            val elevation = 0.0f
            // Zero tonal and shadow elevation keep the card flat, with 20 dp rounded corners.
            Surface(clickableModifier, RoundedCornerShape(20.0f.dp), containerColor, tonalElevation = elevation.dp,
                shadowElevation = elevation.dp, content = noteItemContent(note, bodyColor, notice, titleColor))
        }

        @JvmStatic
        @Composable
        fun NotesList(
            notes: List<*>,
            availability: Map<*, *>,
            onOpenNote: (String, Int, Int?) -> Unit,
            showBookTitle: Boolean,
            showChapter: Boolean,
            listState: LazyListState,
            bottomPadding: Float,
            startPadding: Float,
            endPadding: Float,
            spacing: Float
        ) {
            val arrangement = Arrangement.spacedBy(spacing.dp)
            val fillMaxSize = Modifier.fillMaxSize()
            // The spacing also pads the top and is added to bottomPadding; for spacing 8 and
            // bottomPadding 80 the list gets 8 dp above the first card and 88 dp below the last.
            val padding = PaddingValues(startPadding.dp, spacing.dp, endPadding.dp, (bottomPadding + spacing).dp)
            // One card per note, each with its availability; a trailing progress item while a
            // later page loads and no refresh runs.
            LazyColumn(fillMaxSize, listState, padding, verticalArrangement = arrangement) {
                // Each element is cast to NoteDto, and its availability is looked up by note id; a
                // missing entry gives null, which NoteCard treats as available.
                items(notes) { item ->
                    val note = item as NoteDto
                    NoteCard(note, availability.get(note.id) as NoteAvailability?, onOpenNote)
                }
                // The extra item appears only when showBookTitle is true and showChapter is false;
                // NotesScreen passes isAppending and isLoading into these two parameters.
                if (showBookTitle && !showChapter) {
                    item(content = spacerItem(spacing.dp))
                }
            }
        }

        @JvmStatic
        @Composable
        fun NotesScreen(
            contentPadding: PaddingValues,
            spacing: SecondarySpacing,
            onOpenNote: (String, Int, Int?) -> Unit,
            viewModel: NotesViewModel?
        ) {
            // horizontalPadding is added on both sides to the content padding resolved for the
            // current layout direction.
            val horizontalSpacing = spacing.horizontalPadding
            // A passed viewModel is kept; otherwise it is resolved from the store owner.
            val notesViewModel: NotesViewModel = viewModel ?: hiltViewModel<NotesViewModel>()
            // Each state emission recomposes; state.value is read several times below, and each
            // read returns the latest value.
            val state = notesViewModel.state.collectAsState()
            val listState = rememberLazyListState()
            val layoutDirection = LocalLayoutDirection.current
            val bottomPadding = contentPadding.calculateBottomPadding().value
            val startPadding = contentPadding.calculateStartPadding(layoutDirection).value + horizontalSpacing
            val endPadding = contentPadding.calculateEndPadding(layoutDirection).value + horizontalSpacing
            val topPadding = contentPadding.calculateTopPadding()
            // Keyed on listState, so one collector runs for the life of this screen; every new
            // layout that still meets the condition calls loadNextPage again.
            LaunchedEffect(listState) {
                // Near the end of the list the next page is requested.
                snapshotFlow { listState.layoutInfo }.collect { info ->
                    val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
                    // With 20 items, a last visible index of 17 or more triggers the request, and
                    // an empty list never does.
                    if (info.totalItemsCount > 0 && last >= info.totalItemsCount - 3) {
                        notesViewModel.loadNextPage()
                    }
                }
            }
            // The full-screen indicator shows only on a first load (loading, no notes). Any other
            // state uses the refresh box, so existing notes stay visible.
            if ((state.value as NotesUiState).isLoading && (state.value as NotesUiState).notes.isEmpty()) {
                // topPadding is applied here and on the refresh box, because the list itself
                // receives only start, end and bottom padding.
                LoadingMessage("Loading notes\u2026",
                    Modifier.fillMaxSize().padding(horizontal = 20.0f.dp).padding(top = topPadding))
            } else {
                val refreshing = (state.value as NotesUiState).isLoading
                // refresh is remembered per view model and shared by the pull gesture and the
                // error screen's retry button.
                val onRefresh = remember(notesViewModel) { notesViewModel::refresh }
                PullRefreshContainer(refreshing, onRefresh,
                    Modifier.fillMaxSize().padding(top = topPadding)) {
                    val uiState = state.value as NotesUiState
                    // Error only when no notes are loaded, then empty, then the list.
                    if (uiState.error != null && uiState.notes.isEmpty()) {
                        Box(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
                            NotesError(uiState.error ?: "Unknown error", onRefresh)
                        }
                    } else if (uiState.notes.isEmpty()) {
                        Box(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
                            EmptyNotes()
                        }
                    } else {
                        // A note's book is missing when the loaded chapter counts lack it, and its
                        // chapter when its index is past the count; unknown until counts load.
                        val counts = uiState.bookChapterCounts
                        // With counts {b1: 12}, a note in b1 at chapter 13 gets (true, false, 12),
                        // a note in b2 gets (false, null, null), and with no counts loaded every
                        // note gets (null, null, null); duplicate note ids keep the last note's
                        // entry.
                        val availability = uiState.notes.associate { note ->
                            val count = counts[note.book_id]
                            note.id to NoteAvailability(if (counts.isEmpty()) null else count != null,
                                if (count == null) null else note.chapter_idx <= count, count)
                        }
                        // spacing.verticalSpacing becomes both the gap between cards and the
                        // list's top padding.
                        NotesList(uiState.notes, availability, onOpenNote, uiState.isAppending,
                            uiState.isLoading, listState, bottomPadding, startPadding, endPadding, spacing.verticalSpacing)
                    }
                }
            }
        }

        @JvmStatic
        fun packTextRange(start: Int, end: Int): Long {
            // Each negative end is rejected with a message naming both values; start may exceed
            // end, which packs a reversed range.
            if (start < 0) {
                val message = "start cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            if (end < 0) {
                val message = "end cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            val companion = TextRange.Companion
            // start goes to the high 32 bits and end to the low 32 bits, so (2, 5) packs to
            // 0x0000000200000005.
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        @Composable
        fun TranslationSection(response: TranslationResponse, sourceText: String?) {
            Column(verticalArrangement = Arrangement.spacedBy(12.0f.dp), horizontalAlignment = Alignment.Start) {
                val emptyModifier = Modifier
                val titleStyle = MaterialTheme.typography.titleMedium
                val titleWeight = FontWeight.SemiBold
                // Lays out a title, then the source text in a rounded box, then the segments or a
                // fallback message, then a credit line; a null source shows an empty box.
                Text("Translation", color = MaterialTheme.colorScheme.primary, fontWeight = titleWeight, style = titleStyle)
                val surfaceColor = MaterialTheme.colorScheme.surfaceVariant
                // The 8 here sets the box's corner radius, its inner padding and the gap after
                // each segment.
                val cornerRadius = 8.0f
                Surface(shape = RoundedCornerShape(cornerRadius.dp), color = surfaceColor) {
                    Text(sourceText ?: "", Modifier.padding(cornerRadius.dp), style = MaterialTheme.typography.bodyMedium)
                }
                var segments: List<*>? = response.segments
                // Null segments are handled like an empty list.
                if (segments == null) {
                    segments = emptyList<Any>()
                }
                if (segments.isEmpty()) {
                    val message = response.message
                    // With no segments the response's own message is shown, or "No translation
                    // available" when that message is null.
                    val text = if (message == null) "No translation available" else message
                    val bodyStyle = MaterialTheme.typography.bodyMedium
                    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = bodyStyle)
                } else {
                    val iterator = segments.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        TranslationSegment(sourceText)
                        Spacer(emptyModifier.height(cornerRadius.dp))
                    }
                }
                val captionStyle = MaterialTheme.typography.labelSmall
                Text("Powered by MyMemory", color = MaterialTheme.colorScheme.onSurfaceVariant, style = captionStyle)
            }
        }

        @JvmStatic
        @Composable
        fun TranslationSegment(sourceText: String?) {
            Column(verticalArrangement = Arrangement.spacedBy(4.0f.dp), horizontalAlignment = Alignment.Start) {
                // The segment's rows are lost in the first commit (its compiled form ends in a bare
                // throw), so the column stays empty.
            }
        }
    }

    /**
     * Returns the next boundary only if yet another boundary follows it: with boundaries 0, 5 and
     * 10, from 3 the result is 5, but from 7 it is -1 because 10 is last.
     */
    override fun nextStartBoundary(current: Int): Int {
        val next = nextBoundary(current)
        if (next == -1) {
            return -1
        }
        if (nextBoundary(next) == -1) {
            return -1
        }
        return next
    }

    /**
     * Mirror of nextStartBoundary. With boundaries 0, 5 and 10: from 7 the result is 5, but from 3 it is -1,
     * because nothing precedes 0.
     */
    override fun previousEndBoundary(current: Int): Int {
        val previous = previousBoundary(current)
        if (previous == -1) {
            return -1
        }
        if (previousBoundary(previous) == -1) {
            return -1
        }
        return previous
    }

    /**
     * previousStartBoundary and nextEndBoundary pass through without the extra check. They can
     * return the first or last boundary, which previousEndBoundary and nextStartBoundary refuse.
     */
    override fun previousStartBoundary(current: Int): Int {
        return previousBoundary(current)
    }

    override fun nextEndBoundary(current: Int): Int {
        return nextBoundary(current)
    }

    abstract fun displayText(): String?

    abstract fun nextBoundary(index: Int): Int

    abstract fun viewAt(index: Int): View?

    abstract fun hasContent(): Boolean

    /**
     * Subclasses return -1 when no boundary lies before index, and nextBoundary does the same
     * going forward; the four overrides above rely on that value.
     */
    abstract fun previousBoundary(index: Int): Int

    abstract fun primaryLabel(): String?

    abstract fun secondaryLabel(): String?
}

