package app.book

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.audiobook.ByteDataVariant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the image picked for an audiobook's artwork (moved from app/book/LibrarySuspendTask.kt). */
class LibrarySuspendTask(
    private val context: Context,
    private val uri: Uri,
    private val target: MutableState<ByteArray?>,
    private val translation: MutableState<ByteDataVariant?>,
    private val errorMessage: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    suspend fun run() {
        // Any exception from opening or reading becomes null, as does a null stream, so every
        // failure ends in the error message below.
        val bytes = withContext(Dispatchers.IO) {
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            }.getOrNull()
        }
        if (bytes != null) {
            target.value = bytes
            translation.value = ByteDataVariant(bytes)
        } else {
            errorMessage.value = "Unable to load selected image"
        }
        // Cleared on success and failure alike, so loading never stays on after the attempt.
        loading.value = false
    }
}
