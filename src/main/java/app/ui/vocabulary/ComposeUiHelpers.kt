package app.ui.vocabulary

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.navigation.f0_2
import appshell.AppLocals
import appshell.AppState
import app.ui.lambdas.y0_2
import bf.k_2
import callbacks.NoteClickCallback
import com.welririo.language.journey.android.auth.NoteDto
import com.welririo.language.journey.android.auth.TranslationResponse
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import components.CommonComposables
import components.ResponseRestart
import components.Spacing
import d2.t_2
import dictionary.DictionaryHelpers
import dictionary.DictionaryResult
import e1.p_2
import e2.n1_2
import ef.h
import ge.g_2
import ge.q_2
import he.v_2
import i4.d_2
import app.tasks.StringRestartLambda
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.m_2
import l1.r0_2
import l1.u_2
import app.adapter.o_2
import librarycomponents.BookProgressEffect
import librarycomponents.LibraryQuery
import librarycomponents.SimpleLambdas
import librarycomponents.StateSetter
import librarycomponents.ViewModelActions
import libraryui.LibraryComposables
import libraryui.PackedOffsets
import m2.i0_2
import notescomponents.ErrorStateRestart
import app.ui.notes.NoteAvailability
import notescomponents.NoteCardContent
import notescomponents.NotesListContent
import notescomponents.NotesListRestart
import notescomponents.NotesRefreshContent
import notescomponents.NotesScreenRestart
import notescomponents.NotesSingletons
import notescomponents.NotesUiState
import o2.e_2
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.p3_2
import app.ui.lambda.u5_2
import app.ui.lambda.v7
import app.ui.lambda.z8_2
import progress.BookProgressResult
import app.coroutine2.a1_2
import app.coroutine2.b1_2
import app.coroutine2.z0_2
import r1.f_2
import r1.h0_2
import r1.j_2
import r1.n_2
import s0.s0_2
import screens.DictionaryEmptyDefaultsRestart
import screens.DictionaryEmptyRestart
import screens.DictionarySheetContent
import screens.DictionarySheetEarlyRestart
import screens.DictionarySheetRestart
import screens.LanguageChipsRestart
import screens.LanguageSelectCallback
import screens.OpenReaderCallback
import screens.PlaceholderSingletons
import screens.RestartGroupLambda
import screens.StringArgRestart
import screens.TextContentLambda
import screens.TripleArgRestart
import screens.ViewModelFunctionReference
import t.k1_2
import t.o0_2
import t.q0_2
import w.h1_2
import x.r_2
import app.toc.z_2
import y7.b0_2

abstract class ComposeUiHelpers : e_2 {
    companion object {
        /**
         * Paired with cachedIsInstantApp; in this file only isInstantApp touches the pair.
         */
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var cachedIsInstantApp: Boolean? = null

        @JvmField
        var workerThread: Thread? = null

        @JvmField
        var iconCache: f_2? = null

        @JvmField
        var altIconCache: f_2? = null

        @JvmField
        var auxIconCache: f_2? = null

        @JvmField
        var stopIconCache: f_2? = null

        @JvmField
        var closeIconCache: f_2? = null

        // True when the node is attached and the position lies inside its laid-out bounds.
        @JvmStatic
        fun isPointInNode(node: h1.f_2, position: Long): Boolean {
            // A node whose p_2.a.z flag is false returns false without touching its coordinates.
            if ((node as p_2).a.z) {
                val coordinates = d2.f_2.v(node).J.c as t_2
                if (coordinates.W.z) {
                    // The size packs width into the high 32 bits and height into the low 32 bits,
                    // as the comparisons below read it.
                    val size = coordinates.c
                    val origin = coordinates.G(0L)
                    val left = k1.c_2.d(origin)
                    val top = k1.c_2.e(origin)
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val pointX = k1.c_2.d(position)
                    // Both edges are inclusive. With left 10 and width 100, pointX values of 10
                    // and 110 both pass.
                    if (left <= pointX && pointX <= (size shr 32).toInt() + left) {
                        val pointY = k1.c_2.e(position)
                        if (top <= pointY && pointY <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun <T> preferenceKey(name: String): d_2<T> {
            return d_2(name)
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            // message may be null; the exception then carries none.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun resetState(handle: h) {
            handle.i(null, false)
        }

        // Clamps both ends of a packed text range to 0..length.
        @JvmStatic
        fun coerceTextRange(length: Int, range: Long): Long {
            val companion = i0_2.c
            // Same layout as packTextRange: start from the high 32 bits, end from the low 32 bits.
            val start = (range shr 32).toInt()
            val coercedStart = z_2.g(start, 0, length)
            val end = (0xffffffffL and range).toInt()
            val coercedEnd = z_2.g(end, 0, length)
            // When neither end moved, the input is returned as is and nothing is repacked.
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            return packTextRange(coercedStart, coercedEnd)
        }

        // Poly1305 one-time authenticator of data under a 32-byte key.
        @JvmStatic
        fun poly1305Mac(key: ByteArray, data: ByteArray): ByteArray {
            // The key splits in two: bytes 0 to 15 feed r, and bytes 16 to 31 are s, added only at
            // the end. Any other length is rejected before any byte is read.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // r comes from key bytes 0 to 15 as five 26-bit limbs, read from overlapping 4-byte
            // words at offsets 0, 3, 6, 9 and 12 and shifted right by 0, 2, 4, 6 and 8. The masks
            // on limbs 1 to 4 are narrower than 26 bits and clear bits of r, so changing any of
            // them changes every tag.
            val rLimb0 = readIntLittleEndian(key, 0) and 0x3ffffffL
            val rLimb1 = (readIntLittleEndian(key, 3) shr 2) and 0x3ffff03L
            val rLimb2 = (readIntLittleEndian(key, 6) shr 4) and 0x3ffc0ffL
            val rLimb3 = (readIntLittleEndian(key, 9) shr 6) and 0x3f03fffL
            val rLimb4 = (readIntLittleEndian(key, 12) shr 8) and 0xfffffL
            // The math is mod p = 2^130 - 5, so 2^130 equals 5. A product term that would land at
            // limb index 5 or above comes back in at that index minus 5, times 5. These
            // premultiplied copies do that folding.
            val rLimb1Times5 = rLimb1 * 5L
            val rLimb2Times5 = rLimb2 * 5L
            val rLimb3Times5 = rLimb3 * 5L
            val rLimb4Times5 = rLimb4 * 5L
            // This holds 16 message bytes plus one slot for the appended 1. It is reused for every
            // block, so stale bytes must be cleared.
            val block = ByteArray(17)
            var acc1 = 0L
            var acc2 = 0L
            var acc3 = 0L
            var acc4 = 0L
            var acc0 = 0L
            var offset = 0
            // With empty data the loop never runs. The accumulator stays zero and the tag is just
            // s from key bytes 16 to 31.
            while (offset < data.size) {
                var min = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, min)
                // A 1 byte goes right after the data. For a full 16-byte block it lands in
                // block[16], which stands for bit 128 of the block value.
                block[min] = 1
                // A partial final block clears every byte after the appended 1, including
                // block[16], which may still hold 1 from an earlier full block. For 5 data bytes,
                // indexes 0 to 4 hold data, index 5 holds 1, and indexes 6 to 16 are zero.
                if (min != 16) {
                    min++
                    Arrays.fill(block, min, 17, 0.toByte())
                }
                // The block is added to the accumulator as five 26-bit limbs. block[16] shifted
                // left by 24 lands on bit 24 of limb 4, which is bit 128 overall (4 * 26 + 24).
                val sum0 = acc0 + (readIntLittleEndian(block, 0) and 0x3ffffffL)
                val sum1 = acc1 + ((readIntLittleEndian(block, 3) shr 2) and 0x3ffffffL)
                val sum2 = acc2 + ((readIntLittleEndian(block, 6) shr 4) and 0x3ffffffL)
                val sum3 = acc3 + ((readIntLittleEndian(block, 9) shr 6) and 0x3ffffffL)
                val sum4 = acc4 + (((readIntLittleEndian(block, 12) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // This multiplies the accumulator by r, with each limb's carry (shr 26) fed into
                // the next sum. The terms fit in a Long: sums stay below 2^27, 5 * r limbs below
                // 2^29, so five products stay well under 2^63.
                val prod0 = sum4 * rLimb1Times5 + (sum3 * rLimb2Times5 + (sum2 * rLimb3Times5 + (sum1 * rLimb4Times5 + sum0 * rLimb0)))
                val prod1 = sum4 * rLimb2Times5 + (sum3 * rLimb3Times5 + (sum2 * rLimb4Times5 + (sum1 * rLimb0 + sum0 * rLimb1))) + (prod0 shr 26)
                val prod2 = sum4 * rLimb3Times5 + (sum3 * rLimb4Times5 + (sum2 * rLimb0 + (sum1 * rLimb1 + sum0 * rLimb2))) + (prod1 shr 26)
                val prod3 = sum4 * rLimb4Times5 + (sum3 * rLimb0 + (sum2 * rLimb1 + (sum1 * rLimb2 + sum0 * rLimb3))) + (prod2 shr 26)
                val prod4 = sum4 * rLimb0 + (sum3 * rLimb1 + (sum2 * rLimb2 + (sum1 * rLimb3 + sum0 * rLimb4))) + (prod3 shr 26)
                acc4 = prod4 and 0x3ffffffL
                // The carry out of limb 4 is worth 2^130, so it comes back into limb 0 times 5.
                val wrapped = (prod4 shr 26) * 5L + (prod0 and 0x3ffffffL)
                offset += 16
                acc2 = prod2 and 0x3ffffffL
                acc3 = prod3 and 0x3ffffffL
                acc0 = wrapped and 0x3ffffffL
                acc1 = (prod1 and 0x3ffffffL) + (wrapped shr 26)
            }
            // Finishes carry propagation after the last block. h is now below 2^130 in 26-bit
            // limbs but may still be at least p.
            val limb2 = acc2 + (acc1 shr 26)
            val limb2Masked = limb2 and 0x3ffffffL
            val limb3 = acc3 + (limb2 shr 26)
            val limb3Masked = limb3 and 0x3ffffffL
            val limb4 = acc4 + (limb3 shr 26)
            val limb4Masked = limb4 and 0x3ffffffL
            val limb0 = (limb4 shr 26) * 5L + acc0
            val limb0Masked = limb0 and 0x3ffffffL
            val limb1 = (acc1 and 0x3ffffffL) + (limb0 shr 26)
            // This computes g = h + 5 - 2^130. 67108864 is 2^26, and at limb 4 that is 2^130. If g
            // is not negative then h >= p, and g is h - p.
            val plus0 = limb0Masked + 5L
            val plus1 = limb1 + (plus0 shr 26)
            val plus2 = limb2Masked + (plus1 shr 26)
            val plus3 = limb3Masked + (plus2 shr 26)
            val plus4 = limb4Masked + (plus3 shr 26) - 67108864L
            // mask is all ones when g went negative (keep h) and zero otherwise (take g). The
            // choice is made with masks, not a branch on h.
            val mask = plus4 shr 63
            val notMask = mask.inv()
            val selected1 = (limb1 and mask) or (plus1 and 0x3ffffffL and notMask)
            val selected2 = (limb2Masked and mask) or (plus2 and 0x3ffffffL and notMask)
            val selected3 = (limb3Masked and mask) or (plus3 and 0x3ffffffL and notMask)
            // The five 26-bit limbs are repacked into four 32-bit words; shifts of 26, 20, 14 and
            // 8 line up bit offsets 0, 32, 64 and 96. s is added word by word with carry, and bits
            // above 128 are dropped, so the tag is (h + s) mod 2^128.
            val word0 = readIntLittleEndian(key, 16) + (((limb0Masked and mask) or (plus0 and 0x3ffffffL and notMask) or (selected1 shl 26)) and 0xffffffffL)
            val word1 = readIntLittleEndian(key, 20) + (((selected1 shr 6) or (selected2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = readIntLittleEndian(key, 24) + (((selected2 shr 12) or (selected3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            val word3 = (readIntLittleEndian(key, 28) + (((selected3 shr 18) or (((limb4Masked and mask) or (plus4 and notMask)) shl 8)) and 0xffffffffL) + (word2 shr 32)) and 0xffffffffL
            // The 16-byte tag is written least significant word first, each word little-endian.
            val tag = ByteArray(16)
            writeIntLittleEndian(tag, word0 and 0xffffffffL, 0)
            writeIntLittleEndian(tag, word1 and 0xffffffffL, 4)
            writeIntLittleEndian(tag, word2 and 0xffffffffL, 8)
            writeIntLittleEndian(tag, word3, 12)
            return tag
        }

        // Maps a public-key-credential DOM exception type to its exception; unknown types fall back to a generic one.
        @JvmStatic
        fun createPublicKeyCredentialDomException(type: String, message: String?): v3.e_2 {
            try {
                // The fallback is built once, before matching, and handed to every mapping.
                val fallback = v3.d_2(w3.a_2(26), null)
                // type must be the full "<DOM exception type>/<error type>" string. Any value not
                // listed throws y3.a_2, which the catch below turns into a generic result.
                val exception: Exception = when (type) {
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(0), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(1), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_DATA_CLONE_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(3), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(4), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(10), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_NAMESPACE_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(12), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(14), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_NOT_FOUND_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(16), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(17), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_OPERATION_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_OPT_OUT_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_READ_ONLY_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(22), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_SYNTAX_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(24), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2(26), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_VERSION_ERROR"), message, fallback)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
                        DictionaryHelpers.createDomException(w3.a_2("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"), message, fallback)
                    else -> throw y3.a_2()
                }
                return exception as v3.e_2
            } catch (e: y3.a_2) {
                // An unknown type yields v3.d_2 carrying the raw type string and the message.
                return v3.d_2(type, message)
            }
        }

        @JvmStatic
        fun allocationByteCount(bitmap: Bitmap): Int {
            // A recycled bitmap throws here, before any size is read.
            if (bitmap.isRecycled) {
                val message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " +
                    bitmap.height + "] + " + bitmap.config
                throw IllegalStateException(message)
            }
            try {
                return bitmap.allocationByteCount
            } catch (e: Exception) {
                // Fallback when the platform call throws: width * height * bytes per pixel,
                // computed in Int. 100 x 50 RGB_565 gives 10000. Configs not listed count 4 bytes,
                // and RGBA_F16 is checked only on API 26 and above.
                val width = bitmap.width
                val pixels = bitmap.height * width
                val config = bitmap.config
                return pixels * (if (config == Bitmap.Config.ALPHA_8) 1
                else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) 2
                else if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) 8 else 4)
            }
        }

        @JvmStatic
        fun closeIcon(): f_2 {
            // Built on the first call and kept in closeIconCache; later calls return the same
            // instance.
            val cached = closeIconCache
            if (cached != null) {
                return cached
            }
            // Drawn in a 24 x 24 viewport, so path coordinates run from 0 to 24.
            val builder = r1.e_2("Outlined.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultFillType = h0_2.a
            val fill = r0_2(u_2.b)
            val path = o_2(16)
            path.G(19.0f, 6.41f)
            path.E(17.59f, 5.0f)
            path.E(12.0f, 10.59f)
            path.E(6.41f, 5.0f)
            path.E(5.0f, 6.41f)
            path.E(10.59f, 12.0f)
            path.E(5.0f, 17.59f)
            path.E(6.41f, 19.0f)
            path.E(12.0f, 13.41f)
            path.E(17.59f, 19.0f)
            path.E(19.0f, 17.59f)
            path.E(13.41f, 12.0f)
            path.E(19.0f, 6.41f)
            path.i()
            r1.e_2.a(builder, path.a as ArrayList<*>, fill)
            val icon = builder.b()
            closeIconCache = icon
            return icon
        }

        // Last element of the progression start..end with the given step.
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // With a positive step, the result is the largest value <= end that is congruent to
            // start mod step. start 0, end 10, step 3 gives 9; start 1, end 10 gives 10.
            if (step > 0) {
                if (start < end) {
                    // Kotlin % keeps the sign of the dividend, so negative remainders are moved up
                    // by step: -1 % 3 is -1, which becomes 2.
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // Reached only for step <= 0; a zero step throws.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // A negative step mirrors the rule: the result is the smallest value >= end
                // congruent to start. start 10, end 0, step -3 gives 1 (10, 7, 4, 1).
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val difference = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (difference < 0) difference + negatedStep else difference) + end
                }
            }
            // When start is not strictly before end in the step's direction, end is returned as
            // given.
            return end
        }

        @JvmStatic
        fun stopIcon(): f_2 {
            // Built on the first call and kept in stopIconCache; later calls return the same
            // instance.
            val cached = stopIconCache
            if (cached != null) {
                return cached
            }
            val builder = r1.e_2("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultFillType = h0_2.a
            val fill = r0_2(u_2.b)
            val nodes = ArrayList<Any>(32)
            nodes.add(n_2(6.0f, 6.0f))
            nodes.add(r1.t_2(12.0f))
            nodes.add(r1.z_2(12.0f))
            nodes.add(r1.l_2(6.0f))
            nodes.add(j_2.c)
            r1.e_2.a(builder, nodes, fill)
            val icon = builder.b()
            stopIconCache = icon
            return icon
        }

        @JvmStatic
        fun <T> settingKey(name: String): d_2<T> {
            return d_2(name)
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // The version check comes first and short-circuits, since Bitmap.Config.HARDWARE
            // exists only from API 26.
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        /**
         * The lock covers cachedContext and cachedIsInstantApp, which this method reads and writes
         * together.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            // The cache is keyed on the application context, not on the passed one, so every
            // component of one app shares a single answer.
            val applicationContext = context.applicationContext
            val lastContext = cachedContext
            if (lastContext != null) {
                val lastResult = cachedIsInstantApp
                // The cached value is reused only for the very same application context instance,
                // compared by identity.
                if (lastResult != null && lastContext === applicationContext) {
                    return lastResult
                }
            }
            // Cleared before recomputing. If the lookup throws anything other than
            // ClassNotFoundException, the next call sees null and recomputes instead of reusing a
            // stale answer.
            cachedIsInstantApp = null
            if (t9.c_2.f()) {
                cachedIsInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                // When t9.c_2.f() is false, the answer depends on whether that runtime class loads
                // through the context's class loader.
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedIsInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedIsInstantApp = false
                }
            }
            cachedContext = applicationContext
            // Not null here: each branch above either assigns it or throws.
            return cachedIsInstantApp!!
        }

        // True when all four corners share one radius in both x and y.
        @JvmStatic
        fun hasUniformCornerRadii(rect: k1.e_2): Boolean {
            val topLeft = rect.e
            val bottomLeft = rect.h
            val bottomRight = rect.g
            val topRight = rect.f
            val radiusX = k1.a_2.b(topLeft)
            val first = rect.e
            return radiusX == k1.a_2.c(first) && k1.a_2.b(first) == k1.a_2.b(topRight) &&
                k1.a_2.b(first) == k1.a_2.c(topRight) && k1.a_2.b(first) == k1.a_2.b(bottomRight) &&
                k1.a_2.b(first) == k1.a_2.c(bottomRight) && k1.a_2.b(first) == k1.a_2.b(bottomLeft) &&
                k1.a_2.b(first) == k1.a_2.c(bottomLeft)
        }

        @JvmStatic
        fun createLazy(initializer: te.a_2): ge.f_2 {
            val modes = g_2.`$VALUES`
            val lazy = q_2()
            lazy.a = initializer as m_2
            lazy.b = ge.o_2.a
            return lazy
        }

        @JvmStatic
        fun unsafeLazy(initializer: te.a_2): ge.m_2 {
            return ge.m_2(initializer)
        }

        @JvmStatic
        fun readIntLittleEndian(bytes: ByteArray, offset: Int): Long {
            // Each byte is masked with 0xff to stop sign extension. The final mask keeps the
            // result in 0..2^32-1 even when the top byte is 0x80 or more. Bytes 01 02 03 04 give
            // 0x04030201. offset + 3 must be in bounds; poly1305Mac reads the 17-byte block at
            // offset 12, bytes 12 to 15.
            val low = (bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        @JvmStatic
        fun <T> storeKey(name: String): d_2<T> {
            return d_2(name)
        }

        @JvmStatic
        fun memoize(supplier: ja.l_2): ja.l_2 {
            // An input that is already ja.n_2 or ja.m_2 is returned unchanged, so it is never
            // wrapped twice.
            if (supplier !is ja.n_2) {
                if (supplier is ja.m_2) {
                    return supplier
                }
                // Serializable suppliers get ja.m_2; all others get ja.n_2 with the supplier
                // stored in a.
                if (supplier is Serializable) {
                    return ja.m_2(supplier)
                }
                val memoizing = ja.n_2()
                memoizing.a = supplier
                return memoizing
            }
            return supplier
        }

        @JvmStatic
        fun openUpdateUrl(context: Context, url: String?) {
            // A null url, or one k_2.f0 accepts, skips the intent and only logs.
            if (url != null && !k_2.f0(url)) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                // FLAG_ACTIVITY_NEW_TASK, needed because context may not be an Activity.
                intent.flags = 268435456
                try {
                    context.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) {
                    Log.w("AppUpdate", "Unable to handle update intent", e)
                    return
                }
            }
            Log.w("AppUpdate", "No URL available for update action")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLines(reader: BufferedReader): ArrayList<Any?> {
            val lines = ArrayList<Any?>()
            val collector = y0_2(5, lines)
            try {
                val sequence = af.n_2(reader, 3)
                val iterator = af.a_2(sequence).iterator()
                while (iterator.hasNext()) {
                    val line = iterator.next()
                    collector.invoke(line)
                }
            } catch (e: Throwable) {
                // On failure, the reader and the error go to eb.b_2.R, then the original error
                // propagates.
                try {
                    throw e
                } finally {
                    eb.b_2.R(reader, e)
                }
            }
            // On success the reader is closed here, so the caller must not reuse it.
            reader.close()
            return lines
        }

        @JvmStatic
        fun readText(reader: Reader): String {
            // Leaves the reader open; closing it stays with the caller.
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            // read returns -1 at end of input; a 0-length read keeps the loop going.
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // Adds clipping, overscroll and scroll handling for the given orientation.
        @JvmStatic
        fun scrollable(
            modifier: e1.q_2,
            state: k1_2,
            orientation: q0_2,
            enabled: Boolean,
            flingBehavior: o0_2?,
            interactionSource: v.j_2?,
            bringIntoViewSpec: z.k_2?,
            composer: s0.o_2,
            defaults: Int
        ): e1.q_2 {
            // Bit 0x40 of defaults marks bringIntoViewSpec as omitted; null is used then.
            val spec = if ((defaults and 0x40) != 0) null else bringIntoViewSpec
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val overscrollConfig = composer.k(a1_2.a) as z0_2?
            val overscroll: b1_2
            if (overscrollConfig != null) {
                composer.Z(1586021609)
                val changed = composer.f(context) or composer.f(overscrollConfig)
                var remembered = composer.O()
                // The overscroll object is rebuilt only when context or overscrollConfig changes.
                if (changed || remembered === s0.l_2.a) {
                    remembered = r.h(context, overscrollConfig)
                    composer.j0(remembered)
                }
                overscroll = remembered as r.h
                composer.q(false)
            } else {
                // With no overscroll config, r.y0_2.c is used. A group is still opened and closed
                // so both branches keep the same group structure.
                composer.Z(1586120933)
                composer.q(false)
                overscroll = r.y0_2.c
            }
            val vertical = q0_2.Vertical
            val clipped = modifier.j(if (orientation == vertical) r.s_2.c else r.s_2.b).j(overscroll.a())
            val reverseDirection: Boolean
            // The direction flag is false only for a horizontal layout in right-to-left; every
            // other case passes true.
            if ((composer.k(n1_2.l) as y2.q_2) == y2.q_2.Rtl && orientation != vertical) {
                reverseDirection = false
            } else {
                reverseDirection = true
            }
            return androidx.compose.foundation.gestures.a_2.b(clipped, state, orientation, overscroll, enabled,
                reverseDirection, flingBehavior, interactionSource, spec)
        }

        @JvmStatic
        fun <T> dataKey(name: String): d_2<T> {
            return d_2(name)
        }

        @JvmStatic
        fun <T> valueKey(name: String): d_2<T> {
            return d_2(name)
        }

        @JvmStatic
        fun EmptyNotes(changed: Int, composer: s0.o_2) {
            composer.b0(-1765400408)
            // This function takes no parameters, so changed == 0 means nothing forces a recompose.
            if (changed == 0 && composer.F()) {
                composer.T()
            } else {
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = w.n_2.e(e1.b_2.e, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = e1.a_2.c(fillMaxSize, composer)
                val constructor = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = d2.j_2.f
                s0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                val setLocals = d2.j_2.e
                s0.d_2.X(boxLocals, composer, setLocals)
                val setKeyHash = d2.j_2.g
                // The key hash is written when inserting or when the stored value differs from the
                // current key.
                if (composer.O || composer.O() != boxKey) {
                    g0.e_2.G(boxKey, composer, boxKey, setKeyHash)
                }
                val setModifier = d2.j_2.d
                s0.d_2.X(boxModifier, composer, setModifier)
                val centerHorizontally = e1.b_2.A
                val columnPolicy = w.s_2.a(w.i_2.d, centerHorizontally, composer, 54)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val emptyModifier = e1.n_2.a
                val columnModifier = e1.a_2.c(emptyModifier, composer)
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                s0.d_2.X(columnLocals, composer, setLocals)
                if (composer.O || composer.O() != columnKey) {
                    g0.e_2.G(columnKey, composer, columnKey, setKeyHash)
                }
                s0.d_2.X(columnModifier, composer, setModifier)
                val typographyLocal = e9_2.a
                val titleStyle = (composer.k(typographyLocal) as d9_2).f
                val colorsLocal = p0.c1_2.a
                z8_2.b("No notes yet", null, (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L,
                    x2.i_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65018)
                w.c_2.b(androidx.compose.foundation.layout.c_2.f(emptyModifier, 8.0f), composer)
                val bodyStyle = (composer.k(typographyLocal) as d9_2).k
                z8_2.b("Start reading and making comments to see them here.", null,
                    (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L, x2.i_2(3), 0L, 0, false, 0, 0,
                    bodyStyle, composer, 6, 0, 65018)
                composer.q(true)
                composer.q(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = RestartGroupLambda(changed, 6)
            }
        }

        @JvmStatic
        fun writeIntLittleEndian(bytes: ByteArray, value: Long, offset: Int) {
            var remaining = value
            var index = 0
            while (index < 4) {
                // Writes the low 32 bits, least significant byte first; higher bits of value are
                // dropped. 0x04030201 becomes 01 02 03 04.
                bytes[offset + index] = (0xffL and remaining).toInt().toByte()
                index++
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun DictionaryResultPanel(
            result: DictionaryResult,
            isInVocabulary: Boolean,
            isAdding: Boolean,
            onAddToVocabulary: te.a_2,
            onNavigateToReference: te.c_2?,
            references: List<*>?,
            onDismiss: te.a_2?,
            composer: s0.o_2,
            changed: Int
        ) {
            composer.b0(1080075911)
            val dismissCallback: te.a_2?
            if (((changed or (if (composer.h(result)) 4 else 2) or (if (composer.g(isInVocabulary)) 32 else 16) or
                    (if (composer.g(isAdding)) 256 else 128) or (if (composer.h(onAddToVocabulary)) 2048 else 1024) or
                    (if (composer.h(references)) 131072 else 65536) or 0x180000) and 0x90493) == 590994 && composer.F()
            ) {
                composer.T()
                dismissCallback = onDismiss
            } else {
                composer.Z(-981347949)
                var remembered = composer.O()
                if (remembered === s0.l_2.a) {
                    remembered = SimpleLambdas(9)
                    composer.j0(remembered)
                }
                dismissCallback = remembered as te.a_2
                composer.q(false)
                composer.Z(-356248901)
                val style = (composer.k(e9_2.a) as d9_2).k
                val color = (composer.k(p0.c1_2.a) as p0.a1_2).w
                z8_2.b("No dictionary data available", androidx.compose.foundation.layout.a_2.j(e1.n_2.a, 16.0f), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 54, 0, 65528)
                composer.q(false)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = DictionaryEmptyRestart(result, isInVocabulary, isAdding, onAddToVocabulary,
                    onNavigateToReference, references, dismissCallback, changed)
            }
        }

        @JvmStatic
        fun DictionaryResultView(
            result: DictionaryResult,
            isInVocabulary: Boolean,
            isAdding: Boolean,
            onAddToVocabulary: te.a_2,
            onNavigateToReference: te.c_2,
            references: List<*>?,
            onDismiss: te.a_2?,
            composer: s0.o_2,
            changed: Int,
            defaults: Int
        ) {
            composer.b0(396449103)
            var dirty = (if (if ((changed and 8) == 0) composer.f(result) else composer.h(result)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(isInVocabulary)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(isAdding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onAddToVocabulary)) 2048 else 1024)
            }
            // Bit 0x20 of defaults marks references as omitted; v_2.a replaces it when the body
            // runs.
            val referencesDefault = defaults and 0x20
            val dirtyWithReferences: Int
            var actualReferences: List<*>?
            if (referencesDefault != 0) {
                dirtyWithReferences = dirty or 0x30000
                actualReferences = references
            } else {
                actualReferences = references
                dirtyWithReferences = dirty or (if (composer.h(references)) 131072 else 65536)
            }
            if (((if ((0x180000 and changed) == 0) dirtyWithReferences or (if (composer.h(onDismiss)) 1048576 else 524288)
                    else dirtyWithReferences) and 0x90493) == 590994 && composer.F()
            ) {
                composer.T()
            } else {
                actualReferences = if (referencesDefault != 0) v_2.a else actualReferences
                composer.Z(-740266253)
                val style = (composer.k(e9_2.a) as d9_2).k
                val color = (composer.k(p0.c1_2.a) as p0.a1_2).w
                z8_2.b("No dictionary data available", androidx.compose.foundation.layout.a_2.j(e1.n_2.a, 16.0f), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 54, 0, 65528)
                composer.q(false)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = DictionaryEmptyDefaultsRestart(result, isInVocabulary, isAdding, onAddToVocabulary,
                    onNavigateToReference, actualReferences, onDismiss, changed, defaults)
            }
        }

        @JvmStatic
        fun NotesError(message: String, onRetry: te.a_2, composer: s0.o_2, changed: Int) {
            composer.b0(209670163)
            // Each parameter owns three bits of changed: 4 marks changed and 2 marks unchanged.
            // message sits in bits 1 to 3 and onRetry in bits 4 to 6.
            val dirty = changed or (if (composer.f(message)) 4 else 2) or (if (composer.h(onRetry)) 32 else 16)
            // 0x13 covers bit 0 and the unchanged bit of both slots. Equal to 18 means both are
            // unchanged and no recompose is forced, so when the composer allows skipping, the
            // previous output is kept.
            if ((dirty and 0x13) == 18 && composer.F()) {
                composer.T()
            } else {
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = w.n_2.e(e1.b_2.e, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = e1.a_2.c(fillMaxSize, composer)
                val constructor = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = d2.j_2.f
                s0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                val setLocals = d2.j_2.e
                s0.d_2.X(boxLocals, composer, setLocals)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != boxKey) {
                    g0.e_2.G(boxKey, composer, boxKey, setKeyHash)
                }
                val setModifier = d2.j_2.d
                s0.d_2.X(boxModifier, composer, setModifier)
                val centerHorizontally = e1.b_2.A
                val columnPolicy = w.s_2.a(w.i_2.d, centerHorizontally, composer, 54)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val emptyModifier = e1.n_2.a
                val columnModifier = e1.a_2.c(emptyModifier, composer)
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                s0.d_2.X(columnLocals, composer, setLocals)
                if (composer.O || composer.O() != columnKey) {
                    g0.e_2.G(columnKey, composer, columnKey, setKeyHash)
                }
                s0.d_2.X(columnModifier, composer, setModifier)
                val typographyLocal = e9_2.a
                val titleStyle = (composer.k(typographyLocal) as d9_2).f
                val colorsLocal = p0.c1_2.a
                z8_2.b("Error loading notes", null, (composer.k(colorsLocal) as p0.a1_2).w, 0L, null, null, null, 0L,
                    x2.i_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65018)
                w.c_2.b(androidx.compose.foundation.layout.c_2.f(emptyModifier, 8.0f), composer)
                val bodyStyle = (composer.k(typographyLocal) as d9_2).k
                z8_2.b(message, null, (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L, x2.i_2(3), 0L,
                    0, false, 0, 0, bodyStyle, composer, dirty and 0xe, 0, 65018)
                w.c_2.b(androidx.compose.foundation.layout.c_2.f(emptyModifier, 16.0f), composer)
                p3_2.b(onRetry, null, false, null, null, null, null, null, NotesSingletons.retryContent, composer,
                    ((dirty shr 3) and 0xe) or 0x30000000, 510)
                composer.q(true)
                composer.q(true)
            }
            val scope = composer.v()
            if (scope != null) {
                // The scope keeps a lambda that re-invokes this function with the same arguments
                // when only this scope is invalidated.
                scope.d = ErrorStateRestart(changed, 0, message, onRetry)
            }
        }

        @JvmStatic
        fun packHighInt(value: Int): Long {
            val origin = PackedOffsets.ORIGIN
            // value goes into the high 32 bits and the low 32 bits are always zero. 5 packs to
            // 0x0000000500000000.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        fun LanguageChips(
            languages: List<*>,
            selectedLanguage: String?,
            onLanguageSelected: te.c_2,
            composer: s0.o_2,
            changed: Int
        ) {
            composer.b0(1866799549)
            val dirty = changed or (if (composer.h(languages)) 4 else 2) or (if (composer.f(selectedLanguage)) 32 else 16) or
                (if (composer.h(onLanguageSelected)) 256 else 128)
            if ((dirty and 0x93) != 146 || !composer.F()) {
                val startArrangement = w.i_2.a
                val rowPolicy = h1_2.b(w.i_2.g(8.0f), e1.b_2.x, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = e1.a_2.c(e1.n_2.a, composer)
                val constructor = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                s0.d_2.X(rowPolicy, composer, d2.j_2.f)
                s0.d_2.X(rowLocals, composer, d2.j_2.e)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != rowKey) {
                    g0.e_2.G(rowKey, composer, rowKey, setKeyHash)
                }
                s0.d_2.X(rowModifier, composer, d2.j_2.d)
                composer.Z(2130936356)
                val iterator = languages.iterator()
                while (true) {
                    val hasNext = iterator.hasNext()
                    var callbackChanged = true
                    if (!hasNext) {
                        break
                    }
                    val language = iterator.next() as String
                    val locale = Locale.ROOT
                    // Codes are compared lower-cased with Locale.ROOT, so "EN" matches "en"
                    // whatever the device locale is.
                    val code = g0.e_2.C(locale, "ROOT", language, locale, "toLowerCase(...)")
                    val selectedCode: String?
                    if (selectedLanguage != null) {
                        selectedCode = selectedLanguage.lowercase(locale)
                    } else {
                        selectedCode = null
                    }
                    // A null selection selects no chip.
                    val isSelected = code.equals(selectedCode)
                    composer.Z(1094062483)
                    // The click callback is rebuilt when onLanguageSelected's slot reports a
                    // change or the code differs.
                    if ((dirty and 0x380) != 256) {
                        callbackChanged = false
                    }
                    val keyChanged = callbackChanged or composer.f(code)
                    var remembered = composer.O()
                    if (keyChanged || remembered === s0.l_2.a) {
                        remembered = LanguageSelectCallback(0, code, onLanguageSelected)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2
                    composer.q(false)
                    val label = a1.f_2.c(-224743890, TextContentLambda(code, 2), composer)
                    val defaultElevation = p0.o_2.a
                    val containerColor: Long
                    if (isSelected) {
                        composer.Z(-443583401)
                        containerColor = (composer.k(p0.c1_2.a) as p0.a1_2).c
                        composer.q(false)
                    } else {
                        composer.Z(-443487766)
                        containerColor = p0.c1_2.g(composer.k(p0.c1_2.a) as p0.a1_2, 2)
                        composer.q(false)
                    }
                    val labelColor: Long
                    if (isSelected) {
                        composer.Z(-443335339)
                        labelColor = (composer.k(p0.c1_2.a) as p0.a1_2).d
                        composer.q(false)
                    } else {
                        composer.Z(-443238402)
                        labelColor = (composer.k(p0.c1_2.a) as p0.a1_2).q
                        composer.q(false)
                    }
                    p0.y0_2.a(onClick, label, null, false, null, p0.o_2.a(containerColor, labelColor, composer), null,
                        null, composer, 48)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.T()
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = LanguageChipsRestart(languages, selectedLanguage, onLanguageSelected, changed, 0)
            }
        }

        @JvmStatic
        fun LibraryRoute(
            navController: f0_2,
            contentPadding: w.c1_2,
            onOpenReader: te.f_2,
            composer: s0.o_2,
            changed: Int
        ) {
            composer.b0(1094948765)
            val dirty = changed or (if (composer.h(navController)) 4 else 2) or (if (composer.f(contentPadding)) 32 else 16) or
                (if (composer.h(onOpenReader)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.F()) {
                composer.T()
            } else {
                composer.a0(1890788296)
                // Throws when the composition provides no ViewModelStoreOwner.
                val storeOwner = v4.b_2.a(composer)
                if (storeOwner == null) {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                val koinScope = b0_2.p(storeOwner, composer)
                composer.a0(1729797275)
                // Extras come from the owner when it is androidx.lifecycle.i_2, otherwise from
                // u4.a_2.b.
                val extras: androidx.lifecycle.o_2 =
                    if (storeOwner is androidx.lifecycle.i_2) storeOwner.d() else u4.a_2.b
                val resolved = ve.a_2.J(LibraryViewModel::class.java, storeOwner, koinScope, extras, composer)
                composer.q(false)
                composer.q(false)
                val libraryViewModel = resolved as LibraryViewModel
                val books = s0.d_2.y(libraryViewModel.books, composer, 0)
                val loading = s0.d_2.y(libraryViewModel.loading, composer, 0)
                val error = s0.d_2.y(libraryViewModel.error, composer, 0)
                val listState = x.u_2.a(composer)
                val saveableInputs = arrayOf<Any>()
                composer.Z(1872963170)
                var initialQuery = composer.O()
                val empty = s0.l_2.a
                if (initialQuery === empty) {
                    initialQuery = SimpleLambdas(0)
                    composer.j0(initialQuery)
                }
                val queryInitializer = initialQuery as te.a_2
                composer.q(false)
                val queryState = android.support.v4.media.session.b_2.d0(saveableInputs, null, queryInitializer, composer,
                    3072, 6) as s0_2
                // navController.g() may be null. Then the progress flow is null and the effect
                // below is keyed on null.
                val progressEntry = navController.g()
                val progressHandle = progressEntry?.e()
                val progressFlow = if (progressHandle != null) progressHandle.c("book_progress_result", null) else null
                composer.Z(1872969938)
                val progressState = if (progressFlow != null) s0.d_2.x(progressFlow, null, null, composer, 48, 2) else null
                composer.q(false)
                val progressResult = if (progressState != null) progressState.value as BookProgressResult? else null
                composer.Z(1872972624)
                val progressChanged = composer.f(progressResult) or composer.h(libraryViewModel) or
                    composer.f(queryState) or composer.f(listState) or composer.h(navController)
                var progressEffect = composer.O()
                // The effect lambda is rebuilt whenever any captured value changes, and it is
                // keyed on progressResult.
                if (progressChanged || progressEffect === empty) {
                    progressEffect = BookProgressEffect(progressResult, libraryViewModel, listState, navController,
                        queryState, null)
                    composer.j0(progressEffect)
                }
                val progressBlock = progressEffect as te.e_2
                composer.q(false)
                // Runs progressBlock with progressResult as its key.
                s0.d_2.h(progressResult, composer, progressBlock)
                composer.Z(1872985543)
                // The open callback is rebuilt only when onOpenReader's slot reports a change (256
                // in bits 7 to 9).
                val openChanged = (dirty and 0x380) == 256
                var openCallback = composer.O()
                if (openChanged || openCallback === empty) {
                    openCallback = OpenReaderCallback(onOpenReader, 1)
                    composer.j0(openCallback)
                }
                val onBookClick = openCallback as te.c_2
                composer.q(false)
                val appState = composer.k(AppLocals.LocalAppState) as AppState
                val scrollEntry = navController.g()
                val scrollHandle = scrollEntry?.e()
                // A scroll-to-top request comes from the same back stack entry's saved state under
                // this key.
                val scrollFlow = if (scrollHandle != null) scrollHandle.c("navigation_scroll_to_top_event", null) else null
                composer.Z(1872998879)
                val scrollState = if (scrollFlow == null) null else android.support.v4.media.session.b_2.z(scrollFlow, composer)
                composer.q(false)
                val scrollEvent = if (scrollState != null) scrollState.value as Long? else null
                composer.Z(1873001899)
                val scrollChanged = composer.f(scrollEvent) or composer.f(listState) or composer.h(navController)
                var scrollEffect = composer.O()
                if (scrollChanged || scrollEffect === empty) {
                    val effect = a0.f_2(scrollEvent, listState, navController, null, 7)
                    composer.j0(effect)
                    scrollEffect = effect
                }
                val scrollBlock = scrollEffect as te.e_2
                composer.q(false)
                s0.d_2.h(scrollEvent, composer, scrollBlock)
                val query = queryState.value as LibraryQuery
                composer.Z(1873009441)
                val queryChanged = composer.f(queryState) or composer.h(libraryViewModel)
                var queryEffect = composer.O()
                if (queryChanged || queryEffect === empty) {
                    queryEffect = androidx.lifecycle.p_2(libraryViewModel, queryState, null, 4)
                    composer.j0(queryEffect)
                }
                val queryBlock = queryEffect as te.e_2
                composer.q(false)
                s0.d_2.h(query, composer, queryBlock)
                val bookList = books.value as List<*>
                val isLoading = loading.value as Boolean
                val errorMessage = error.value as String?
                val currentQuery = queryState.value as LibraryQuery
                composer.Z(1873017426)
                val setterChanged = composer.f(queryState)
                var setter = composer.O()
                if (setterChanged || setter === empty) {
                    setter = StateSetter(queryState, 0)
                    composer.j0(setter)
                }
                val onQueryChange = setter as te.c_2
                composer.q(false)
                composer.Z(1873020856)
                val refreshChanged = composer.h(libraryViewModel)
                var refreshAction = composer.O()
                if (refreshChanged || refreshAction === empty) {
                    refreshAction = ViewModelActions(libraryViewModel, 0)
                    composer.j0(refreshAction)
                }
                val onRefresh = refreshAction as te.a_2
                composer.q(false)
                composer.Z(1873022392)
                val retryChanged = composer.h(libraryViewModel)
                var retryAction = composer.O()
                if (retryChanged || retryAction === empty) {
                    retryAction = ViewModelActions(libraryViewModel, 1)
                    composer.j0(retryAction)
                }
                val onRetry = retryAction as te.a_2
                composer.q(false)
                // onBookClick fills two parameter slots.
                LibraryComposables.LibraryContent(bookList, isLoading, errorMessage, currentQuery, onQueryChange,
                    onBookClick, onBookClick, onRefresh, onRetry, contentPadding, listState, appState, composer,
                    (dirty shl 24) and 0x70000000)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = TripleArgRestart(changed, 1, navController, contentPadding, onOpenReader)
            }
        }

        @JvmStatic
        fun DictionaryLoading(word: String, composer: s0.o_2, changed: Int) {
            composer.b0(-1100813065)
            val dirty = changed or (if (composer.f(word)) 4 else 2)
            if ((dirty and 3) == 2 && composer.F()) {
                composer.T()
            } else {
                val emptyModifier = e1.n_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                val padding = 16.0f
                val paddedModifier = androidx.compose.foundation.layout.a_2.j(fillWidth, padding)
                val startArrangement = w.i_2.a
                val columnPolicy = w.s_2.a(w.i_2.g(12.0f), e1.b_2.z, composer, 6)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnModifier = e1.a_2.c(paddedModifier, composer)
                val constructor = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = d2.j_2.f
                s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                val setLocals = d2.j_2.e
                s0.d_2.X(columnLocals, composer, setLocals)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != columnKey) {
                    g0.e_2.G(columnKey, composer, columnKey, setKeyHash)
                }
                val setModifier = d2.j_2.d
                s0.d_2.X(columnModifier, composer, setModifier)
                val rowFill = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                val centerVertically = e1.b_2.x
                val rowPolicy = h1_2.b(w.i_2.f, centerVertically, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = e1.a_2.c(rowFill, composer)
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                s0.d_2.X(rowLocals, composer, setLocals)
                if (composer.O || composer.O() != rowKey) {
                    g0.e_2.G(rowKey, composer, rowKey, setKeyHash)
                }
                s0.d_2.X(rowModifier, composer, setModifier)
                val titleStyle = (composer.k(e9_2.a) as d9_2).d
                val wordWeight = r2.r_2.u
                val colorsLocal = p0.c1_2.a
                val wordColor = u_2.b(0.7f, (composer.k(colorsLocal) as p0.a1_2).q)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Weight 1 gives the word the remaining width, so the indicator stays at the end
                // of the row.
                z8_2.b(word, LayoutWeightElement(1.0f, true), wordColor, 0L, null, wordWeight, null, 0L, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, (dirty and 0xe) or 0x30000, 0, 65496)
                val indicatorModifier = androidx.compose.foundation.layout.c_2.k(emptyModifier, 20.0f)
                u5_2.a(2, 0, 390, 24, (composer.k(colorsLocal) as p0.a1_2).a, 0L, indicatorModifier, composer)
                composer.q(true)
                composer.Z(123866184)
                // Three placeholders. The spacer goes only between them (index < 2), so none
                // follows the last one.
                for (index in 0 until 3) {
                    val placeholderModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f), padding)
                    val placeholderColor = u_2.b(0.3f, (composer.k(p0.c1_2.a) as p0.a1_2).r_3)
                    v7.a(placeholderModifier, c0.e_2.a(4.0f), placeholderColor, 0L, 0.0f, 0.0f, null,
                        PlaceholderSingletons.placeholder, composer, 12582918, 120)
                    composer.Z(123875908)
                    if (index < 2) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(emptyModifier, 8.0f), composer)
                    }
                    composer.q(false)
                }
                composer.q(false)
                val bodyStyle = (composer.k(e9_2.a) as d9_2).k
                val hintColor = (composer.k(p0.c1_2.a) as p0.a1_2).s
                z8_2.b("Loading dictionary data...", androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f),
                    hintColor, 0L, null, null, null, 0L, x2.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 54, 0,
                    65016)
                composer.q(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = StringArgRestart(word, changed, 2)
            }
        }

        @JvmStatic
        fun LevelLabel(level: String, composer: s0.o_2, changed: Int) {
            composer.b0(136951875)
            val dirty = (if (composer.f(level)) 4 else 2) or changed
            if ((dirty and 3) == 2 && composer.F()) {
                composer.T()
            } else {
                // Forwards level's slot bits to the badge.
                DictionaryHelpers.LevelBadge(level, null, null, composer, dirty and 0xe)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = StringArgRestart(level, changed, 1)
            }
        }

        @JvmStatic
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
            onDismiss: te.a_2,
            onAddToVocabulary: te.a_2,
            onNavigateToReference: te.c_2,
            onLanguageSelected: te.c_2,
            references: List<*>?,
            onClose: te.a_2?,
            modifier: e1.q_2?,
            composer: s0.o_2,
            changed: Int
        ) {
            composer.b0(1354666573)
            val dirtyFirst = changed or (if (composer.g(visible)) 4 else 2) or (if (composer.f(searchQuery)) 32 else 16) or
                (if (composer.g(isLoading)) 256 else 128)
            // This slot's value is always null; comparing it keeps the bit positions of the later
            // parameters fixed.
            val dirtySecond = dirtyFirst or (if (composer.f(null)) 2048 else 1024)
            val dirtyThird = dirtySecond or (if (composer.f(result)) 16384 else 8192)
            val dirty = dirtyThird or (if (composer.f(response)) 131072 else 65536) or
                (if (composer.h(languageResults)) 1048576 else 524288) or
                (if (composer.f(selectedLanguage)) 8388608 else 4194304) or
                (if (composer.f(errorMessage)) 67108864 else 33554432) or
                (if (composer.g(isInVocabulary)) 536870912 else 268435456)
            // Parameters after the tenth start over at bit 1 of a second word, beginning with
            // isAdding.
            val dirtyHigh = (if (composer.g(isAdding)) 4 else 2) or (if (composer.h(onDismiss)) 32 else 16) or
                (if (!composer.h(onAddToVocabulary)) 128 else 256) or
                (if (composer.h(onNavigateToReference)) 2048 else 1024) or
                (if (composer.h(onLanguageSelected)) 16384 else 8192) or
                (if (composer.h(references)) 131072 else 65536) or 0xc00000
            val appliedModifier: e1.q_2?
            if ((dirty and 0x12492493) == 306783378 && (dirtyHigh and 0x412493) == 4269202 && composer.F()) {
                composer.T()
                appliedModifier = modifier
            } else {
                // When not visible, a restart is registered and the function returns without
                // showing the sheet; the trailing restart is not set.
                if (!visible) {
                    val earlyScope = composer.v()
                    if (earlyScope != null) {
                        earlyScope.d = DictionarySheetEarlyRestart(visible, searchQuery, isLoading, result, response,
                            languageResults, selectedLanguage, errorMessage, isInVocabulary, isAdding, onDismiss,
                            onAddToVocabulary, onNavigateToReference, onLanguageSelected, references, onClose, changed)
                        return
                    }
                    return
                }
                // 95 percent of the screen width in dp, so 400 gives 380. z_2.d then combines it
                // with 500.
                val screenWidth = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp * 0.95f
                val sheetWidth = (z_2.d(y2.h(screenWidth), y2.h(500.0f)) as y2.h).a
                b0_2.a(onDismiss, c3.s_2(1, false),
                    a1.f_2.c(-821523306,
                        DictionarySheetContent(visible, sheetWidth, response, languageResults, selectedLanguage,
                            onLanguageSelected, isLoading, searchQuery, errorMessage, result, isInVocabulary, isAdding,
                            onAddToVocabulary, onNavigateToReference, references), composer),
                    composer, ((dirtyHigh shr 3) and 0xe) or 0x1b0)
                appliedModifier = e1.n_2.a
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = DictionarySheetRestart(visible, searchQuery, isLoading, result, response, languageResults,
                    selectedLanguage, errorMessage, isInVocabulary, isAdding, onDismiss, onAddToVocabulary,
                    onNavigateToReference, onLanguageSelected, references, onClose, appliedModifier, changed)
            }
        }

        @JvmStatic
        fun NoteCard(note: NoteDto, availability: NoteAvailability?, onOpenNote: te.f_2, composer: s0.o_2, changed: Int) {
            composer.b0(1473877690)
            val dirty = changed or (if (composer.f(note)) 4 else 2) or (if (composer.f(availability)) 32 else 16) or
                (if (composer.h(onOpenNote)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.F()) {
                composer.T()
            } else {
                // A null availability, or null flags, count as available; only an explicit false
                // disables the card.
                val bookMissing = if (availability != null) availability.bookAvailable == false else false
                val isAvailable: Boolean
                if (bookMissing || (if (availability != null) availability.chapterAvailable == false else false)) {
                    isAvailable = false
                } else {
                    isAvailable = true
                }
                val containerColor: Long
                if (isAvailable) {
                    composer.Z(-482459825)
                    containerColor = p0.c1_2.g(composer.k(p0.c1_2.a) as p0.a1_2, 1)
                    composer.q(false)
                } else {
                    composer.Z(-482383906)
                    containerColor = (composer.k(p0.c1_2.a) as p0.a1_2).r_3
                    composer.q(false)
                }
                val titleColor: Long
                if (isAvailable) {
                    composer.Z(-482278692)
                    titleColor = (composer.k(p0.c1_2.a) as p0.a1_2).s
                    composer.q(false)
                } else {
                    composer.Z(-482214832)
                    titleColor = u_2.b(0.6f, (composer.k(p0.c1_2.a) as p0.a1_2).q)
                    composer.q(false)
                }
                val bodyColor: Long
                if (isAvailable) {
                    composer.Z(-482095172)
                    bodyColor = (composer.k(p0.c1_2.a) as p0.a1_2).s
                    composer.q(false)
                } else {
                    composer.Z(-482031312)
                    bodyColor = u_2.b(0.6f, (composer.k(p0.c1_2.a) as p0.a1_2).q)
                    composer.q(false)
                }
                // When both flags are false, the book notice wins over the chapter notice.
                val notice = if (if (availability != null) availability.bookAvailable == false else false)
                    "Original book is no longer available."
                else if (if (availability != null) availability.chapterAvailable == false else false)
                    r.g_2.n("Chapter ", note.chapter_idx, " is no longer available.")
                else null
                val fillWidth = androidx.compose.foundation.layout.c_2.d(e1.n_2.a, 1.0f)
                composer.Z(-846819152)
                // The click lambda is rebuilt when onOpenNote's slot reports 256 or note's slot
                // reports 4.
                val clickChanged = (if ((dirty and 0x380) == 256) 1 else 0) or (if ((dirty and 0xe) != 4) 0 else 1)
                var remembered = composer.O()
                if (clickChanged != 0 || remembered === s0.l_2.a) {
                    remembered = NoteClickCallback(6, onOpenNote, note)
                    composer.j0(remembered)
                }
                val onClick = remembered as te.a_2
                composer.q(false)
                // isAvailable goes to the clickable modifier along with onClick.
                val clickableModifier = androidx.compose.foundation.a_2.d(fillWidth, isAvailable, null, null, onClick, 6)
                val elevation = 0.0f
                v7.a(clickableModifier, c0.e_2.a(20.0f), containerColor, 0L, elevation, elevation, null,
                    a1.f_2.c(-1927772289, NoteCardContent(note, titleColor, notice, bodyColor), composer), composer,
                    12804096, 72)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = TripleArgRestart(changed, 5, note, availability, onOpenNote)
            }
        }

        @JvmStatic
        fun NotesList(
            notes: List<*>,
            availability: Map<*, *>,
            onOpenNote: te.f_2,
            showBookTitle: Boolean,
            showChapter: Boolean,
            listState: r_2,
            bottomPadding: Float,
            startPadding: Float,
            endPadding: Float,
            spacing: Float,
            composer: s0.o_2,
            changed: Int
        ) {
            composer.b0(-1336685231)
            val dirtyLow = changed or (if (composer.h(notes)) 4 else 2) or (if (composer.h(availability)) 32 else 16) or
                (if (composer.h(onOpenNote)) 256 else 128) or (if (composer.g(showBookTitle)) 2048 else 1024) or
                (if (composer.g(showChapter)) 16384 else 8192) or (if (composer.f(listState)) 131072 else 65536) or
                (if (composer.c(bottomPadding)) 1048576 else 524288) or
                (if (composer.c(startPadding)) 8388608 else 4194304) or
                (if (composer.c(endPadding)) 67108864 else 33554432)
            val dirty = (if (composer.c(spacing)) 536870912 else 268435456) or dirtyLow
            if ((0x12492493 and dirty) == 306783378 && composer.F()) {
                composer.T()
            } else {
                val startArrangement = w.i_2.a
                val arrangement = w.i_2.g(spacing)
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // Top padding equals spacing, and bottom adds spacing to bottomPadding. With
                // bottomPadding 56 and spacing 12, top is 12 and bottom is 68.
                val padding = w.c1_2(startPadding, spacing, endPadding, bottomPadding + spacing)
                composer.Z(11970396)
                // notes and availability are compared by instance, the other inputs by their slot
                // bits. listState and the paddings are left out because they go to the list
                // directly.
                val contentChanged = composer.h(notes) or composer.h(availability) or ((dirty and 0x380) == 256) or
                    ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384) or
                    ((0x70000000 and dirty) == 536870912)
                var remembered = composer.O()
                if (contentChanged || remembered === s0.l_2.a) {
                    val content = NotesListContent(notes, showBookTitle, showChapter, availability, onOpenNote, spacing)
                    composer.j0(content)
                    remembered = content
                }
                val listContent = remembered as te.c_2
                composer.q(false)
                // Shifting right by 12 moves listState's slot (bits 16 to 18) to bits 4 to 6.
                a.a_2.e(((dirty shr 12) and 0x70) or 6, 232, null, fillMaxSize, composer, null, listContent, arrangement,
                    padding, listState, false)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = NotesListRestart(notes, availability, onOpenNote, showBookTitle, showChapter, listState,
                    bottomPadding, startPadding, endPadding, spacing, changed)
            }
        }

        @JvmStatic
        fun NotesScreen(
            contentPadding: w.a1_2,
            spacing: Spacing,
            onOpenNote: te.f_2,
            viewModel: NotesViewModel?,
            composer: s0.o_2,
            changed: Int
        ) {
            val horizontalSpacing = spacing.horizontal
            composer.b0(458137938)
            var dirty: Int
            // A nonzero slot means the caller already reported that parameter's state; it is
            // compared here only when the slot is zero.
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(contentPadding)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(spacing)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onOpenNote)) 256 else 128)
            }
            var notesViewModel: NotesViewModel?
            if (((if ((changed and 0xc00) == 0) dirty or 0x400 else dirty) and 0x493) == 1170 && composer.F()) {
                composer.T()
                notesViewModel = viewModel
            } else {
                composer.V()
                // On a forced recompose with valid defaults, the passed viewModel is kept.
                // Otherwise it is resolved from the store owner and the passed one is not used.
                if ((changed and 1) != 0 && !composer.D()) {
                    composer.T()
                    notesViewModel = viewModel
                } else {
                    composer.a0(1890788296)
                    val storeOwner = v4.b_2.a(composer)
                    if (storeOwner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val koinScope = b0_2.p(storeOwner, composer)
                    composer.a0(1729797275)
                    val extras: androidx.lifecycle.o_2 =
                        if (storeOwner is androidx.lifecycle.i_2) storeOwner.d() else u4.a_2.b
                    val resolved = ve.a_2.J(NotesViewModel::class.java, storeOwner, koinScope, extras, composer)
                    composer.q(false)
                    composer.q(false)
                    notesViewModel = resolved as NotesViewModel
                }
                composer.r()
                val state = s0.d_2.y(notesViewModel!!.state, composer, 0)
                val listState = x.u_2.a(composer)
                val layoutDirection = composer.k(n1_2.l) as y2.q_2
                val bottomPadding = contentPadding.c()
                // Start and end follow the layout direction and add the horizontal spacing: a
                // start of 16 plus spacing 8 gives 24.
                val startPadding = contentPadding.b(layoutDirection) + horizontalSpacing
                val endPadding = contentPadding.a(layoutDirection) + horizontalSpacing
                val topPadding = contentPadding.d()
                composer.Z(-1699574216)
                val effectChanged = composer.f(listState) or composer.f(state) or composer.h(notesViewModel)
                var remembered = composer.O()
                val empty = s0.l_2.a
                if (effectChanged || remembered === empty) {
                    remembered = a0.f_2(listState, notesViewModel, state, null, 13)
                    composer.j0(remembered)
                }
                val effect = remembered as te.e_2
                composer.q(false)
                s0.d_2.h(listState, composer, effect)
                // The full-screen indicator shows only on a first load (loading, no notes, not
                // refreshing). Any other state uses the refresh box, so existing notes stay
                // visible.
                if ((state.value as NotesUiState).isLoading && (state.value as NotesUiState).notes.isEmpty() &&
                    !(state.value as NotesUiState).isRefreshing
                ) {
                    composer.Z(-1146624168)
                    CommonComposables.LoadingIndicator("Loading notes\u2026",
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.c, 20.0f,
                                0.0f, 2), 0.0f, topPadding, 0.0f, 0.0f, 13), null, composer, 6, 4)
                    composer.q(false)
                } else {
                    composer.Z(-1146342068)
                    val refreshing = (state.value as NotesUiState).isRefreshing
                    composer.Z(-1699545419)
                    val viewModelChanged = composer.h(notesViewModel)
                    var refreshReference = composer.O()
                    if (viewModelChanged || refreshReference === empty) {
                        // The reference is remembered per view model, so the refresh callback
                        // keeps its identity.
                        val reference = ViewModelFunctionReference(0, notesViewModel, NotesViewModel::class.java,
                            "refresh", "refresh()V", 0, 14)
                        composer.j0(reference)
                        refreshReference = reference
                    }
                    val onRefresh = refreshReference as ze.e_2
                    composer.q(false)
                    CommonComposables.RefreshableBox(refreshing, onRefresh as te.a_2,
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c, 0.0f,
                            topPadding, 0.0f, 0.0f, 13), null,
                        a1.f_2.c(-274606027, NotesRefreshContent(onOpenNote, listState, bottomPadding, startPadding,
                            endPadding, spacing, state, notesViewModel), composer), composer, 196608)
                    composer.q(false)
                }
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = NotesScreenRestart(contentPadding, spacing, onOpenNote, notesViewModel, changed, 0)
            }
        }

        @JvmStatic
        fun packTextRange(start: Int, end: Int): Long {
            // Only negative values are rejected. start greater than end is not checked and is
            // packed as given.
            if (start < 0) {
                val message = "start cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            if (end < 0) {
                val message = "end cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            val companion = i0_2.c
            // start takes the high 32 bits and end the low 32 bits. start 3, end 7 packs to
            // 0x0000000300000007. coerceTextRange unpacks with the same layout.
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        fun TranslationSection(response: TranslationResponse, sourceText: String?, composer: s0.o_2, changed: Int) {
            composer.b0(760238035)
            val dirtyFirst: Int
            if ((changed and 6) == 0) {
                dirtyFirst = changed or
                    (if (if ((changed and 8) == 0) composer.f(response) else composer.h(response)) 4 else 2)
            } else {
                dirtyFirst = changed
            }
            val dirty = if ((changed and 0x30) == 0) dirtyFirst or (if (composer.f(sourceText)) 32 else 16) else dirtyFirst
            if ((dirty and 0x13) == 18 && composer.F()) {
                composer.T()
            } else {
                val startArrangement = w.i_2.a
                val columnPolicy = w.s_2.a(w.i_2.g(12.0f), e1.b_2.z, composer, 6)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val emptyModifier = e1.n_2.a
                val columnModifier = e1.a_2.c(emptyModifier, composer)
                val constructor = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                s0.d_2.X(columnPolicy, composer, d2.j_2.f)
                s0.d_2.X(columnLocals, composer, d2.j_2.e)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != columnKey) {
                    g0.e_2.G(columnKey, composer, columnKey, setKeyHash)
                }
                s0.d_2.X(columnModifier, composer, d2.j_2.d)
                val typographyLocal = e9_2.a
                val titleStyle = (composer.k(typographyLocal) as d9_2).h
                val titleWeight = r2.r_2.i
                val colorsLocal = p0.c1_2.a
                z8_2.b("Translation", null, (composer.k(colorsLocal) as p0.a1_2).a, 0L, null, titleWeight, null, 0L,
                    null, 0L, 0, false, 0, 0, titleStyle, composer, 196614, 0, 65498)
                val surfaceColor = (composer.k(colorsLocal) as p0.a1_2).r_3
                val cornerRadius = 8.0f
                v7.a(null, c0.e_2.a(cornerRadius), surfaceColor, 0L, 0.0f, 0.0f, null,
                    a1.f_2.c(439108964, TextContentLambda(sourceText, 3), composer), composer, 12582912, 121)
                var segments: List<*>? = response.segments
                // Null segments are handled like v_2.a.
                if (segments == null) {
                    segments = v_2.a
                }
                if (segments.isEmpty()) {
                    composer.Z(-1764233859)
                    val message = response.message
                    // With no segments, the response message is shown, or a default text when the
                    // message is null.
                    val text = if (message == null) "No translation available" else message
                    val bodyStyle = (composer.k(typographyLocal) as d9_2).k
                    z8_2.b(text, null, (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, bodyStyle, composer, 0, 0, 65530)
                    composer.q(false)
                } else {
                    composer.Z(-1764006846)
                    val iterator = segments.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() != null) {
                            throw ClassCastException()
                        }
                        TranslationSegment(sourceText, composer, 8 or (dirty and 0x70))
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(emptyModifier, cornerRadius), composer)
                    }
                    composer.q(false)
                }
                val captionStyle = (composer.k(e9_2.a) as d9_2).o
                z8_2.b("Powered by MyMemory", null, (composer.k(p0.c1_2.a) as p0.a1_2).s, 0L, null, null, null, 0L,
                    null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530)
                composer.q(true)
            }
            val scope = composer.v()
            if (scope != null) {
                scope.d = ResponseRestart(response, sourceText, changed, 1)
            }
        }

        @JvmStatic
        fun TranslationSegment(sourceText: String?, composer: s0.o_2, changed: Int) {
            composer.b0(182841519)
            if (((if ((changed and 6) == 0)
                    (if (if ((changed and 8) == 0) composer.f(null) else composer.h(null)) 4 else 2) or changed
                else changed) and 3) == 2 && composer.F()
            ) {
                composer.T()
                val scope = composer.v()
                if (scope != null) {
                    scope.d = StringRestartLambda(sourceText, changed, 4)
                }
                return
            }
            val startArrangement = w.i_2.a
            val columnPolicy = w.s_2.a(w.i_2.g(4.0f), e1.b_2.z, composer, 6)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = e1.a_2.c(e1.n_2.a, composer)
            val constructor = d2.j_2.b
            composer.d0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            s0.d_2.X(columnPolicy, composer, d2.j_2.f)
            s0.d_2.X(columnLocals, composer, d2.j_2.e)
            val setKeyHash = d2.j_2.g
            if (composer.O || composer.O() != columnKey) {
                g0.e_2.G(columnKey, composer, columnKey, setKeyHash)
            }
            s0.d_2.X(columnModifier, composer, d2.j_2.d)
            throw NullPointerException()
        }
    }

    /**
     * Returns the next boundary only if yet another boundary follows it, else -1. With boundaries
     * at 0, 5 and 10: from 3 the result is 5, but from 7 it is -1, because nothing follows 10.
     */
    override fun c(current: Int): Int {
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
     * Mirror of c. With boundaries 0, 5 and 10: from 7 the result is 5, but from 3 it is -1,
     * because nothing precedes 0.
     */
    override fun d(current: Int): Int {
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
     * j and k pass through without the extra check. They can return the first or last boundary,
     * which d and c refuse.
     */
    override fun j(current: Int): Int {
        return previousBoundary(current)
    }

    override fun k(current: Int): Int {
        return nextBoundary(current)
    }

    abstract fun displayText(): String?

    abstract fun nextBoundary(index: Int): Int

    abstract fun viewAt(index: Int): View?

    abstract fun hasContent(): Boolean

    abstract fun previousBoundary(index: Int): Int

    abstract fun primaryLabel(): String?

    abstract fun secondaryLabel(): String?
}
