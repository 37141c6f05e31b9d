/*
 * Tracks how often and when one practice phrase was played.
 */
package app.session

import java.time.Instant

data class PhraseStat(
    val phrase: PracticePhrase,
    var playCount: Int = 0,
    var firstPracticedAt: Instant? = null,
    var lastPracticedAt: Instant? = null
)
