/*
 * Holds a shared case-insensitive pattern that matches audio file names of the form
 * example_<digits>.mp3.
 */
package app.coroutines2

import java.util.regex.Pattern

abstract class LookupPatterns {

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmField
        protected val DICTIONARY_AUDIO_PATTERN =
            Pattern.compile(
                "example_(\\d+)\\.mp3",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
            )
    }
}
