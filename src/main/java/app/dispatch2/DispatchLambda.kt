/*
 * Acts as one no-argument function whose invoke picks one of twenty-four numbered bodies, or a
 * fallback, by the integer kind, and casts target to whatever that body expects. A kind paired
 * with the wrong target fails with a ClassCastException. The largest bodies decode an image stream
 * into a BitmapDrawable with sampling, density scaling and EXIF flip or rotation. Others list file
 * system roots from a class loader, parsing each jar's zip central directory, and search a node
 * chain for a focus target. Smaller bodies group key infos into a map, resume a frame awaiter
 * under a lock, build an SQLiteOpenHelper, or forward one call.
 */
package app.dispatch2

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

/**
 * Both fields are fixed at construction, so every invoke runs the same body against the same
 * target. Kind values 0 to 23 have their own body, and any other value falls back to reading a
 * list.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * Pairs the callback with kind 2. The second argument is not stored and only tells this
     * overload apart from the others.
     */
    constructor(callback: d0.c0_2, ignored: e2.p2_2) : this(callback, 2)

    /**
     * Pairs the brush with kind 17. The size argument is not stored, so the kind 17 body only
     * reads a field of the target.
     */
    constructor(brush: l1.p_2, size: Long) : this(brush, 17)

    /**
     * The return type depends on the branch: a drawable holder, a Boolean, Unit, a list of roots,
     * a helper, or null. The fallback throws if target is not a List with at least three elements.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The target supplies the image source (a), the decode options (b) and an enum (d)
                // whose ordinal decides whether EXIF orientation is read.
                val decoder = target as o8.f_2
                val options = BitmapFactory.Options()
                val decodeOptions = decoder.b
                val imageSource = decoder.a
                // Read errors on the wrapped source are kept in its field c instead of reaching
                // BitmapFactory. The code therefore checks c after each pass and rethrows, since a
                // failed read could otherwise look like a short or undecodable image.
                val safeSource = o8.b_2(imageSource.d())
                val bufferedSource = pf.b_2.c(safeSource)
                // first pass only reads the bounds and mime type
                options.inJustDecodeBounds = true
                // Decodes from a peeked copy, so the bytes stay unconsumed and the full decode
                // later reads the stream from its start.
                BitmapFactory.decodeStream(pf.h(bufferedSource.peek(), 1), null, options)
                val boundsError = safeSource.c as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // Ordinal 0 always uses the fixed value o8.i_2.c. Ordinal 1 also uses it when the
                // mime type is null or not in o8.m_2.a. Otherwise ordinals 1 and 2 read the
                // orientation tag, and any other ordinal throws.
                val policyOrdinal = decoder.d.ordinal
                val exifData: o8.i_2
                if (policyOrdinal == 0) {
                    exifData = o8.i_2.c
                } else if (policyOrdinal == 1 && (outMimeType == null || !o8.m_2.a.contains(outMimeType))) {
                    exifData = o8.i_2.c
                } else if (policyOrdinal == 1 || policyOrdinal == 2) {
                    // reads the EXIF orientation from a peeked copy of the stream
                    val exif = m4.g_2(o8.j_2(pf.h(bufferedSource.peek(), 1)))
                    // A missing tag or one that fails to parse counts as 1. Tag values 2, 4, 5 and
                    // 7 set the flip; for example, 7 gives a flip plus a 90 degree rotation.
                    val flipAttribute = exif.c("Orientation")
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            flipAttribute.e(exif.f)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    val isFlipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5
                    // The tag is read a second time with the same fallback of 1, so a bad value
                    // yields no flip and no rotation.
                    val rotationAttribute = exif.c("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.e(exif.f)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Values 1, 2 and any value outside 3 to 8 give 0 degrees. Each pair shares a
                    // rotation and differs only in the flip.
                    val rotation = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    exifData = o8.i_2(isFlipped, rotation)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                // A failure while reading the EXIF stream is caught here before any sizing or the
                // real decode is done.
                val exifError = safeSource.c as Exception?
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 26) {
                    // A preferred color space can only be set from API 26; on older devices the
                    // option is ignored.
                    val colorSpace = decodeOptions.c
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace
                    }
                }
                val context = decodeOptions.a
                val size = decodeOptions.d
                options.inPremultiplied = decodeOptions.h
                var config = decodeOptions.b
                // A flip or rotation is redrawn later through a Canvas. The config is forced to
                // ARGB_8888 when none was given or when u9.b_2.N accepts the requested one.
                if ((isFlipped || rotationDegrees > 0) && (config == null || u9.b_2.N(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // This runs after the forcing step, so with flag g a rotated JPEG can still be
                // decoded as RGB_565.
                if (decodeOptions.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // outConfig was filled by the bounds pass. A source already in RGBA_F16 keeps that
                // depth unless HARDWARE was requested, and this only applies from API 26.
                options.inPreferredConfig = if (sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                    && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val metadata = imageSource.c()
                // When the metadata is o8.p_2 and the size equals x8.h.c, no sampling is done.
                // Android scales from the metadata's density i to the screen density instead.
                if (metadata is o8.p_2 && size == x8.h.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.i
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    // For 90 or 270 degrees, width and height are swapped so the target is
                    // compared against the upright image. For example, a 3000x4000 stored image
                    // rotated 90 counts as 4000x3000.
                    val rotated = rotationDegrees == 90 || rotationDegrees == 270
                    val srcWidth = if (rotated) options.outHeight else options.outWidth
                    val srcHeight = if (rotated) options.outWidth else options.outHeight
                    val scale = decodeOptions.e
                    // Size x8.h.c means the source size is kept. Otherwise each dimension comes
                    // from a9.e_2.d using the requested value and the scale enum.
                    val dstWidth = if (size == x8.h.c) srcWidth else a9.e_2.d(size.a, scale)
                    val dstHeight = if (size == x8.h.c) srcHeight else a9.e_2.d(size.b, scale)
                    // Example: source 4000x3000 and target 1000x1000 give width ratio
                    // highestOneBit(4) = 4 and height ratio highestOneBit(3) = 2. Ordinal 0
                    // samples by min = 2, and ordinal 1 samples by max = 4. Sample sizes are
                    // powers of two.
                    val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthRatio, heightRatio)
                        1 -> Math.max(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A target larger than the source makes the integer division 0, and
                    // highestOneBit(0) is 0, so the value is clamped to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // The remaining factor is measured against the sampled size. Continuing the
                    // example with sample 2, the scales are 1000/2000 = 0.5 and 1000/1500 ≈ 0.667,
                    // so ordinal 0 takes 0.667. With sample 4 they are 1.0 and 1.333, so ordinal 1
                    // takes 1.0 and no density scaling is applied.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Flag f stops upscaling beyond the sampled size.
                    if (decodeOptions.f && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    options.inScaled = !unscaled
                    // BitmapFactory scales by inTargetDensity / inDensity. Putting Int.MAX_VALUE
                    // on one side keeps the ratio close to scaleFactor; for 0.667 the target
                    // density becomes about 0.667 × Int.MAX_VALUE.
                    if (!unscaled) {
                        // the remaining scale is applied through the density ratio
                        if (scaleFactor > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    // Without known bounds, the size cannot be derived, so the image is decoded at
                    // full size.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use closes the buffered source after this second, consuming decode, whether or
                // not it succeeds.
                val decoded = bufferedSource.use { BitmapFactory.decodeStream(pf.h(it, 1), null, options) }
                val decodeError = safeSource.c as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                // A null result without a captured read error means the data could not be decoded
                // as an image.
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                // Tags the bitmap with the screen density, so the drawable is not scaled again
                // when drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // applies the EXIF flip and rotation to the decoded bitmap
                if (isFlipped || rotationDegrees > 0) {
                    // Applies the flip about the center, then the rotation, and then moves the
                    // result back to the origin. Example: a 100x50 bitmap turned 90 degrees about
                    // (50, 25) maps to left 25 and top -25, so it is translated by (-25, 25) into
                    // a 50x100 area.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed: Bitmap
                    // Only quarter turns swap the output dimensions; a 180 degree turn keeps them.
                    if (rotationDegrees != 90 && rotationDegrees != 270) {
                        transformed = Bitmap.createBitmap(bitmap.width, bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        transformed = Bitmap.createBitmap(bitmap.height, bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, o8.l_2.a)
                    // The source bitmap is recycled once drawn, so only the transformed copy stays
                    // referenced.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true when inSampleSize is above 1 or density scaling was enabled.
                o8.h(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            1 -> {
                val drawerState = target as p0.v1_2
                // The density comes from the state's field b and must be set before this body
                // runs; otherwise it throws with the message below.
                val density = drawerState.b.value as y2.d_2?
                if (density == null) {
                    throw IllegalArgumentException("The density on DrawerState ($drawerState) was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?")
                }
                // Calls R on the density with the constant p0.z4_2.a_3 and returns its result.
                density.R(p0.z4_2.a_3)
            }
            2 -> {
                (target as d0.c0_2).invoke()
                true
            }
            3 -> (target as y2.d_2).R(125f)
            4 -> {
                val state = target as p0.c7_2
                // Calls b only while x is false. A null b is skipped, and Unit is returned either
                // way.
                if (!(state.x.value as Boolean)) {
                    state.b?.invoke()
                }
                Unit
            }
            5 -> q.d_2.n((target as cf.d0_2).r())
            6 -> {
                // Collects pairs of a file system and a root. Directory roots come from
                // getResources("") and keep only URLs with the "file" protocol. Jar roots come
                // from every META-INF/MANIFEST.MF visible to the class loader.
                val resourceFileSystem = target as qf.f_2
                val classLoader = resourceFileSystem.b
                val systemFileSystem = resourceFileSystem.c
                val directoryRoots = ArrayList<Pair<Any?, Any?>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    val root = if (url.protocol != "file") null else Pair(systemFileSystem, m7.h0_2.B(File(url.toURI())))
                    if (root != null) {
                        directoryRoots.add(root)
                    }
                }
                val jarRoots = ArrayList<Pair<Any?, Any?>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var root: Pair<Any?, Any?>? = null
                    // A manifest URL looks like jar:file:/x/a.jar!/META-INF/MANIFEST.MF.
                    // substring(4, last "!") drops "jar:" and the entry path and leaves
                    // file:/x/a.jar. URLs of other forms or without "!" add no root.
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        if (suffixStart != -1) {
                            val zipPath = m7.h0_2.B(File(URI.create(urlString.substring(4, suffixStart))))
                            // use closes the file handle after the zip is indexed, even when
                            // parsing throws.
                            root = systemFileSystem.j(zipPath).use { fileHandle ->
                                // scans backwards for the end of central directory record
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var commentByteCount = 0
                                var record: qf.d_2
                                while (true) {
                                    val found = pf.b_2.c(fileHandle.c(scanOffset)).use { source ->
                                        if (source.e() != 101010256) {
                                            null
                                        } else {
                                            // Each 16-bit field is masked to 0..65535. A nonzero
                                            // disk number, or a per-disk count that differs from
                                            // the total, marks a spanned archive, which is
                                            // rejected.
                                            val diskNumber = source.i().toInt() and 0xffff
                                            val diskWithCentralDir = source.i().toInt() and 0xffff
                                            val entryCount = (source.i().toInt() and 0xffff).toLong()
                                            val totalEntryCount = source.i()
                                            if (entryCount != (totalEntryCount.toInt() and 0xffff).toLong()
                                                || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            // Skips four bytes and reads the central directory
                                            // offset, masked to stay non-negative as an unsigned
                                            // 32-bit value.
                                            val centralDirectoryOffset = source.e().toLong() and 0xffffffffL
                                            commentByteCount = source.i().toInt() and 0xffff
                                            val endRecord = qf.d_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            source.j(commentByteCount)
                                            endRecord
                                        }
                                    }
                                    if (found != null) {
                                        record = found
                                        break
                                    }
                                    scanOffset--
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // a zip64 locator, if present, replaces the record
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    pf.b_2.c(fileHandle.c(zip64LocatorOffset)).use { locator ->
                                        if (locator.e() == 117853008) {
                                            val diskWithZip64Record = locator.e()
                                            val zip64RecordOffset = locator.h()
                                            // After the locator signature come the disk holding
                                            // the zip64 record, its offset, and a disk total that
                                            // must be 1.
                                            if (locator.e() != 1 || diskWithZip64Record != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            pf.b_2.c(fileHandle.c(zip64RecordOffset)).use { zip64Source ->
                                                val signature = zip64Source.e()
                                                if (signature != 101075792) {
                                                    // qf.b_2.c formats both signatures for the message.
                                                    throw IOException("bad zip: expected " + qf.b_2.c(101075792) + " but was " + qf.b_2.c(signature))
                                                }
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.e()
                                                val diskWithCentralDir = zip64Source.e()
                                                // In the zip64 record the counts and offsets are
                                                // read with h. The rebuilt record keeps the comment
                                                // length from the classic end record.
                                                val entryCount = zip64Source.h()
                                                if (entryCount != zip64Source.h() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.h()
                                                record = qf.d_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            }
                                        }
                                    }
                                }
                                val centralDirectoryOffset = record.b
                                val entries = ArrayList<qf.g_2>()
                                // Reads entryCount entries one after another from the central
                                // directory offset. An entry whose local header offset g is not
                                // below that offset is rejected.
                                pf.b_2.c(fileHandle.c(centralDirectoryOffset)).use { source ->
                                    val entryCount = record.a
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = qf.b_2.d(source)
                                        if (entry.g >= centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only entries for which m7.p0_2.g accepts the name field
                                        // a are indexed, but every entry is still read so the
                                        // stream stays aligned.
                                        if (m7.p0_2.g(entry.a)) {
                                            entries.add(entry)
                                        }
                                        index++
                                    }
                                }
                                // The zip file system is built from the archive path, the system
                                // file system and the index from qf.b_2.b(entries), and it is
                                // paired with qf.f_2.e as its root.
                                val zipFileSystem = pf.m0(zipPath, systemFileSystem, qf.b_2.b(entries))
                                Pair(zipFileSystem, qf.f_2.e)
                            }
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Directory roots are placed before jar roots in the returned list.
                directoryRoots + jarRoots
            }
            7 -> {
                (target as r.e_2).H.invoke()
                true
            }
            8 -> {
                (target as r.u_2).U?.invoke()
                true
            }
            9 -> {
                // Looks for a focus target at the node itself, then among its children, and
                // returns the outcome of the request on the first one found, or false if none is
                // found.
                val node = target as r.b0_2
                val direction = j1.h.f
                var result = false
                var focusTarget: j1.r_2? = null
                var current: e1.p_2? = node.a
                var delegateStack: u0.d_2? = null
                // looks for a focus target on the node itself and its delegates
                while (current != null) {
                    if (current is j1.r_2) {
                        focusTarget = current
                        break
                    }
                    if ((current.c and 0x400) != 0 && current is d2.n_2) {
                        var delegate: e1.p_2? = current.B
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.c and 0x400) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (delegateStack == null) {
                                        delegateStack = u0.d_2(arrayOfNulls<e1.p_2>(16))
                                    }
                                    if (current != null) {
                                        delegateStack.b(current)
                                        current = null
                                    }
                                    delegateStack.b(delegate)
                                }
                            }
                            delegate = delegate.f
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = d2.f_2.f(delegateStack)
                }
                // An unfocused target gets j1.d_2.i with 7 and the direction. A focused one gets
                // j1.d_2.B with 7, and a null result counts as false.
                if (focusTarget != null) {
                    result = if (!focusTarget.v0().a) {
                        j1.d_2.i(focusTarget, 7, direction)
                    } else {
                        j1.d_2.B(focusTarget, 7) ?: false
                    }
                } else {
                    // otherwise the first focus target among the children is used
                    val self = node.a
                    // Children can only be walked on an attached node.
                    if (!self.z) {
                        throw IllegalStateException("visitChildren called on an unattached node")
                    }
                    // Depth-first stack of child chains. With no direct child f, d2.f_2.b pushes
                    // the node's children instead.
                    val branches = u0.d_2(arrayOfNulls<e1.p_2>(16))
                    val child = self.f
                    if (child == null) {
                        d2.f_2.b(branches, self)
                    } else {
                        branches.b(child)
                    }
                    search@ while (branches.m()) {
                        // A chain whose head lacks bit 0x400 in d has its children pushed and is
                        // skipped.
                        val first = branches.o(branches.c - 1) as e1.p_2
                        if ((first.d and 0x400) == 0) {
                            d2.f_2.b(branches, first)
                            continue
                        }
                        // Walks the sibling chain to the first node with bit 0x400 in c. It
                        // searches that node and its delegates the same way as above, then stops
                        // the chain even if no target was found.
                        var branch: e1.p_2? = first
                        while (branch != null) {
                            if ((branch.c and 0x400) != 0) {
                                var candidate: e1.p_2? = branch
                                var candidateStack: u0.d_2? = null
                                while (candidate != null) {
                                    if (candidate is j1.r_2) {
                                        // Same request as for the node itself. break@search ends
                                        // both loops as soon as one target is handled.
                                        result = if (candidate.v0().a) {
                                            j1.d_2.B(candidate, 7) ?: false
                                        } else {
                                            j1.d_2.i(candidate, 7, direction)
                                        }
                                        break@search
                                    }
                                    if ((candidate.c and 0x400) != 0 && candidate is d2.n_2) {
                                        var delegate: e1.p_2? = candidate.B
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.c and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (candidateStack == null) {
                                                        candidateStack = u0.d_2(arrayOfNulls<e1.p_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        candidateStack.b(candidate)
                                                        candidate = null
                                                    }
                                                    candidateStack.b(delegate)
                                                }
                                            }
                                            delegate = delegate.f
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = d2.f_2.f(candidateStack)
                                }
                                break
                            }
                            branch = branch.f
                        }
                    }
                }
                result
            }
            10 -> {
                val holder = target as r1.j0
                // Increments the counter only while it still equals the expected value y. Example:
                // y = 3 and counter 3 gives 4, and a second call with y still 3 changes nothing.
                val expected = holder.y
                val counter = holder.v
                if (expected == counter.m()) {
                    counter.n(counter.m() + 1)
                }
                Unit
            }
            11 -> {
                // Groups key infos by key, keeping their original order within each key. Example:
                // three infos with one key give a single info, then a two-element list, then the
                // same list with a third element appended.
                val keyInfos = (target as s0.b1_2).a
                val map = n.z_2(keyInfos.size)
                for (index in 0 until keyInfos.size) {
                    val keyInfo = keyInfos[index] as s0.k0
                    var value: Any? = keyInfo
                    // keys with an object key are joined with it
                    val key: Any = if (keyInfo.b != null) s0.j0(keyInfo.a, keyInfo.b) else keyInfo.a
                    // d returns the slot of an existing key, or a negative value whose bitwise
                    // inverse is the insertion index.
                    val slot = map.d(key)
                    val isNew = slot < 0
                    val existing = if (isNew) null else map.c[slot]
                    if (existing != null) {
                        // A list already stored is appended to in place; a single stored value is
                        // replaced by a new two-element list.
                        if (existing is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableList<Any?>
                            list.add(value)
                            value = list
                        } else {
                            value = mutableListOf(existing, value)
                        }
                    }
                    if (isNew) {
                        val insertAt = slot.inv()
                        map.b[insertAt] = key
                        map.c[insertAt] = value
                    } else {
                        map.c[slot] = value
                    }
                }
                // The grouped map is wrapped in s0.r0_2 and returned.
                s0.r0_2(map)
            }
            12 -> {
                val recomposer = target as s0.k1_2
                // The awaiter is taken under the lock b. A state at or before ShuttingDown throws
                // a CancellationException whose cause is the recomposer's field d.
                val continuation = synchronized(recomposer.b) {
                    val awaiter = recomposer.x()
                    if ((recomposer.r.value as s0.h1_2).compareTo(s0.h1_2.ShuttingDown) <= 0) {
                        val shutdown = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        shutdown.initCause(recomposer.d)
                        throw shutdown
                    }
                    awaiter
                }
                // Resumes outside the lock; a null awaiter means nothing is waiting.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            // The InputMethodManager comes from the context of the view stored in c.
            13 -> ((target as ra.r_2).c as View).context
                .getSystemService("input_method") as InputMethodManager
            // The connection is created with fullEditor set to false.
            14 -> BaseInputConnection((target as s2.c0_2).a, false)
            15 -> {
                val configuration = target as s7.h
                val context = configuration.a
                val name = configuration.b
                val helper: SQLiteOpenHelper
                // A non-null name with flag d is turned into an absolute path in the no-backup
                // files directory. Otherwise the name is passed on unchanged, including null.
                if (name != null && configuration.d) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = s7.g_2(context, absolutePath, s7.d_2(), configuration.c, configuration.e)
                } else {
                    helper = s7.g_2(context, configuration.b, s7.d_2(), configuration.c, configuration.e)
                }
                // Write-ahead logging follows flag i of the configuration and is set before the
                // helper is returned.
                helper.setWriteAheadLoggingEnabled(configuration.i)
                helper
            }
            16 -> {
                val scrollNode = target as t.j1_2
                // The density is looked up from the node with d2.f_2.i under e2.n1_2.f. The fling
                // behavior's field a is then rebuilt from it on every invoke.
                val density = d2.f_2.i(scrollNode, e2.n1_2.f) as y2.d_2
                val flingBehavior = scrollNode.O
                flingBehavior.a = q.v_2(lb.o_2(density))
                Unit
            }
            17 -> (target as l1.q_2).c
            18 -> {
                (target as retrofit2.t_2).a(v3.g_2("Your device doesn't support credential manager"))
                Unit
            }
            19 -> (target as w1.d_2).c
            20 -> (target as w1.g_2).v0()
            21 -> {
                val brushPainter = target as w2.b_2
                val sizeState = brushPainter.c
                // Returns null when the stored size equals the constant or k1.f_2.e accepts it;
                // otherwise it returns the brush's field c.
                if ((sizeState.value as k1.f_2).a == 9205357640488583168L || k1.f_2.e((sizeState.value as k1.f_2).a)) {
                    null
                } else {
                    val brush = brushPainter.a
                    val size = (sizeState.value as k1.f_2).a
                    brush.c
                }
            }
            22 -> {
                (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
                Unit
            }
            // Builds a y.s0_2 from the target and he.w_2.a.
            23 -> y.s0_2(target as b1.n_2, he.w_2.a)
            else -> (target as List<*>)[2] as Int
        }
    }
}
