package app.util2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.ui.layout.DimensionValue
import app.ui.theme.ColorInt
import app.ui.theme.ThemeDimension
import okhttp3.Headers
import java.io.Closeable

fun DimensionValue.toDimension(defaultDimension: ThemeDimension): Int {
    // A ColorInt returns its own value; otherwise UNDEFINED maps to Int.MIN_VALUE and WRAP_CONTENT
    // to Int.MAX_VALUE.
    if (this is ColorInt) return value
    return when (defaultDimension) {
        ThemeDimension.UNDEFINED -> Int.MIN_VALUE
        ThemeDimension.WRAP_CONTENT -> Int.MAX_VALUE
    }
}

/** Returns true if this is a file URI whose first path segment is the assets root. */
internal fun Uri.isAndroidAssetUri() =
    scheme == "file" && pathSegments.firstOrNull() == "android_asset"

/**
 * Resolves the MIME type from the file extension at the end of [url]'s path,
 * ignoring any fragment and query.
 */
internal fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url.isNullOrBlank()) return null
    // Example: "a/b.photo.JPG?x=1#top" gives "JPG"; a last segment without a dot gives "", so a
    // dot in a directory name is never used.
    return getMimeTypeFromExtension(
        url.substringBeforeLast('#')
            .substringBeforeLast('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
    )
}

val EMPTY_HEADERS: Headers = Headers.Builder().build()

/**
 * RGBA_F16 is only listed from API 26, where it was added.
 */
val ALLOWED_CONFIGS: Array<Bitmap.Config> = when {
    Build.VERSION.SDK_INT >= 26 -> arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    else -> arrayOf(Bitmap.Config.ARGB_8888)
}
/**
 * HARDWARE bitmaps exist from API 26; older devices use ARGB_8888.
 */
val DEFAULT_CONFIG: Bitmap.Config = when {
    Build.VERSION.SDK_INT >= 26 -> Bitmap.Config.HARDWARE
    else -> Bitmap.Config.ARGB_8888
}

/** [Closeable.close] an object, ignoring any checked exceptions. */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (ignored: Exception) {}
}
