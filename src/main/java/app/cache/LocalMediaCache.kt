package app.cache

import android.content.Context
import java.io.File

/**
 * Media files kept on the device, under the app's cache folder, named by the hash of their URL.
 * resolve gives the local file's path when the file is there and the URL itself otherwise, so a
 * player streams only what is not stored.
 */
class LocalMediaCache(context: Context) {
    private val directory = File(context.cacheDir, "media")

    fun resolve(url: String): String {
        val file = File(directory, Integer.toHexString(url.hashCode()))
        return if (file.isFile && file.length() > 0) file.absolutePath else url
    }
}
