/*
 * Pairs one token with its status and an optional confidence.
 */
package app.speaking

data class TokenFeedback(
    val token: String,
    val status: TokenStatus,
    val confidence: Double?,
)
