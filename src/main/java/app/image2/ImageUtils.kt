/*
 * Turns an image at a content Uri into JPEG bytes scaled so that neither side exceeds 768 pixels.
 * On API 28 and above, loadBytes decodes through ImageDecoder, and TargetSizeListener takes its
 * size from computeTargetSize. Below API 28, loadSampledBytes decodes with a power-of-two sample
 * size and then scales to the exact size. Both paths end in compressToJpeg, which recycles the
 * bitmap it is given.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.util.Log
import java.io.ByteArrayOutputStream
import kotlin.math.max

object ImageUtils {

    private const val MAX_DIMENSION = 768

    /**
     * Any exception from either path is logged and returned as null.
     */
    fun loadBytes(context: Context, uri: Uri): ByteArray? = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            val bitmap = ImageDecoder.decodeBitmap(source, TargetSizeListener())
            compressToJpeg(bitmap)
        } else {
            loadSampledBytes(context, uri)
        }
    }.onFailure { throwable ->
        Log.e("ImageUtils", "Failed to load bitmap bytes for uri=$uri", throwable)
    }.getOrNull()

    fun loadSampledBytes(context: Context, uri: Uri): ByteArray {
        val resolver = context.contentResolver
        val boundsOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // Only the bounds are read here; decodeStream returns null in this mode.
        resolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, boundsOptions)
            Unit
        } ?: error("Failed to read bounds for image at $uri")

        val sampleSize = if (boundsOptions.outHeight > 0 && boundsOptions.outWidth > 0) {
            var sample = 1
            // Doubles the sample while both halved sides still reach the limit. For 4000x3000, the
            // halved sides are 2000 and 1500 at sample 1, then 1000 and 750 at sample 2, so the
            // loop stops at 2. The image is decoded at 2000x1500, and the exact scale below
            // finishes the job.
            while ((boundsOptions.outHeight / 2) / sample >= MAX_DIMENSION && (boundsOptions.outWidth / 2) / sample >= MAX_DIMENSION) {
                sample *= 2
            }
            sample
        } else {
            1
        }

        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = if (sampleSize < 1) 1 else sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inMutable = true
        }

        val decoded = resolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, decodeOptions)
        } ?: error("Failed to decode bitmap for $uri")

        // A hardware bitmap is copied to ARGB_8888 and the original is recycled before scaling.
        val mutable = if (decoded.config == Bitmap.Config.HARDWARE) {
            (decoded.copy(Bitmap.Config.ARGB_8888, false)
                ?: error("Unable to copy hardware bitmap for $uri"))
                .also { decoded.recycle() }
        } else {
            decoded
        }

        val scaled = if (mutable.width > MAX_DIMENSION || mutable.height > MAX_DIMENSION) {
            val (targetWidth, targetHeight) = computeTargetSize(mutable.width, mutable.height)
            Bitmap.createScaledBitmap(mutable, targetWidth, targetHeight, true)
        } else {
            mutable
        }

        val output = compressToJpeg(scaled)
        // compressToJpeg has already recycled scaled, so the source needs recycling here only when
        // scaling made a new bitmap.
        if (scaled !== mutable) {
            mutable.recycle()
        }
        return output
    }

    fun computeTargetSize(width: Int, height: Int): Pair<Int, Int> {
        if (width <= 0 || height <= 0) {
            return MAX_DIMENSION to MAX_DIMENSION
        }
        if (width <= MAX_DIMENSION && height <= MAX_DIMENSION) {
            return width to height
        }
        val scale = minOf(
            MAX_DIMENSION.toFloat() / width.toFloat(),
            MAX_DIMENSION.toFloat() / height.toFloat()
        )
        // For 2000x1500 the scale is min(0.384, 0.512), which gives 768x576; max(1, ...) keeps a
        // very thin side from truncating to 0.
        val targetWidth = max(1, (width * scale).toInt())
        val targetHeight = max(1, (height * scale).toInt())
        return targetWidth to targetHeight
    }

    /**
     * The input is recycled only after a successful encode at quality 90; a failed compress throws
     * before that.
     */
    fun compressToJpeg(bitmap: Bitmap): ByteArray {
        return ByteArrayOutputStream().use { output ->
            val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            if (!success) {
                error("Failed to compress bitmap.")
            }
            output.toByteArray()
        }.also {
            bitmap.recycle()
        }
    }
}
